/*
 * Unchecked exception that forwards message and cause to RuntimeException. It has no constructor
 * taking the suppression and stack-trace flags.
 */
package app.exception;

public class ResponseException extends RuntimeException {
    public ResponseException() {
    }

    public ResponseException(String message) {
        super(message);
    }

    public ResponseException(String message, Throwable cause) {
        super(message, cause);
    }

    public ResponseException(Throwable cause) {
        super(cause);
    }
}
