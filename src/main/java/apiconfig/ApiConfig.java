package apiconfig;

import android.os.Bundle;

import api.ApiClient;
import app.http.client.ApiErrorListener;

/**
 * Hands request errors to the error listener set on {@link ApiClient} at start-up. Without a
 * listener, errors are dropped.
 */
public final class ApiConfig {

    private static final ApiConfig INSTANCE = new ApiConfig();

    private final ErrorHandler errorHandler = new ErrorHandler();

    private ApiConfig() {
    }

    public static ApiConfig getInstance() {
        return INSTANCE;
    }

    public ErrorHandler getErrorHandler() {
        return errorHandler;
    }

    public static final class ErrorHandler {

        private ErrorHandler() {
        }

        /** Reports the error to the user and applies the code's side effects. */
        public void handleError(int code, String message, Bundle args) {
            ApiErrorListener listener = ApiClient.getInstance().getErrorListener();
            if (listener != null) {
                listener.onError(code, message, args);
            }
        }

        /** Applies only the code's side effects, with no message to the user. */
        public void handleErrorWithoutToast(int code, String message, Bundle args) {
            ApiErrorListener listener = ApiClient.getInstance().getErrorListener();
            if (listener != null) {
                listener.handleCode(code, message, args);
            }
        }
    }
}
