package resolver

/**
 * What one task of a [ResourceChain] did with an entry: [Success] ends the chain with the entry
 * resolved, [Fallback] hands the entry on to the next task, [Skipped] ends the chain without a
 * result of the chain's own.
 */
sealed class TaskResult<out T> {
    data class Success<T>(val value: T) : TaskResult<T>()
    data class Fallback<T>(val value: T) : TaskResult<T>()
    object Skipped : TaskResult<Nothing>()
}
