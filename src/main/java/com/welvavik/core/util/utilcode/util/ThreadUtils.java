// Small replacement for the utility part of the app's core library (com.welvavik.core.util.utilcode),
// which no registry serves; only the members the app calls.
package com.welvavik.core.util.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadUtils {

    /**
     * Main-thread handler. Every Task result, failure and cancel is posted here, so onSuccess,
     * onFail and onCancel always run on the main thread, whichever pool ran the work.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Created on first call to getIoPool, under the class lock, and reused for the rest of the
     * process; ExecutorUtils.getExecutor hands out this same pool.
     */
    private static ExecutorService sIoPool;
    private static ExecutorService sCpuPool;

    private ThreadUtils() {
    }

    /** Work that runs in the background and reports its result on the main thread. */
    public abstract static class Task<T> implements Runnable {
        /**
         * Set once by cancel. It is read before the work starts and again on the main thread
         * before a result is delivered.
         */
        private final AtomicBoolean cancelled = new AtomicBoolean();

        public abstract T doInBackground() throws Throwable;

        public abstract void onSuccess(T result);

        public abstract void onCancel();

        public abstract void onFail(Throwable t);

        public void cancel() {
            // compareAndSet makes only the first cancel post onCancel, so repeated or concurrent
            // cancels give one callback.
            if (cancelled.compareAndSet(false, true)) {
                MAIN.post(this::onCancel);
            }
        }

        public boolean isCanceled() {
            return cancelled.get();
        }

        @Override
        public void run() {
            // A task cancelled before a worker picks it up skips doInBackground entirely. A cancel
            // during doInBackground does not stop it; it only keeps the result from being
            // delivered.
            if (cancelled.get()) {
                return;
            }
            try {
                final T result = doInBackground();
                MAIN.post(() -> {
                    // Checked again on the main thread because cancel may come after the post but
                    // before this runs; then only onCancel is seen.
                    if (!cancelled.get()) {
                        onSuccess(result);
                    }
                });
            } catch (final Throwable t) {
                MAIN.post(() -> {
                    if (!cancelled.get()) {
                        onFail(t);
                    }
                });
            }
        }
    }

    /** A Task whose cancel and failure need no handling. */
    public abstract static class SimpleTask<T> extends Task<T> {
        @Override
        public void onCancel() {
        }

        @Override
        public void onFail(Throwable t) {
        }
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static synchronized ExecutorService getIoPool() {
        if (sIoPool == null) {
            // Sized from the core count, e.g. 4 cores gives 2*4+1 = 9 threads.
            sIoPool = Executors.newFixedThreadPool(2 * Runtime.getRuntime().availableProcessors() + 1,
                    factory("util-io", Process.THREAD_PRIORITY_BACKGROUND));
        }
        return sIoPool;
    }

    public static synchronized ExecutorService getCpuPool() {
        // One more thread than cores, e.g. 4 cores gives 5 threads.
        if (sCpuPool == null) {
            sCpuPool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1,
                    factory("util-cpu", Process.THREAD_PRIORITY_DEFAULT));
        }
        return sCpuPool;
    }

    private static java.util.concurrent.ThreadFactory factory(String name, int priority) {
        // One counter per factory, so threads are named util-io-1, util-io-2 and so on, separately
        // for each pool.
        AtomicInteger count = new AtomicInteger();
        return r -> {
            Thread thread = new Thread(() -> {
                // Set inside the new thread because Process.setThreadPriority acts on the calling
                // thread.
                Process.setThreadPriority(priority);
                r.run();
            }, name + "-" + count.incrementAndGet());
            // Daemon threads do not hold the process open when other threads end.
            thread.setDaemon(true);
            return thread;
        };
    }

    /**
     * Same as executeByIo: the IO pool with no priority change.
     */
    public static <T> void execute(Task<T> task) {
        getIoPool().execute(task);
    }

    public static <T> void execute(Task<T> task, int priority) {
        getIoPool().execute(withPriority(task, priority));
    }

    public static <T> void executeByIo(Task<T> task) {
        getIoPool().execute(task);
    }

    /** The priority (1 to 10, as Thread priorities) is applied to the worker while it runs the task. */
    public static <T> void executeByIo(Task<T> task, int priority) {
        getIoPool().execute(withPriority(task, priority));
    }

    public static <T> void executeByCpu(Task<T> task, int priority) {
        getCpuPool().execute(withPriority(task, priority));
    }

    private static Runnable withPriority(Runnable task, int priority) {
        // Clamped to Thread's range, e.g. 15 becomes 10 and 0 becomes 1.
        int p = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, priority));
        return () -> {
            Thread thread = Thread.currentThread();
            int old = thread.getPriority();
            thread.setPriority(p);
            try {
                task.run();
            } finally {
                // Pool threads are reused, so the old priority is restored; without this the next
                // task on that worker would keep this priority.
                thread.setPriority(old);
            }
        };
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Re-sets the interrupt flag that sleep cleared, so the caller can still see the
            // interrupt.
            Thread.currentThread().interrupt();
        }
    }

    public static void vibrate(long millis) {
        VibrateUtils.vibrate(millis);
    }

    public static void runOnUiThread(Runnable runnable) {
        Utils.runOnUiThread(runnable);
    }
}
