package socket;

/**
 * Told when a sent packet fails; error -1 means the link dropped before the reply.
 */
public interface SendCallback {
    void error(int ec, String em);
}
