package app.exception3;

/**
 * App状态异常
 * 
 */
public class AppStateException extends AppException {

    /**
     * A fixed value keeps serialized instances of this class compatible.
     */
    private static final long serialVersionUID = 1;

    /**
     * Default constructor.
     * 
     * @param errorMessage error message
     */
    public AppStateException(String errorMessage) {
        super(errorMessage);
    }

}
