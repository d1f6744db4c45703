package task;

/**
 * A task for the {@link TaskPriority#Priority} pool: waiting tasks run highest
 * {@link DownloadPriority} first, and in the order they came at equal priority.
 */
public abstract class PriorityTask implements Runnable, Comparable<PriorityTask> {

    private final DownloadPriority mPriority;

    public PriorityTask(DownloadPriority priority) {
        mPriority = priority == null ? DownloadPriority.NORMAL : priority;
    }

    public DownloadPriority getPriority() {
        return mPriority;
    }

    @Override
    public int compareTo(PriorityTask other) {
        return other.mPriority.ordinal() - mPriority.ordinal();
    }
}
