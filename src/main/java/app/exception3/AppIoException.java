package app.exception3;

/**
 * App IO异常
 * 
 */
public class AppIoException extends AppException {

    /**
     * A fixed value keeps serialized instances of this class compatible.
     */
    private static final long serialVersionUID = 1;

    /**
     * Default constructor.
     * 
     * @param msg error message
     */
    public AppIoException(String msg) {
        super(msg);
    }

}
