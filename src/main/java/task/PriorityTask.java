package task;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A task for the {@link TaskPriority#Priority} pool: waiting tasks run highest
 * {@link DownloadPriority} first, and in the order they came at equal priority.
 */
public abstract class PriorityTask implements Runnable, Comparable<PriorityTask> {

    private static final AtomicLong SEQUENCE = new AtomicLong();

    private final DownloadPriority mPriority;
    private final long mSequence;

    public PriorityTask(DownloadPriority priority) {
        mPriority = priority == null ? DownloadPriority.NORMAL : priority;
        mSequence = SEQUENCE.getAndIncrement();
    }

    public DownloadPriority getPriority() {
        return mPriority;
    }

    @Override
    public int compareTo(PriorityTask other) {
        int diff = other.mPriority.ordinal() - mPriority.ordinal();
        return diff != 0 ? diff : Long.compare(mSequence, other.mSequence);
    }
}
