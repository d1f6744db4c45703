package socket;

/**
 * Anything a Conversation can write: parse() gives the whole frame and draws its sequence id.
 */
public interface SendRequest {
    int getSendType();

    SendCallback getCallBack();

    int getSeqId();

    byte[] parse();
}
