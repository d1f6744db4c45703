package app.taskqueue

/**
 * A named queue that tasks attach to; the name tags the task log lines.
 */
class TaskQueue(val name: String)
