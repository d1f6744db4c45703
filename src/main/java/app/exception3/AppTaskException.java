package app.exception3;

/**
 * App任务异常
 * 
 */
public class AppTaskException extends AppException {

    /**
     * A fixed value keeps serialized instances of this class compatible.
     */
    private static final long serialVersionUID = 1;

    /**
     * Default constructor.
     * 
     * @param errorMessage error message
     */
    public AppTaskException(String errorMessage) {
        super(errorMessage);
    }

}
