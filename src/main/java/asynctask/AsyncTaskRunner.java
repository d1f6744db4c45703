/*
 * Keeps, under one lock, a list per tag of the tasks not yet finished. Each task is wrapped so
 * that it skips its work when already cancelled and leaves its tag's list when the wrapper ends.
 * cancel takes a tag's whole list and cancels each task: it flags the task, cancels its future
 * without interrupting it and calls onCancelled.
 */
package asynctask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import task.TaskExecutor;
import task.TaskPriority;

/**
 * Runs background tasks on the TaskExecutor pools under a tag, so that every task still pending or
 * running under that tag can be cancelled at once.
 */
public final class AsyncTaskRunner {

    /**
     * Guarded by synchronizing on the map itself; a tag stays a key only while its list is
     * non-empty.
     */
    private static final Map<Object, List<Task<?, ?, ?>>> TAGGED = new HashMap<>();

    private AsyncTaskRunner() {
    }

    public static void execute(TaskPriority priority, Object tag, Task<?, ?, ?> task) {
        // Listed before submitting, so a cancel of the tag right after execute still finds the
        // task.
        synchronized (TAGGED) {
            List<Task<?, ?, ?>> tasks = TAGGED.get(tag);
            if (tasks == null) {
                tasks = new ArrayList<>();
                TAGGED.put(tag, tasks);
            }
            tasks.add(task);
        }
        // future is set only after submit returns; a cancel in between finds it null and only
        // flags the task, which the isCancelled check then turns into a skip.
        task.future = TaskExecutor.submit(priority, () -> {
            try {
                if (!task.isCancelled()) {
                    task.doInBackground();
                }
            } finally {
                remove(tag, task);
            }
        });
    }

    /** Cancels every task of the tag; a running one gets onCancelled while it runs. */
    public static void cancel(Object tag) {
        List<Task<?, ?, ?>> tasks;
        synchronized (TAGGED) {
            // The list is taken out under the lock but cancelled outside it, so onCancelled runs
            // without the map's lock; a task that ends meanwhile finds no list in remove.
            tasks = TAGGED.remove(tag);
        }
        if (tasks != null) {
            for (Task<?, ?, ?> task : tasks) {
                task.cancel();
            }
        }
    }

    private static void remove(Object tag, Task<?, ?, ?> task) {
        synchronized (TAGGED) {
            List<Task<?, ?, ?>> tasks = TAGGED.get(tag);
            if (tasks != null) {
                // Removed by identity: tasks may be equal to one another.
                for (int i = 0; i < tasks.size(); i++) {
                    if (tasks.get(i) == task) {
                        tasks.remove(i);
                        break;
                    }
                }
                if (tasks.isEmpty()) {
                    TAGGED.remove(tag);
                }
            }
        }
    }

    public abstract static class Task<Params, Progress, Result> {
        private volatile boolean cancelled;
        private volatile Future<?> future;

        @SuppressWarnings("unchecked")
        public abstract Result doInBackground(Params... params);

        public void onCancelled() {
        }

        public final boolean isCancelled() {
            return cancelled;
        }

        final void cancel() {
            if (cancelled) {
                return;
            }
            cancelled = true;
            Future<?> f = future;
            if (f != null) {
                // false leaves a running doInBackground uninterrupted; it goes on unless it polls
                // isCancelled.
                f.cancel(false);
            }
            onCancelled();
        }
    }
}
