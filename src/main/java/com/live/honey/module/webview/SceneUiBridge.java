/*
 * Logs each of the page's UI calls and maps it onto a UiCallback method; SceneUiListener turns
 * those calls back into screen hooks.
 */
package com.live.honey.module.webview;

import com.welvavik.core.xwebview.XWebView;

import org.json.JSONObject;

import router.ActionRouter;
import app.log.LoganLogger;
import web.bridge.UiCallback;
import web.bridge.UiHandler;

public class SceneUiBridge extends UiHandler {

    public SceneUiBridge(XWebView xWebView, UiCallback uiCallback) {
        super(xWebView, uiCallback);
    }

    @Override
    public boolean handle(String namespace, final String method, JSONObject json) {
        LoganLogger.INSTANCE.debug("SCUIBridge", "namespace:" + namespace + ", method:" + method + ", params:" + json);
        switch (method) {
            // showNavBar calls hideLoading and close calls showLoading, which SceneUiListener
            // turns into onShowToolbar and onClose.
            case "showNavBar":
                if (uiCallback != null) {
                    uiCallback.hideLoading();
                }
                return true;
            case "close":
                if (uiCallback != null) {
                    uiCallback.showLoading();
                }
                return true;
            case "setTitle":
                if (uiCallback != null) {
                    // The title reaches the callback through showToast, which SceneUiListener
                    // passes on as onTitleChanged.
                    String title = json.optString("title");
                    uiCallback.showToast(title);
                }
                return true;
            case "statusBar":
                if (uiCallback != null) {
                    // isLight defaults to false and goes to setRefreshing. SceneUiListener then
                    // reports toolbar visibility as its opposite, so true hides the toolbar.
                    boolean isLight = json.optBoolean("isLight", false);
                    uiCallback.setRefreshing(isLight);
                }
                return true;
            case "effect": {
                String effectId = json.optString("effectID");
                String type = json.optString("type");
                String extData = json.optString("effectExt");
                String imgUrl = json.optString("imgURL");
                // Effects go only to a SceneUiListener, and fields absent from the JSON arrive as
                // empty strings.
                if (uiCallback != null && uiCallback instanceof SceneUiListener) {
                    ((SceneUiListener) uiCallback).onEffect(effectId, type, extData, imgUrl);
                }
                return true;
            }
            case "openGoto": {
                // Routing does not need uiCallback, and the router's result is not used; the call
                // always counts as handled.
                ActionRouter.route(webView.getContext(), json.toString());
                return true;
            }
            default:
                return false;
        }
    }
}
