/*
 * Abstract request base that adds the logged-in session as a Cookie header. It also sends the same
 * User-Agent, gzip and isEncryption headers and the same location, network, device and language
 * parameters as ApiRequestBase. The URL comes from a private hostApi plus getPath. isSupportV2
 * defaults to false, so requests use the v1 hosts unless a subclass such as UploadRequest
 * overrides it.
 */
package com.live.honey.base.request;

import android.text.TextUtils;

import com.live.honey.module.main.LocationRepository;
import com.live.honey.util.DeviceIdUtils;
import com.live.honey.util.DeviceUtils;
import com.live.honey.util.lang.LocalManageUtil;
import com.welvavik.core.api.base.BaseApiBean;
import com.welvavik.core.api.base.BaseApiRequest;
import com.welvavik.core.util.utilcode.util.SPUtils;

import java.util.HashMap;

import app.http.client.DefaultHttpSettings;
import account.AccountManager2;
import app.util.Pair2;

public abstract class ApiRequestV1<T extends BaseApiBean> extends BaseApiRequest<T> {

    public ApiRequestV1() {
        setApiDispose(new DefaultHttpSettings() {
            @Override
            public HashMap<String, String> getDefaultHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                // The session id is read each time headers are built, so a new login shows up on
                // the next request without rebuilding this object.
                headers.put("Cookie", "api_session=" + AccountManager2.getSessionId()); //api请求头部加上Cookie: api_session=SESSION
                headers.put("User-Agent", UserAgentUtil.getUserAgentEncoded()); //api请求头部加上UserAgent
                headers.put("Content-Encoding", "gzip");
                headers.put("isEncryption", "true");
                return headers;
            }

            @Override
            public HashMap<String, String> getDefaultParams() {
                HashMap<String, String> params = new HashMap<String, String>();
                LocationRepository lr = LocationRepository.INSTANCE;
                params.put("lat", lr.getLatitude());
                params.put("lng", lr.getLongitude());
                String netType = com.welvavik.core.util.utilcode.util.NetworkUtils.getNetworkType();
                // A null or empty network type falls back to "other".
                if (TextUtils.isEmpty(netType)) {
                    netType = "other";
                }
                params.put("net", netType);
                params.put("uuid", DeviceIdUtils.getUuid());
                params.put("lang", LocalManageUtil.getLocaleLanguage());
                params.put("imsi", DeviceUtils.getIMSI());
                params.put("timeZone", DeviceUtils.getGmtTimeZone());
                return params;
            }
        });
    }

    private Pair2<String, String> hostApi() {
        String scheme = "https://";
        String hostTest = "lab-api.staging.example", hostRelease = "api-v1.prod.example";
        if (isSupportV2()) {
            hostTest = "lab-api.staging.example:8080";
            hostRelease = "api-v2.prod.example";

        }
        // With SP_KEY_DOMAIN true the test host is used, which for v2 includes port 8080;
        // otherwise the release host matching isSupportV2 is used.
        String host = SPUtils.getInstance("SP_NAME_SETTING").getBoolean("SP_KEY_DOMAIN", false) ? hostTest : hostRelease;
        return new Pair2<>(scheme, host);
    }


    @Override
    public String getUrl() {
        return String.format("%s%s%s", hostApi().first, hostApi().second, getPath());
    }

    public boolean isSupportV2() {
        return false;
    }

    public abstract String getPath();

}
