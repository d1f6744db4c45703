/*
 * Base for bridge handlers. Each holds the XWebView it answers and replies through a named JS
 * callback. release nulls the view, which makes later replies a no-op.
 */
package web.bridge;

import com.welvavik.core.xwebview.XWebView;

import org.json.JSONException;
import org.json.JSONObject;

import task.MainThread;

public abstract class NativeHandler {
    public XWebView webView;

    public NativeHandler(XWebView webView) {
        this.webView = webView;
    }

    public abstract boolean handle(String module, String action, JSONObject jsonObject) throws JSONException;

    /**
     * 异步执行回调
     */
    public final void callbackAsync(String jsCallbackName, String callbackJson) {
        // The null check on webView runs when the post executes, so a release in between drops the
        // reply instead of failing.
        MainThread.post(() -> sendCallback(jsCallbackName, callbackJson));
    }

    public final void sendCallback(String jsCallbackName, String callbackJson) {
        if (webView != null) webView.sendJsCallback(jsCallbackName, callbackJson);
    }

    public void release() {
        webView = null;
    }
}
