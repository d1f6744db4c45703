/*
 * Delivers one String through onResult; a lambda can implement it.
 */
package callback

fun interface StringCallback {
    fun onResult(value: String)
}
