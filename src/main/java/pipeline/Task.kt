package pipeline

import app.logging2.LogLevel
import app.logging2.LogModule
import app.logging2.TrackerRegistry
import resolver.TaskResult

/**
 * One stage of a [resolver.ResourceChain].
 */
interface Task<T> {

    fun execute(resourceContext: T): TaskResult<T>

    companion object {
        /** Logs a stage's outcome for an entry under the web module. */
        fun log(stage: String, id: Int, message: String, context: Any?) {
            TrackerRegistry.getTracker(LogModule.WEBKIT).setTag("ResourceChain")
                .log(LogLevel.DEBUG, "[$stage] #$id $message, $context")
        }
    }
}
