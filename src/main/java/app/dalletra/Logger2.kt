package app.dalletra

/**
 * Debug lines of the quality engine, built lazily and written to the installed [PerfLogger].
 */
internal object Logger2 {
    inline fun log(tag: String, message: () -> String) {
        DalleTraEnv.getLogger().debug(tag, message())
    }
}
