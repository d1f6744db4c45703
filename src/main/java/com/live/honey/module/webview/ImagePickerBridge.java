/*
 * Reads the page's image picker calls and pulls their arguments, applying defaults. It passes them
 * to the MediaCallback when that callback is an ImagePickerListener, and the listener answers
 * later through sendResult.
 */
package com.live.honey.module.webview;

import com.welvavik.core.xwebview.XWebView;

import org.json.JSONObject;

import web.bridge.MediaCallback;
import web.bridge.MediaHandler;

/**
 * Handles image picker calls from the web page and passes them to an {@link ImagePickerListener}.
 */
public class ImagePickerBridge extends MediaHandler {

    public ImagePickerBridge(XWebView xWebView, MediaCallback mediaCallback) {
        super(xWebView, mediaCallback);
    }

    @Override
    public boolean handle(String namespace, String method, JSONObject json) {
        switch (method) {
            case "readImages": {
                // readImages takes its options from the nested "param" object but its callback
                // from the top level. Missing fields default to uuid "", showCamera false, max 0,
                // isCrop false, whRatio 1.0 and cropFramePadding 2.0. Without a listener or param
                // nothing is forwarded, yet the call still counts as handled.
                if (mediaCallback instanceof ImagePickerListener) {
                    JSONObject obj = json.optJSONObject("param");
                    if (obj != null) {
                        String uuid = obj.optString("uuid", "");
                        boolean showCamera = obj.optBoolean("showCamera", false);
                        int max = obj.optInt("max", 0);
                        boolean isCrop = obj.optBoolean("isCrop", false);
                        float whRatio = (float) obj.optDouble("whRatio", 1.0);
                        float cropFramePadding = (float) obj.optDouble("cropFramePadding", 2.0);
                        String callback = json.optString("callback");
                        ((ImagePickerListener) mediaCallback).onReadImages(uuid, showCamera, max, isCrop, whRatio, cropFramePadding, callback);
                    }
                }
                return true;
            }
            case "delCheckedImages": {
                if (mediaCallback instanceof ImagePickerListener) {
                    // Here uuid, guid and callback all come from the top-level object.
                    String uuid = json.optString("uuid", "");
                    String guid = json.optString("guid");
                    String callback = json.optString("callback");
                    ((ImagePickerListener) mediaCallback).onDeleteCheckedImages(uuid, guid, callback);
                }
                return true;
            }
        }
        // Other methods are left unhandled.
        return false;
    }

    public void sendResult(String callback, String result) {
        sendCallback(callback, result);
    }
}
