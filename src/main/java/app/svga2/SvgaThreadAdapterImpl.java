/*
 * Runs SVGA player work on AsyncTaskRunner at high priority, grouped under a tag, and cancels it
 * by that tag. Each Runnable is wrapped in a TaskRunnable that records its worker thread while
 * running, so cancelling interrupts that thread; the runnable stops only if it responds to the
 * interrupt.
 */
package app.svga2;

import com.tortaria.svgaplayer.adapter.SVGAThreadAdapter;

import org.jetbrains.annotations.NotNull;

import asynctask.AsyncTaskRunner;
import task.TaskPriority;

public class SvgaThreadAdapterImpl implements SVGAThreadAdapter {

    @Override
    public void executeTaskByTag(@NotNull Object tag, @NotNull Runnable r) {
        AsyncTaskRunner.execute(TaskPriority.High, tag, new TaskRunnable(r));
    }

    @Override
    public void cancelTaskByTag(@NotNull Object tag) {
        AsyncTaskRunner.cancel(tag);
    }

    public static final class TaskRunnable extends AsyncTaskRunner.Task<Void, Object, Void> {

        public final Runnable runnable;

        /**
         * Holds the running thread only while doInBackground is inside run, and is null before and
         * after.
         */
        public Thread workerThread;

        public TaskRunnable(Runnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public Void doInBackground(Void... aVoid) {
            workerThread = Thread.currentThread();
            runnable.run();
            // Cleared so that a later cancel cannot interrupt a thread that has moved on to other
            // work.
            workerThread = null;
            return null;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            // Reads the field once so the null check and the interrupt use the same thread, even
            // if doInBackground clears the field in between.
            Thread thread = workerThread;
            if (thread != null) {
                thread.interrupt();
            }
        }

        /**
         * Two wrappers are equal when they wrap equal runnables or both wrap null.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (obj == null) {
                return false;
            } else {
                if (obj instanceof TaskRunnable) {
                    if (runnable == null && ((TaskRunnable) obj).runnable == null) {
                        return true;
                    }
                    if (runnable.equals(((TaskRunnable) obj).runnable)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

}
