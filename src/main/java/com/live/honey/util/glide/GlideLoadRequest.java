/*
 * Carries a URL as an API request. Its default headers send the current session ID as a cookie,
 * the encoded user agent and two fixed encoding flags.
 */
package com.live.honey.util.glide;

import com.live.honey.base.request.UserAgentUtil;
import com.welvavik.core.api.base.BaseApiRequest;

import app.http.client.DefaultHttpSettings;

import account.AccountManager2;

import java.util.HashMap;

public class GlideLoadRequest extends BaseApiRequest {

    private String mUrl;
    public GlideLoadRequest(String url) {
        mUrl = url;
        setApiDispose(new DefaultHttpSettings() {
            // The map is built on every call, so the session ID is read when headers are
            // requested, not at construction.
            @Override
            public HashMap<String, String> getDefaultHeaders() {
                HashMap<String, String> heardMap = new HashMap<>();
                heardMap.put("Cookie", "api_session=" + AccountManager2.getSessionId());
                heardMap.put("User-Agent", UserAgentUtil.getUserAgentEncoded());
                heardMap.put("Content-Encoding", "gizp");
                heardMap.put("isEncryption", "false");
                return heardMap;
            }
        });
    }

    @Override
    public String getUrl() {
        return mUrl;
    }
}
