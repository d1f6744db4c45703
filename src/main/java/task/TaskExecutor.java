/*
 * Spreads background work over five thread pools picked by TaskPriority. High hands each task
 * straight to a thread, Normal and Low queue on fixed pools, Priority keeps its queue ordered, and
 * the IM pool is reached only through getsIMThreadPool. Priority work that comes in through
 * execute or submit is always submitted, so newTaskFor wraps it in an OrderedFuture the priority
 * queue can compare. All pools let idle threads end after 30 seconds, so an unused pool holds no
 * threads.
 */
package task;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import threads.ThreadFactories;

/**
 * Runs background work on one pool per {@link TaskPriority}. Every pool lets idle threads end.
 */
public final class TaskExecutor {

    /**
     * At least 2 even on a one-core device; 8 cores give Normal and IM 8 threads and Low 4, while
     * 1 core gives Normal 2 and Low 1.
     */
    private static final int CPUS = Math.max(2, Runtime.getRuntime().availableProcessors());

    /**
     * Core size 0 and a SynchronousQueue hold no backlog: a task goes to an idle thread or to a
     * new one, so High work never waits behind other High work and the thread count has no bound.
     */
    private static final ThreadPoolExecutor HIGH = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
            30, TimeUnit.SECONDS, new SynchronousQueue<>(), ThreadFactories.named("task-high"));

    private static final ThreadPoolExecutor NORMAL = fixed(CPUS, new LinkedBlockingQueue<>(), "task-normal");

    private static final ThreadPoolExecutor LOW = fixed(Math.max(1, CPUS / 2), new LinkedBlockingQueue<>(), "task-low");

    private static final ThreadPoolExecutor IM = fixed(CPUS, new LinkedBlockingQueue<>(), "task-im");

    /**
     * Shared by all OrderedFutures and taken as each one is built, so it records submission order
     * for ties in rank.
     */
    private static final AtomicLong SEQUENCE = new AtomicLong();

    /**
     * Core and max are both CPUS and the queue is unbounded, so the pool never grows past CPUS;
     * newTaskFor is overridden because PriorityBlockingQueue orders only Comparable elements and a
     * plain FutureTask is not one.
     */
    private static final ThreadPoolExecutor PRIORITY = new ThreadPoolExecutor(CPUS, CPUS, 30,
            TimeUnit.SECONDS, new PriorityBlockingQueue<>(), ThreadFactories.named("task-priority")) {
        @Override
        protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
            return new OrderedFuture<>(runnable, value);
        }

        @Override
        protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
            return new OrderedFuture<>(callable);
        }
    };

    static {
        // Lets even the core threads of this pool end when idle, as fixed() does for the other
        // fixed pools.
        PRIORITY.allowCoreThreadTimeOut(true);
    }

    private TaskExecutor() {
    }

    private static ThreadPoolExecutor fixed(int threads, LinkedBlockingQueue<Runnable> queue, String name) {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS, queue,
                ThreadFactories.named(name));
        // Without this, core threads of a fixed pool would stay alive for good once started.
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    private static ExecutorService pool(TaskPriority priority) {
        if (priority == null) {
            return NORMAL;
        }
        switch (priority) {
            case High:
                return HIGH;
            case Low:
                return LOW;
            case Priority:
                return PRIORITY;
            default:
                return NORMAL;
        }
    }

    public static void execute(TaskPriority priority, Runnable runnable) {
        // A plain Runnable given to execute() would enter the priority queue unwrapped and could
        // not be compared with the OrderedFutures there; submit() wraps it first.
        if (priority == TaskPriority.Priority) {
            PRIORITY.submit(runnable);
            return;
        }
        // A null priority lands on the Normal pool through pool().
        pool(priority).execute(runnable);
    }

    /** Same as {@link #execute}. */
    public static void post(TaskPriority priority, Runnable runnable) {
        execute(priority, runnable);
    }

    /** Same as {@link #execute}. */
    public static void postWork(TaskPriority priority, Runnable runnable) {
        execute(priority, runnable);
    }

    /** Runs the task and returns its future, which can cancel (interrupt) it. */
    public static Future<?> submit(TaskPriority priority, Runnable runnable) {
        return pool(priority).submit(runnable);
    }

    /** The pool of {@link TaskPriority#Normal}, for code that takes an Executor. */
    public static ExecutorService executor() {
        return NORMAL;
    }

    public static ExecutorService getExecutor() {
        return NORMAL;
    }

    public static ExecutorService getInstance() {
        return NORMAL;
    }

    /** The pool of the IM connection's work. */
    public static ExecutorService getsIMThreadPool() {
        return IM;
    }

    /**
     * A future that the priority queue can order: a {@link PriorityTask} by its priority, others
     * as normal ones, and the earlier one first at equal priority.
     */
    private static final class OrderedFuture<T> extends FutureTask<T> implements Comparable<OrderedFuture<?>> {

        /**
         * Ordinal of the task's DownloadPriority (LOW 0, NORMAL 1, HIGH 2); a Runnable that is not
         * a PriorityTask ranks as NORMAL.
         */
        private final int mRank;
        private final long mSequence = SEQUENCE.getAndIncrement();

        OrderedFuture(Runnable runnable, T value) {
            super(runnable, value);
            mRank = runnable instanceof PriorityTask
                    ? ((PriorityTask) runnable).getPriority().ordinal()
                    : DownloadPriority.NORMAL.ordinal();
        }

        OrderedFuture(Callable<T> callable) {
            super(callable);
            mRank = DownloadPriority.NORMAL.ordinal();
        }

        @Override
        public int compareTo(OrderedFuture<?> other) {
            if (mRank != other.mRank) {
                // Reversed so a higher rank sorts first: this HIGH (2) against another NORMAL (1)
                // gives 1 - 2 = -1, so this one runs earlier.
                return other.mRank - mRank;
            }
            // At equal rank the lower sequence, the one submitted earlier, runs first.
            return Long.compare(mSequence, other.mSequence);
        }
    }
}
