/*
 * Delivers one Int through onResult; a Kotlin lambda can implement it.
 */
package callback

fun interface IntCallback {
    fun onResult(value: Int)
}
