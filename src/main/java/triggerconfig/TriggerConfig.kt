package triggerconfig

/**
 * Which analytics events are reported, parsed from the "thinkingdata" remote config: the switches
 * and, per event name, the parameter rules that let it through.
 */
class TriggerConfig(
    private val enabled: Boolean = false,
    private val debug: Boolean = false,
    private val triggers: List<TriggerEventConfig>? = null,
) {
    fun isEnabled(): Boolean = enabled

    fun isDebug(): Boolean = debug

    fun triggers(): List<TriggerEventConfig>? = triggers
}
