package app.dalletra

/**
 * Contract for a reporter that takes switches, numeric settings, a source and key/value tags, and
 * reports a tag and a version string.
 */
interface QualityReporter {
    fun setDebug(debug: Boolean)
    fun setLogging(enabled: Boolean)
    fun setEnabled(enabled: Boolean)
    fun setAllowed(allowed: Boolean)
    fun setSilencerEnabled(enabled: Boolean)
    fun setFlag(name: String, enabled: Boolean)
    fun setCompressed(value: Boolean)
    fun setScale(value: Float)
    fun setRetryCount(value: Int)
    fun setSource(value: String)
    fun putTag(key: String, value: String)
    fun removeTag(key: String)
    fun getTag(): String
    fun getVersion(): String

    /**
     * These defaults return getTag and getVersion, so implementers override them only when the
     * URLs should differ.
     */
    fun getPrimaryUrl(): String = getTag()

    fun getBackupUrl(): String = getVersion()
    fun reset()
}
