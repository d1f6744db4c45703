package app.http.client;

import android.os.Bundle;

/**
 * Told of API errors: handleCode applies a code's side effects, onError reports the error to the
 * user.
 */
public interface ApiErrorListener {

    void handleCode(int code, String errMsg, Bundle data);

    void onError(int code, String errMsg, Bundle data);
}
