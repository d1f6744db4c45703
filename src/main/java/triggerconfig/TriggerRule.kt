package triggerconfig

import java.util.regex.Pattern

/**
 * A parameter rule: the value under key must match the regular expression as a whole. A rule
 * without an expression, or with an invalid one, has no pattern.
 */
class TriggerRule(
    private val key: String? = null,
    private val regex: String? = null,
) {
    @Transient
    private var compiled: Pattern? = null

    fun key(): String? = key

    fun pattern(): Pattern? {
        compiled?.let { return it }
        val source = regex ?: return null
        return runCatching { Pattern.compile(source) }.getOrNull()?.also { compiled = it }
    }
}
