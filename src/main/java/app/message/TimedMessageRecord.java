/*
 * A MessageRecord subclass built only from a ServerMsg, which takes the message's id, time and
 * data unchanged.
 */
package app.message;

import app.im.proto2.ServerMsg;

public class TimedMessageRecord extends MessageRecord {
    public static TimedMessageRecord fromProto2(ServerMsg m, String ownerPhone) {
        return new TimedMessageRecord(m);
    }
    public TimedMessageRecord(ServerMsg pMessageRecord) {
        super(pMessageRecord);
    }
}
