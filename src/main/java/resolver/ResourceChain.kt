package resolver

import pipeline.Task

/**
 * Runs an entry through its tasks in order until one ends the chain (see [TaskResult]).
 * [ability] is the key of the owner the chain was made for; entries record it as their version.
 */
class ResourceChain<T>(val ability: Int, private val tasks: List<Task<T>>) {

    /** The result of the task that ended the chain, or the last Fallback when none did. */
    fun resolve(entry: T): TaskResult<T> {
        var result: TaskResult<T> = TaskResult.Fallback(entry)
        for (task in tasks) {
            result = task.execute(entry)
            if (result !is TaskResult.Fallback) {
                break
            }
        }
        return result
    }
}
