/*
 * Bridge handler for the "ui" module holding an optional UiCallback; handle ignores every action
 * and returns false, and release also drops the callback.
 */
package web.bridge;

import com.welvavik.core.xwebview.XWebView;

import org.json.JSONObject;

public class UiHandler extends NativeHandler{
    public UiCallback uiCallback;

    public UiHandler(XWebView webView, UiCallback uiCallback) {
        super(webView);
        this.uiCallback = uiCallback;
    }

    @Override
    public boolean handle(String module, String action, JSONObject jsonObject) {
        return false;
    }

    @Override
    public void release() {
        super.release();
        this.uiCallback = null;
    }
}
