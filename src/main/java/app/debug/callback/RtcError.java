/*
 * Enumerates real-time call and IM connection failures, each pairing a fixed integer code with a
 * short text message that code() and msg() return. Codes run from 1 to 15 in declaration order, so
 * each constant has its own code.
 */
package app.debug.callback;

public enum RtcError {
    NETWORK(1, "network error"),
    CAMERA(2, "camera error"),
    AUDIO(3, "audio error"),
    VIDEO_CODEC(4, "video codec error"),
    AUDIO_CODEC(5, "audio codec error"),
    RECORD_STOP(6, "record stop"),
    SERVICE_DESTROYED(7, "service has been destroyed"),
    IM_NOT_CONNECT(8, "im can't conn"),
    IM_KICK(9, "you have benn kicked out"),
    IM_AUTH_FAILED(10, "auth failed"),
    IM_SOCKET_FAILED(11, "im socket conn failed"),
    IM_SOCKET_IO_ERROR(12, "im socket io error"),
    IM_SERVER_DISCONNECTION(13, "server disconnection"),
    IM_PULSE_LOST(14, "im pulse lost"),
    IM_PULSE_STABILITY(15, "im pulse stability");

    private final int mErrorCode;
    private final String mErrorMsg;

    RtcError(int errorCode, String errorMsg) {
        mErrorCode = errorCode;
        mErrorMsg = errorMsg;
    }

    /**
     * Builds a new array on each call, listing every constant in declaration order, the same order
     * values() gives, so a caller that changes the array affects no other caller.
     */
    public static RtcError[] allErrors() {
        return new RtcError[]{
                NETWORK,
                CAMERA,
                AUDIO,
                VIDEO_CODEC,
                AUDIO_CODEC,
                RECORD_STOP,
                SERVICE_DESTROYED,
                IM_NOT_CONNECT,
                IM_KICK,
                IM_AUTH_FAILED,
                IM_SOCKET_FAILED,
                IM_SOCKET_IO_ERROR,
                IM_SERVER_DISCONNECTION,
                IM_PULSE_LOST,
                IM_PULSE_STABILITY
        };
    }

    public int code() {
        return mErrorCode;
    }

    public String msg() {
        return mErrorMsg;
    }
}
