/*
 * Sends the Message2 given at construction, with retries, timeout and response handling inherited
 * from RetryablePacketTask. Each call to buildPacket makes a new packet from the stored request.
 */
package im.task;

import com.lanritia.im.liveim.impb.packet.DecodedPacket;
import com.lanritia.im.liveim.impb.packet.MessagePacket;
import com.lanritia.im.liveim.impb.packet.SendTaskType;

import app.message.Message2;
import connection.BaseConnection;

import java.io.EOFException;

/**
 * 发送给定消息的数据包任务
 */
public abstract class PacketTask extends RetryablePacketTask {
    public Message2 request;

    public PacketTask(SendTaskType type, Message2 request) {
        super(type);
        this.request = request;
    }

    @Override
    public DecodedPacket buildPacket(BaseConnection connection) throws EOFException {
        // The packet depends only on request, so every retry sends the same message.
        return MessagePacket.newPacket(request);
    }
}
