package remoteconfig2;

/**
 * Stand-in for Firebase Remote Config's exception type (com.google.firebase:firebase-config is not
 * served by the registry): an error of the remote-config client with its code.
 */
public class RemoteConfigException extends Exception {

    public enum Code {
        UNKNOWN,
        CONFIG_UPDATE_STREAM_ERROR,
        CONFIG_UPDATE_MESSAGE_INVALID,
        CONFIG_UPDATE_NOT_FETCHED,
        CONFIG_UPDATE_UNAVAILABLE,
    }

    private final Code code;

    public RemoteConfigException(String message, Code code) {
        super(message);
        this.code = code;
    }

    public Code getCode() {
        return code;
    }
}
