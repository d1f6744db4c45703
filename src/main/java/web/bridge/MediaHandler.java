/*
 * Bridge handler for the "media" module that holds an optional MediaCallback; handle ignores every
 * action and returns false.
 */
package web.bridge;

import com.welvavik.core.xwebview.XWebView;

import org.json.JSONObject;

public class MediaHandler extends NativeHandler {
    public MediaCallback mediaCallback;

    public MediaHandler(XWebView webView, MediaCallback mediaCallback) {
        super(webView);
        this.mediaCallback = mediaCallback;
    }

    @Override
    public boolean handle(String module, String action, JSONObject jsonObject) {
        return false;
    }

    @Override
    public void release() {
        super.release();
        // Drops the callback as well as the view, so a released handler holds neither.
        this.mediaCallback = null;
    }
}
