/*
 * Writes outgoing packets to the socket on a dedicated thread and runs a ping/pong keep-alive.
 * enqueue puts packets on an unbounded blocking queue, and WriteThread takes them in order and
 * writes each body through a buffered stream, flushing after each one. start must be given the
 * socket stream before any packet is written. release clears the queue, queues a PoisonPacket,
 * closes the stream and cancels keep-alive. KeepAliveTask, started by startKeepAlive, queues a
 * ping every interval seconds and uses a PingPongTimer fed by resetKeepAlive to report error 14;
 * write failures report error 12.
 */
package connection;

import app.debug.liveim.LiveImDebugState;
import logging2.Logger2;
import transport.Packet;
import transport.PoisonPacket;
import threads.ThreadHelper;

import java.io.BufferedOutputStream;
import java.io.OutputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeoutException;

public class PbPacketWriter {
    public BaseConnection     connection   = null;
    public PacketCodec        codec;
    /**
     * The queue is unbounded, so put never waits for space; it only throws if the calling thread
     * is interrupted.
     */
    public final BlockingQueue<Packet> packetQueue;
    /**
     * This writer-level flag is checked alongside the separate flags on WriteThread and
     * KeepAliveTask; their loops stop when either one is false.
     */
    public boolean            running;
    public WriteThread        writeThread  = null;
    public KeepAliveTask      keepAliveTask = null;
    public OutputStream       outputStream = null;
    public Logger2 logger;

    public PbPacketWriter(BaseConnection connection, PacketCodec codec) {
        this.connection = null;
        writeThread = null;
        keepAliveTask = null;
        outputStream = null;
        logger = BaseConnection.getLoggerFactory().getLogger("PBPacketWriter");
        this.connection = connection;
        this.codec = codec;
        packetQueue = new LinkedBlockingQueue<>();
    }

    public synchronized boolean isRunning() {
        return running;
    }

    public void release() {
        log.Logger2.logConnection("PbConnection#XPbPacketWriter release");
        // running is cleared first so that an exception the write thread hits during teardown ends
        // it quietly. The PoisonPacket wakes a thread blocked in take().
        running = false;

        try {
            packetQueue.clear();
            packetQueue.put(new PoisonPacket());
        } catch (InterruptedException localInterruptedException) {
        }

        if (writeThread != null) {
            writeThread.running = false;
            try {
                writeThread.interrupt();
            } catch (Exception e) {
            }
            writeThread = null;
        }

        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (Exception e) {
            }
            outputStream = null;
        }

        if (keepAliveTask != null) {
            keepAliveTask.cancel();
            keepAliveTask = null;
        }
    }

    public synchronized void close() {
        release();
    }

    public synchronized void startKeepAlive() {
        logger.info("start keepAliver");
        if (keepAliveTask != null) {
            keepAliveTask.cancel();
        }
        // An interval of 0 or less disables keep-alive; the previous task has already been
        // cancelled above, so no pings are sent.
        if (connection.getPingConfig().getPingInterval() > 0) {
            keepAliveTask = new KeepAliveTask(
                    connection.getPingConfig().getPingInterval(),
                    connection.getPingConfig().getPingTimeout());
            logger.info("init KeepAliveTask");
            // Registering as the "PONG" type listener lets dispatchPacket route PONG packets here.
            // Its onPacket only logs, though; the timer itself is fed through resetKeepAlive.
            connection.addTypeListener("PONG", keepAliveTask);
            ThreadHelper.setThreadName(new app.thread.ThreadHelper(keepAliveTask, "PingPong", "\u200bcom.lanritia.im.liveim.impb.XPbPacketWriter"), "\u200bcom.lanritia.im.liveim.impb.XPbPacketWriter").start();
        }
    }

    public synchronized void start(OutputStream outputStream) {
        // Restarting a running writer releases the old thread and stream first. The queue is then
        // cleared, so packets queued before start are dropped.
        if (running) {
            release();
        }
        running = true;
        packetQueue.clear();
        // The stream is buffered, which is why WriteThread flushes after every packet.
        this.outputStream = new BufferedOutputStream(outputStream);
        writeThread = new WriteThread("IMWriteThread");
        ThreadHelper.setThreadName(writeThread, "\u200bcom.lanritia.im.liveim.impb.XPbPacketWriter").start();

    }

    public void resetKeepAlive() {
        if (keepAliveTask != null) {
            keepAliveTask.checkPong();
        }
    }

    public void enqueue(Packet packet) {
        try {
            packetQueue.put(packet);
        } catch (InterruptedException e) {
            logger.error(e);
        }
    }

    public final class WriteThread extends Thread {
        public boolean  running;
        public Logger2 logger;

        public WriteThread(String name) {
            super(ThreadHelper.makeThreadName(name, "\u200bcom.lanritia.im.liveim.impb.XPbPacketWriter$WriteThread"));
            running = true;
            logger = BaseConnection.getLoggerFactory().getLogger("PBPacketWriter-" + getId());
        }

        @Override
        public void run() {
            try {
                while (running) {
                    if (!PbPacketWriter.this.running)
                        break;
                    try {
                        // take blocks until a packet arrives, so the flags are checked again after
                        // waking; a release during the wait then ends the loop.
                        Packet packet = packetQueue.take();
                        byte[] data = null;
                        if (!PbPacketWriter.this.running || !running || packet instanceof PoisonPacket)
                            break;
                        data = packet.getBody();
                        // Packets with a null or empty body are skipped without any error.
                        if (data != null && data.length > 0) {
                            logger.debug("Writer" + packet.toString() + "--------- data length" + data.length);
                            outputStream.write(data);
                            outputStream.flush();
                        }
                    } catch (Exception e) {
                        // When the flags are already false, the exception came from a release, so
                        // the thread exits without reporting anything.
                        if (!running || !PbPacketWriter.this.running)
                            break;
                        e.printStackTrace();
                        // Any write failure outside a release ends this thread and reports
                        // error 12 to the connection.
                        running = false;
                        outputStream.close();

                        if (connection != null)
                            connection.onError(
                                    12,
                                    "packetwriter stoped. thread id=" + getId() + ". ",
                                    e);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                running = false;

                if (connection != null)
                    connection.onError(
                            12,
                            "packetwriter stoped. thread id=" + getId() + ". ",
                            e);
            } finally {
                // The queue is emptied on exit while this is still the current write thread.
                if (writeThread == this)
                    packetQueue.clear();
            }
        }
    }

    /**
     * Runs on its own thread. Each pass checks that the previous ping was answered, sends a new
     * ping unless the debug pulse-lost flag is set, and then sleeps interval seconds.
     */
    public class KeepAliveTask implements Runnable, MessageListener {

        public int interval;
        public Packet pingPacket;
        public boolean running = true;
        public PingPongTimer pingPong;
        public String lastPingId = "-1";

        public KeepAliveTask(int delay, int maxTimeoutSecond) {
            interval = delay;
            // If the connection is a PbConnection, this call reaches writer.resetKeepAlive, which
            // acts on whatever task the keepAliveTask field still holds at that moment.
            connection.setLastActiveTime(System.currentTimeMillis());
            pingPacket = codec.createPingPacket();
            // The timeout is given in seconds and stored in milliseconds: for example, 10 becomes
            // 10000.
            pingPong = new PingPongTimer(maxTimeoutSecond * 1000);
            logger.info("init keepAlivePacket" + interval + ":timeOut" + maxTimeoutSecond);
        }

        public void cancel() {
            running = false;
            pingPong.reset();
        }


        @Override
        public boolean onPacket(Packet packet) {
            logger.info("----------keepAlivePacket--------pong--------- + id" + packet.getId());
            return true;
        }

        public void checkPong() {
            try {
                // A pong arriving more than the timeout after its ping reports error 14;
                // PbConnection.onError then disconnects.
                pingPong.pong();
            } catch (PingPongTimer.PingTimeoutException e) {
                connection.onError(14,
                        "pong timeout, pp=" + pingPong,
                        new TimeoutException("pi po timeout"));
            }
        }

        @Override
        public void run() {
            while (running) {
                if (!isRunning())
                    break;
                if (!running)
                    break;

                // The interval is re-read on every pass, so a ping-config change takes effect from
                // the next sleep.
                interval = connection.getPingConfig().getPingInterval();
                logger.info("----------keepAlivePacket--------run----interval" + interval);

                try {
                    // ping throws when the previous ping got no pong at all. For example, with
                    // interval 30, a ping at t=0 and no pong, the pass at t=30 reports error 14.
                    // The loop then still sends a new ping; it only stops through the flags
                    // checked above.
                    pingPong.ping();
                } catch (PingPongTimer.PingTimeoutException e) {
                    connection.onError(14,
                            "ping timeout, pp=" + pingPong,
                            new TimeoutException("pi po timeout"));
                }

                if (!LiveImDebugState.INSTANCE.isImPulseLost()) {
                    pingPacket = codec.createPingPacket();
                    lastPingId = pingPacket.getId();
                    logger.info("----------keepAlivePacket--------ping----id" + lastPingId);
                    enqueue(pingPacket);
                }
                try {
                    Thread.sleep(interval * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
