/*
 * Declares a callback that receives a string-int-int triple or a string-int pair.
 */
package app.callback

interface PairCallback {
    fun onTripleValue(data: Triple<String, Int, Int>)
    fun onNamedValue(data: Pair<String, Int>)
}
