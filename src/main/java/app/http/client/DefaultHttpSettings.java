/*
 * Supplies the HTTP client's defaults: headers built from values stored under "cookie" and
 * "User-Agent" in SPUtils, an empty params map, 20 * 1000 as the max repeat time and 3 retries.
 */
package app.http.client;

import com.welvavik.core.util.utilcode.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class DefaultHttpSettings implements HttpSettings {
    @Override
    public Map<String, String> getDefaultHeaders() {
        // A new map is built on every call, so the next request picks up a changed stored cookie
        // or user agent.
        Map<String, String> headers = new HashMap<>();
        headers.put("cookie", SPUtils.getInstance().getString("cookie"));
        headers.put("Content-Encoding", "gizp");
        headers.put("User-Agent", SPUtils.getInstance().getString("User-Agent"));
        return headers;
    }

    @Override
    public Map<String, String> getDefaultParams() {
        Map<String, String> params = new HashMap<>();
        return params;
    }

    @Override
    public int getMaxRepeatTime() {
        return 20 * 1000;
    }

    @Override
    public int getReTryCount() {
        return 3;
    }
}
