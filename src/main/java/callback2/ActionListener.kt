/*
 * Single-method callback for a no-argument action, usable as a lambda.
 */
package callback2

fun interface ActionListener {
    fun onAction()
}
