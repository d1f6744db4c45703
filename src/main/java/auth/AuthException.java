package auth;

/**
 * The server refused the login; retrying with the same token will not help.
 */
public class AuthException extends Exception {
    public AuthException(String message) {
        super(message);
    }
}
