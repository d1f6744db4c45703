/*
 * Reads length-prefixed packets from a connection's input stream on one background thread and
 * hands each to the codec. start4 stops any earlier reader, wraps the stream and launches a
 * ReadThread. That thread loops reading a four-byte length and then that many bytes. It decodes
 * them through the codec, stamps the connection's last active time and passes the packet on.
 * release clears both running flags and closes the stream, which is what ends a blocked read; stop
 * is its synchronized form.
 */
package app.net;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import connection.BaseConnection;
import connection.PacketCodec;


import logging2.Logger2;

import transport.Packet;

import threads.ThreadHelper;

/**
 * 读取包，
 * 将ByteBuffer转成Packet
 */
public class PacketReader {

    public BaseConnection connection = null; // 归属哪个连接的
    public PacketCodec listener = null;// 处理接受到的包

    public ReadThread readThread = null;// 读取线程，就一个。
    /**
     * Reader-wide flag; the thread keeps its own as well, and the loop runs only while both are
     * true.
     */
    public boolean running;
    public InputStream inputStream = null; // 数据输入流
    public Logger2 logger;// 独立的日志

    /**
     * @param connection
     * @param listener   listener 处理接受到的包
     */
    public PacketReader(BaseConnection connection, PacketCodec listener) {
        this.connection = connection;
        this.listener = listener;
        this.logger = BaseConnection.getLoggerFactory().getLogger("PBPacketReader");
    }


    /**
     * Clearing both flags ends the loop at its next check. Closing the stream is what wakes a
     * thread blocked in readInt, and that exception then ends it without an error report.
     */
    public void release() {
        log.Logger2.logConnection("PbConnection#XPbPacketReader release");
        this.running = false;
        if (this.readThread != null) {
            this.readThread.running = false;
            try {
                this.readThread.interrupt();
            } catch (Exception e) {
            }
        }

        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e2) {
            }
            // Clearing the field lets a later start4 begin with a new stream.
            this.inputStream = null;
        }
    }

    public synchronized void stop() {
        this.release();
    }


    /*
     * 开始读取inputStream流
     *
     */
    synchronized public void start4(InputStream in) {
        // Releasing first ends the previous thread's loop and closes its stream before a new one
        // starts.
        if (this.running)
            release();

        this.running = true;
        this.inputStream = new DataInputStream(in);
        // The field was just assigned a DataInputStream, so the cast holds.
        this.readThread = new ReadThread((DataInputStream) inputStream); // 处理包
        ThreadHelper.setThreadName(this.readThread, "\u200bcom.lanritia.im.liveim.impb.util.XPbPacketReader").start();
    }


    public final class ReadThread extends Thread {
        public DataInputStream input; //输入流
        public boolean running = true;

        public ReadThread(DataInputStream input) {
            super(ThreadHelper.makeThreadName("IMReadThread", "\u200bcom.lanritia.im.liveim.impb.util.XPbPacketReader$ReadThread"));
            this.input = input;
        }


        @Override
        public void run() {
            int readLength;
            while (this.running && PacketReader.this.running) {
                try {
                    // readInt reads four bytes big-endian, and an end of stream throws
                    // EOFException, which is reported like any other error unless the reader was
                    // released.
                    readLength = input.readInt(); // 在这儿阻塞，不断读取
                    // Lengths above 16384 stop the reader through the catch below, and a negative
                    // length makes the array allocation throw into the same path.
                    if (readLength > 16384) {
                        throw new Exception("reader packet length is so long to read->" + readLength);
                    }

                    logger.info("-------reader packet length : " + readLength + "-------");

                    byte[] buf = new byte[readLength];
                    // readFully blocks until all readLength bytes arrive, so one packet is never
                    // split across reads.
                    this.input.readFully(buf); // 直接创建这么大长度的，并一次性的读完

                    // A zero-length frame is consumed and skipped without decoding.
                    if (readLength > 0) {
                        ByteBuffer byteBuffer = ByteBuffer.wrap(buf); // 包含到ByteBuffer对象中
                        Packet packet = listener.decode(byteBuffer); // 数据包
                        logger.info("-------reader packet-------" + packet.toString());
                        // Stamping before processing records receipt time even if processPacket is
                        // slow or throws.
                        PacketReader.this.connection.setLastActiveTime(System.currentTimeMillis()); // 最后收到包的时间
                        listener.processPacket(PacketReader.this.connection, packet);
                        byteBuffer.clear();
                    }
                } catch (Exception e) {
                    // After release the closed stream throws here, and this check ends the loop
                    // quietly instead of reporting an error.
                    if (!this.running || !PacketReader.this.running)
                        break;
                    e.printStackTrace();
                    // Any error outside a release stops this thread after reporting code 12.
                    // Nothing here retries.
                    this.running = false;
                    PacketReader.this.connection.onError(12, "packetreader stoped. threadid=" + getId() + ". ", e);
                }
            }
        }

    }


}
