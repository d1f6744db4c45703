/*
 * An event that carries one message as an id, a time and raw bytes. When built from bytes alone,
 * it gets a fresh id from IdGenerator and the current local time. When built from a ServerMsg, it
 * copies the server's id, time and data instead.
 */
package app.message;

import event.BaseEvent;

import app.im.proto2.ServerMsg;

import app.util.id.IdGenerator;

/**
 * 普通的消息数据类。
 *
 */
public class MessageRecord extends BaseEvent implements Message2 {

    /*
     * 构造方法
     */
    public MessageRecord(byte[] data) {
        super();
        this.data = data;
        this.msgId = IdGenerator.nextId();
        this.msgTime = System.currentTimeMillis();
    }

    public static MessageRecord fromBytes(byte[] data) {
        return new MessageRecord(data);
    }

    public static MessageRecord fromProto(ServerMsg pMessageRecord, String ownerPhone) {
        return new MessageRecord(pMessageRecord);
    }


    public MessageRecord(ServerMsg pMessageRecord) {
        super();
        // 消息内容
        this.data = pMessageRecord.data.toByteArray();
        //消息的id。
        this.msgId = pMessageRecord.msgid;
        //消息发送的时间。
        this.msgTime = pMessageRecord.msg_time;
    }

    public String msgId;//唯一标识。
    public long msgTime;//表示消息的发送时间。
    public byte[] data;//消息数据。

    @Override
    public String getMsgId() {
        return msgId;
    }

    @Override
    public long getMsgTime() {
        return msgTime;
    }

    @Override
    public byte[] getData() {
        return data;
    }
}
