package app.dalletra

/**
 * Sealed base for strategies; describe returns an empty string unless overridden.
 */
sealed class Strategy {
    open fun describe(): String = ""
}
