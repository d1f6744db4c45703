/*
 * Hands out packet ids from one shared atomic counter, reduced modulo 10000000: the first call
 * returns 1, and the 10000000th returns 0.
 */
package app.net;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 生成packetid，线程安全
 */
public class PacketIdGenerator {

    // 最大7位数10000000
    public static final AtomicInteger counter = new AtomicInteger(0);

    public static int nextId() {
        return counter.incrementAndGet() % 10000000;
    }
}
