package app.navigation;

import android.content.Context;

/**
 * Handles goto requests; handle returns true when it took the request.
 */
public interface BridgeHandler {
    boolean handle(Context context, BridgeRequest request, Object callBack);
}
