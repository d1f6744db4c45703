/*
 * A read-only view of a message: its id, its send time and its raw, unparsed bytes.
 */
package app.message;

/**
 * 消息接口。
 *
 */
public interface Message2 {
    String getMsgId();
    long getMsgTime();
    byte[] getData();//未经解析的数据。
}
