/*
 * Bridge handler for the "app" module whose handle ignores every action and returns false.
 */
package web.bridge;

import com.welvavik.core.xwebview.XWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class AppHandler extends NativeHandler{
    public AppHandler(XWebView webView) {
        super(webView);
    }

    @Override
    public boolean handle(String module, String action, JSONObject jsonObject) throws JSONException {
        return false;
    }
}
