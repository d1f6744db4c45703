/*
 * Checked exception carrying a message, and optionally the underlying cause, of a failure.
 */
package media.error;

public class ProxyException extends Exception {

    public ProxyException(String message) {
        super(message);
    }

    public ProxyException(String message, Throwable cause) {
        super(message, cause);
    }
}
