package app.callback

/**
 * Delivers either a name with two ints or a name with one int.
 */
interface PairCallback {
    fun onTripleValue(parBean: Triple<String, Int, Int>)
    fun onNamedValue(parBean: Pair<String, Int>)
}
