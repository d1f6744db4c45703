package socketdata;

/**
 * One frame read from the IM socket: the 11-byte head (length, version, type, seq, ext) and the
 * body that follows it.
 */
public class ResponseData {
    private final byte[] headBytes;
    private final byte[] bodyBytes;

    public ResponseData(byte[] headBytes, byte[] bodyBytes) {
        this.headBytes = headBytes;
        this.bodyBytes = bodyBytes;
    }

    public byte[] getHeadBytes() {
        return headBytes;
    }

    public byte[] getBodyBytes() {
        return bodyBytes;
    }
}
