package app.memory

/**
 * Remote switch "enable_release_memory": whether caches may be released when memory runs low.
 * Off until the config says otherwise.
 */
object MemoryReleaseManager {
    @Volatile
    private var releaseMemoryEnabled: Boolean = false

    @JvmStatic
    fun setReleaseMemoryEnabled(enabled: Boolean) {
        releaseMemoryEnabled = enabled
    }
}
