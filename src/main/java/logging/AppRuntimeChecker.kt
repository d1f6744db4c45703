package logging

/**
 * Log-type mapping of the encrypted log files: tag to Logan log type. No tag has a type of its own,
 * so every line is written with type 0.
 */
object AppRuntimeChecker {
    @JvmStatic
    fun mappingTypes(): Map<String, Int> = emptyMap()
}
