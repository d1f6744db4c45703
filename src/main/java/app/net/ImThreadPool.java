/*
 * Thread pool with a two-second keep-alive, an unbounded task queue and a rejection handler that
 * drops tasks silently. close hands shutdown to ExecutorCompat. The static pool fields are shared
 * slots that start out null.
 */
package app.net;

import compat.ExecutorCompat;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import threads.ThreadFactories;

public class ImThreadPool extends ThreadPoolExecutor implements AutoCloseable {
    public static final TimeUnit keepAliveUnit = TimeUnit.SECONDS;

    public static ThreadPoolExecutor ioPool = null;
    public static ThreadPoolExecutor sendPool = null;
    public static ThreadPoolExecutor recvPool = null;
    public static ThreadPoolExecutor timerPool = null;
    public static ThreadPoolExecutor callbackPool = null;
    public static ThreadPoolExecutor networkPool = null;
    public static ThreadPoolExecutor heavyPool = null;
    public static ExecutorService serialExecutor = null;
    public static ThreadPoolExecutor lightPool = null;
    public static ThreadPoolExecutor scheduledPool = null;

    /**
     * Drops rejected tasks without logging or throwing, so a task handed over after shutdown is
     * simply lost.
     */
    public static class SilentRejectHandler implements RejectedExecutionHandler {
        public SilentRejectHandler() {
        }

        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        }
    }

    public ImThreadPool(int corePoolSize, int maximumPoolSize) {
        // With an unbounded LinkedBlockingQueue the queue never fills, so threads beyond
        // corePoolSize are never created and maximumPoolSize has no effect.
        super(corePoolSize, maximumPoolSize, 2, keepAliveUnit, new LinkedBlockingQueue<Runnable>(), ThreadFactories.named("\u200bcom.lanritia.im.liveim.impb.util.ImjThreadPool"), new SilentRejectHandler());
    }

    @Override
    public void close() {
        ExecutorCompat.close(this);
    }

}
