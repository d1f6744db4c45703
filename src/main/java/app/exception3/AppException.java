package app.exception3;

/**
 * App业务逻辑异常
 * 
 */
public class AppException extends Exception {
    /**
     * Fixed so serialized instances stay readable while the class keeps the same fields.
     */
    private static final long serialVersionUID = -7033821921389774449L;
    
    /**
     * Empty constructor
     */
    public AppException() {
        super();
    }

    /**
     * Default constructor.
     * 
     * @param errorMessage error message
     */
    public AppException(String errorMessage) {
        super(errorMessage);
    }

    /**
     * Detailed Constructor
     * 
     * @param errorMessage error message
     * @param e Throwable object
     */
    public AppException(String errorMessage, Throwable e) {
        // Keeps e as the cause, so its stack trace is reported with this exception.
        super(errorMessage, e);
    }

}
