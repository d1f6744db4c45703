package im.channel;

/**
 * A link error with the server's error code.
 */
public class ImException extends Exception {
    public final int code;

    public ImException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
