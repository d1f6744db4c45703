package callback3

/**
 * Hands a registration step's result to the page flow: a pair of values for steps that pick
 * something (gender, birthday, hometown with its area, user name), null for steps that only move on.
 * One lambda serves every step, so the other calls lead to [onSelected].
 */
fun interface BirthdateSelectListener {
    fun onSelected(result: Pair<String?, String?>?)

    fun onStepResult(result: Pair<String?, String?>?) = onSelected(result)

    fun onNext() = onSelected(null)

    fun onNextStep() = onSelected(null)
}
