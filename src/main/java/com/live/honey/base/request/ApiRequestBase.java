/*
 * Abstract base for API requests that fixes the shared headers, the shared query parameters and
 * URL assembly. Subclasses supply only the path and whether they target the v2 host. The
 * constructor installs settings whose getDefaultHeaders and getDefaultParams build a new map on
 * every call, so location, network type and language are read at that moment. Unlike ApiRequestV1,
 * no session cookie header is added.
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
import app.util.Pair2;

public abstract class ApiRequestBase<T extends BaseApiBean> extends BaseApiRequest<T> {


    public ApiRequestBase() {
        setApiDispose(new DefaultHttpSettings() {
            @Override
            public HashMap<String, String> getDefaultHeaders() {
                HashMap<String, String> headers = new HashMap<>();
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
                // A null or empty network type is sent as "other", so the net parameter is never
                // blank.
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

    @Override
    public String getUrl() {
        return String.format("%s%s%s", hostApi().first, hostApi().second, getPath());
    }


    public final Pair2<String, String> hostApi() {
        String scheme = "https://";
        String hostTest = "lab-api.staging.example", hostRelease = "api-v1.prod.example";
        if (isSupportV2()) {
            hostTest = "lab-api.staging.example:8080";
            hostRelease = "api-v2.prod.example";

        }
        // The SP_KEY_DOMAIN setting switches to the test host. With it unset (default false),
        // isSupportV2 true selects the v2 release host and false the v1 release host.
        String host = SPUtils.getInstance("SP_NAME_SETTING").getBoolean("SP_KEY_DOMAIN", false) ? hostTest : hostRelease;
        return new Pair2<>(scheme, host);
    }

    public abstract boolean isSupportV2();

    public abstract String getPath();

}
