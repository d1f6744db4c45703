package triggerconfig

/**
 * One reported event: its name and the parameter rules of which any one must match.
 */
class TriggerEventConfig(
    private val eventName: String? = null,
    private val rules: List<TriggerRule>? = null,
) {
    fun eventName(): String? = eventName

    fun rules(): List<TriggerRule>? = rules
}
