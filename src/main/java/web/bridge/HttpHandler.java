/*
 * Serves the "http" bridge module. A "request" action is moved to a background task. On that
 * thread the URL is checked against the host patterns, the JSON body is flattened into form-style
 * parameters, and the shared requester sends it as GET or POST. The response text, or an error
 * object, is then posted back to the page through the named JS callback on the main thread.
 */
package web.bridge;

import android.text.TextUtils;

import com.welvavik.core.xwebview.XWebView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.logging2.LogLevel;
import app.logging2.LogModule;
import app.logging2.TrackerRegistry;
import app.report.HttpRequester;
import app.report.RequesterHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import task.TaskExecutor;
import task.TaskPriority;

public class HttpHandler extends NativeHandler {
    public HttpHandler(XWebView webView) {
        super(webView);
    }

    @Override
    public boolean handle(String module, String action, JSONObject data) {
        // Only "request" is acted on; other actions are ignored, and a null action throws
        // NullPointerException from the string switch.
        switch (action) {
            case "request":
                String method = data.optString("method", "get");
                // optString gives an empty string for a missing url or callback; an empty url is
                // rejected later in performRequest.
                String url = data.optString("url");
                JSONObject requestData = data.optJSONObject("data");
                String callback_name = data.optString("callback");
                // The network call blocks, so it runs on the executor rather than the bridge's
                // calling thread.
                TaskExecutor.execute(TaskPriority.Normal, new Runnable() {
                    @Override
                    public void run() {
                        dispatchRequest(HttpHandler.this, url, method, requestData, callback_name);
                    }
                });
                break;
        }
        // The request's outcome reaches the page only through the callback, so false is returned
        // even when a request was queued.
        return false;
    }

    public static void dispatchRequest(HttpHandler handler, String url, String method, JSONObject requestData, String callback_name) {
        handler.performRequest(url, method, requestData, callback_name);
    }

    /**
     * Runs on the executor thread: the requester call is synchronous, and only the final callback
     * hop goes to the main thread.
     */
    public final void performRequest(String url, String method, JSONObject requestData, String callback_name) {
        // This early return, like the host check below, only logs; the JS callback is never
        // invoked, so the page gets no reply.
        if (!RequesterHolder.getInstance().hasRequester()) {
            TrackerRegistry.INSTANCE.getTracker(LogModule.WEBKIT).tag("XWebView").log(LogLevel.ERROR, "IHttpRequester not initialized yet, skip http request");
            return;
        }
        if (TextUtils.isEmpty(url) || !UrlWhitelist.isWhitelisted(url)) {
            TrackerRegistry.INSTANCE.getTracker(LogModule.WEBKIT).tag("XWebView").log(LogLevel.ERROR, "url host not in host patterns, skip http request");
            return;
        }
        HttpRequester requester = RequesterHolder.getInstance().getRequester();
        String postData;
        Map<String, String> params = new HashMap<>();
        if (requestData != null) {
            flattenParams(params, requestData, null);
        }

        // Any method other than "get" (case-insensitive), such as "put" or a typo, is sent as
        // POST.
        if ("get".equalsIgnoreCase(method)) {
            postData = requester.get(url, params, null);
        } else {
            postData = requester.post(url, params, null);
        }

        // An empty or null response becomes {"ec":-1,"em":...,"data":""}, so the page always
        // receives JSON it can parse.
        if (TextUtils.isEmpty(postData)) {
            JSONObject errorObj = new JSONObject();
            try {
                errorObj.put("ec", -1);
                errorObj.put("em", "Network request failed, please try again later");
                errorObj.put("data", "");
                callbackAsync(callback_name, errorObj.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            callbackAsync(callback_name, postData);
        }
    }

    /**
     * 遍历 JSONObject，解析普通字段、嵌套对象和数组
     */
    public static void flattenParams(Map<String, String> params, JSONObject jsonParams, String parentKeyPattern) {
        // Nested keys are built as format patterns. For {"a":{"b":1,"c":[2,3]},"d":[{"e":4}]} the
        // result is a[b]=1, a[c][0]=2, a[c][1]=3, d[0][e]=4. Two paths giving the same text
        // overwrite each other in params.
        Iterator<String> keys = jsonParams.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = jsonParams.opt(key); // 使用 opt 更安全，遇到坏数据不抛异常返回 null
            // opt returns null only for a missing key; a JSON null arrives as JSONObject.NULL and
            // is stored as the text "null".
            if (value == null) continue;

            if (value instanceof JSONObject) {
                String newParentKey = formatIndexedKey(parentKeyPattern, key, -1);
                flattenParams(params, (JSONObject) value, newParentKey);

            } else if (value instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray) value;
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    Object itemValue = jsonArray.opt(i);
                    if (itemValue == null) continue;

                    if (itemValue instanceof JSONObject) {
                        String newParentKey = formatIndexedKey(parentKeyPattern, key, i);
                        flattenParams(params, (JSONObject) itemValue, newParentKey);
                    } else {
                        // Scalars in an array take the plain key plus an index, e.g. c inside a
                        // gives a[c][0].
                        String finalKey = formatKey(parentKeyPattern, key) + "[" + i + "]";
                        params.put(finalKey, itemValue.toString());
                    }
                }
            } else {
                String finalKey = formatKey(parentKeyPattern, key);
                params.put(finalKey, value.toString());
            }
        }
    }

    /**
     * With no parent the key is used as is; otherwise it fills the %s slot of the parent pattern,
     * e.g. "a[%s]" with "b" gives "a[b]".
     */
    public static String formatKey(String parentKeyPattern, String k) {
        if (isEmpty(parentKeyPattern)) return k;
        return String.format(parentKeyPattern, k);
    }

    public static String formatIndexedKey(String parentKeyPattern, String k, int index) {
        // An index of -1 marks a nested object ("a" gives "a[%s]"); a non-negative index marks an
        // object inside an array ("d", 0 gives "d[0][%s]").
        String pattern = (index < 0) ? "[%s]" : "[" + index + "][%s]";
        if (isEmpty(parentKeyPattern)) {
            // Doubling % keeps a key such as "x%y" from being read as a format conversion when
            // this pattern is later passed to String.format.
            return k.replace("%", "%%") + pattern;
        } else {
            return String.format(parentKeyPattern, k).replace("%", "%%") + pattern;
        }
    }

    public static boolean isEmpty(final CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

}
