/*
 * Base for a named task that binds to at most one TaskQueue; subclasses implement runOnce.
 */
package app.taskqueue

abstract class Task2(
    val name: String,
    val isCancelable: Boolean = true,
) {
    var queue: TaskQueue? = null

    var nextExecuteNanoTime = -1L

    fun attachToQueue(queue: TaskQueue) {
        // Re-attaching to the same queue is a no-op; a different queue while bound throws
        // IllegalStateException.
        if (this.queue === queue) {
            return
        }
        check(this.queue == null) {
            "task is in multiple queues"
        }
        this.queue = queue
    }

    abstract fun runOnce(): Long

    override fun toString(): String = name
}
