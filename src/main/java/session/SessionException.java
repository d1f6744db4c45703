package session;

/**
 * The login session is no longer valid; the user has to log in again.
 */
public class SessionException extends Exception {
    public SessionException(String message) {
        super(message);
    }
}
