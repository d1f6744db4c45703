package app.dalletra

/**
 * Info and warning lines of the library, built lazily and written to the installed [PerfLogger].
 */
internal object Logger {
    inline fun info(tag: String, message: () -> String) {
        DalleTraEnv.getLogger().info(tag, message())
    }

    inline fun warn(tag: String, message: () -> String) {
        DalleTraEnv.getLogger().warn(tag, message())
    }

    inline fun warning(tag: String, message: () -> String) = warn(tag, message)
}
