/*
 * Routes send tasks by type to four channel threads and controls their life cycle. init stores the
 * connection and must run before startChannels, which builds fresh channels and starts them,
 * optionally paused. put accepts tasks only once started, and dispatchTask picks the queue. Each
 * Channel thread takes tasks from its own queue and sends or fails them. AsyncChannel hands the
 * send to a thread pool, and FinesseChannel also ignores pausing and requires a live connection.
 */
package com.lanritia.im.liveim.impb.packet;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

import app.net.ImThreadPool;
import connection.BaseConnection;
import log.Logger2;
import logging2.DefaultLoggerFactory;
import logging2.LoggerFactory;

/**
 * 消息信息发送类
 */
public class MessageSendDispatcher {

    /**
     * isStarted and dispatchTask read these flags without taking the dispatcher's lock.
     */
    public volatile boolean paused;
    public volatile boolean started;
    public volatile boolean inited;

    public BaseConnection connection;

    public Channel longChannel;
    public Channel succChannel;
    public Channel expressChannel;
    public Channel finesseChannel;

    public static MessageSendDispatcher instance;

    public static LoggerFactory factory = new DefaultLoggerFactory();

    public MessageSendDispatcher() {
        this.connection = null;
        this.longChannel = null;
        this.succChannel = null;
        this.expressChannel = null;
        this.finesseChannel = null;

        this.started = false;
        this.paused = false;
        this.inited = false;
    }

    /**
     * Lazily creates the shared instance on the first call; later calls return the same object.
     */
    public static MessageSendDispatcher getInstance() {
        if (instance == null) {
            instance = new MessageSendDispatcher();
        }
        return instance;
    }

    /**
     * 创建channel
     */
    public final void createChannels() {
        // A Java thread can start only once, so each call builds new channels bound to the current
        // connection; none is started here.
        this.longChannel = new Channel(connection);
        this.succChannel = new Channel(connection);
        this.expressChannel = new AsyncChannel(connection);
        this.finesseChannel = new FinesseChannel(connection);
    }

    /**
     * 初始化已经包含的具体信息
     *
     * @param connection 连接
     */
    public void init(BaseConnection connection) {
        // Must run before startChannels or startPaused, which throw IllegalStateException
        // otherwise; the channels built here are rebuilt when starting.
        this.connection = connection;
        createChannels();
        this.inited = true;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Pause task dispatch.
     */
    public synchronized void pause() {
        // Ignored when already paused or not started. Channels only block after taking their next
        // task, and FinesseChannel does not block at all.
        if (paused || !started) {
            Logger2.log("LiveXMessageSendTaskDispatcher#pauseDispatcher: " + paused + ", " + started);
            return;
        }
        this.paused = true;
        this.longChannel.pauseSending();
        this.expressChannel.pauseSending();
        this.succChannel.pauseSending();
        this.finesseChannel.pauseSending();
    }

    public synchronized void put(SendTask task) {
        // Before start, tasks are rejected at once: first marked cancelled, then failed.
        if (!started) {
            Logger2.log("LiveXMessageSendTaskDispatcher#put: Dispatcher not started" + started);
            task.cancel();
            task.fail();
            return;
        }
        dispatchTask(task);
    }

    /**
     * @param task 发送任务
     */
    public final void dispatchTask(SendTask task) {
        // Before init the channel fields are still null, so the task is failed instead of queued.
        if (!inited) {
            Logger2.log("dispather not inited");
            task.fail();
            return;
        }
        switch (task.type) {
            case Succession:
                succChannel.enqueue(task);
                break;
            case SuccessionLongtime:
                longChannel.enqueue(task);
                break;
            case AsyncExpress:
                expressChannel.enqueue(task);
                break;
            case FinesseExpress:
                finesseChannel.enqueue(task);
                break;
            default:
                Logger2.log("tasktype not support");
                task.fail();
                break;
        }
    }

    /**
     * 继续分配任务,保证发送队列
     */
    public synchronized void resume() {
        Logger2.log("LiveXMessageSendTaskDispatcher#resumeDiapather: " + started);
        // Clearing paused first means that, if the dispatcher is not yet started, the channels
        // start running rather than paused.
        this.paused = false;

        if (!started) {
            startChannels();
        } else {
            longChannel.resumeSending();
            expressChannel.resumeSending();
            succChannel.resumeSending();
            finesseChannel.resumeSending();
        }
    }

    /**
     * 开始为各场景的消息创建单独发送线程
     */
    public final void startChannels() {
        Logger2.log("LiveXMessageSendTaskDispatcher#startChannels: " + inited + ", " + started);
        if (!inited) {
            throw new IllegalStateException("dispather not inited。@see #initIMJConnection(PbConnection)");
        }

        // Restarting stops the old threads first, which fails every task still queued on them.
        if (started) {
            stop();
        }

        createChannels();

        // Each thread starts with the dispatcher's paused flag, so after startPaused the threads
        // block once they take their first task.
        longChannel.startChannel(this.paused);
        succChannel.startChannel(this.paused);
        expressChannel.startChannel(this.paused);
        finesseChannel.startChannel(this.paused);

        started = true;
    }

    /**
     * 以暂停状态启动各发送线程
     */
    public synchronized void startPaused() {
        this.paused = true;
        startChannels();
    }

    public synchronized void stop() {
        // Nothing to stop if channels were never created.
        if (longChannel == null) {
            return;
        }

        Logger2.log("LiveXMessageSendTaskDispatcher#stopDispatcher");

        this.started = false;
        this.paused = false;

        // Queued tasks are failed before the thread is told to stop, so callers waiting on them
        // get a failure callback.
        longChannel.cancelPending();
        longChannel.shutdown();

        expressChannel.cancelPending();
        expressChannel.shutdown();

        succChannel.cancelPending();
        succChannel.shutdown();

        finesseChannel.cancelPending();
        finesseChannel.shutdown();
    }

    // -------------------------------------------- 内部类

    /**
     * channel thread for honouring SuccessionLongtime,Succession SendTaskType
     */
    public static class Channel extends Thread {

        /**
         * Created without a capacity, so put does not wait for space in practice.
         */
        public BlockingQueue<SendTask> queue;
        public volatile boolean running;
        public volatile boolean paused;
        public BaseConnection connection;

        public Channel(BaseConnection connection) {
            super("\u200bcom.lanritia.im.liveim.impb.packet.LiveXMessageSendTaskDispatcher$Channel");
            queue = new LinkedBlockingQueue<>();
            this.connection = connection;
            this.running = true;
            this.paused = false;
        }

        /**
         * Waits once on this channel's monitor; resumeSending's notifyAll wakes it, and shutdown
         * calls resumeSending when paused.
         */
        public synchronized void waitIfPaused() throws InterruptedException {
            if (paused) {
                wait();
            }
        }

        public void cancelPending() {
            if (this.queue == null) {
                return;
            }

            SendTask task;
            // Drains the queue, failing each task in order.
            while ((task = queue.poll()) != null) {
                task.fail();
            }
        }

        public void pauseSending() {
            this.paused = true;
        }

        public void sendTask(SendTask task) {
            if (task.canSend(this.connection)) {
                task.send();
            } else {
                task.fail();
            }
        }

        public void enqueue(SendTask task) {
            try {
                // On interruption the task is failed rather than dropped.
                queue.put(task);
            } catch (InterruptedException ie) {
                task.fail();
            }
        }

        public synchronized void resumeSending() {
            this.paused = false;
            notifyAll();
        }

        public synchronized void startChannel(boolean paused) {
            this.paused = paused;
            // Calls Thread.start directly, bypassing the overriding start below that throws.
            super.start();
        }

        public void shutdown() {
            // Interrupting breaks a blocked take or wait, and resuming releases a paused wait, so
            // the loop then sees running as false and exits.
            running = false;
            interrupt();
            if (this.paused) {
                resumeSending();
            }
        }

        @Override
        public void run() {
            while (running) {
                SendTask task = null;
                try {
                    // Pausing takes effect only after take, so one task may be held while paused.
                    // An interrupt during that wait fails the task; an interrupt during take fails
                    // nothing.
                    task = queue.take();
                    waitIfPaused();
                    sendTask(task);
                } catch (InterruptedException e) {
                    if (task != null) {
                        task.fail();
                    }
                }
            }
        }

        /**
         * 请调用 startChannel(boolean)
         */
        @Deprecated
        @Override
        public synchronized void start() {
            throw new IllegalAccessError("Please call #start(boolean)");
        }
    }

    public static class AsyncChannel extends Channel {
        public ThreadPoolExecutor executor;
        /**
         * Holds the same connection as the inherited field; the pooled send reads this copy.
         */
        public BaseConnection connection;

        public AsyncChannel(BaseConnection connection) {
            super(connection);
            this.executor = new ImThreadPool(5, 5);
            this.connection = connection;
        }

        @Override
        public void shutdown() {
            super.shutdown();
            // The pool is stopped after the channel thread, so sends already handed over are left
            // to the executor's own shutdown handling.
            executor.shutdown();
        }

        @Override
        public void sendTask(final SendTask task) {
            // Sends run on pool threads, so the channel thread goes back to take the next task
            // without waiting for this one.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (task.canSend(AsyncChannel.this.connection))
                        task.send();
                    else
                        task.fail();
                }
            });
        }
    }

    public static class FinesseChannel extends AsyncChannel {

        public BaseConnection connection;

        public FinesseChannel(BaseConnection connection) {
            super(connection);
            this.connection = connection;
        }

        @Override
        public void waitIfPaused() {
        }

        @Override
        public void sendTask(final SendTask task) {
            // Checks connectivity before handing the task to the pool; canSend is checked again on
            // the pool thread.
            if (connection.isConnected()) {
                super.sendTask(task);
            } else {
                task.fail();
            }
        }
    }
}
