package task;

/**
 * The pool a background task runs on. High runs at once on a pool that grows as needed; Normal
 * and Low share fixed pools (Low with fewer threads); Priority orders {@link PriorityTask}s by
 * their {@link DownloadPriority}, the highest first.
 */
public enum TaskPriority {
    Low,
    Normal,
    High,
    Priority
}
