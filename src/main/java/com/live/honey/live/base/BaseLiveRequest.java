/*
 * Base for live-room API requests that are sent with a common set of headers and query parameters.
 * The constructor installs a settings object whose two methods build a fresh map each time they
 * are called, so session, location, network and room values are read at that moment rather than
 * when the request object was made. The URL is built from a fixed scheme, a host chosen by the V2
 * flag and a stored developer setting, and the path that each subclass supplies.
 */
package com.live.honey.live.base;

import android.text.TextUtils;

import com.live.honey.base.request.UserAgentUtil;
import com.live.honey.live.component.voiceConnection.media.ConnectManager;
import com.live.honey.module.main.LocationRepository;
import com.live.honey.util.DeviceUtils;
import com.live.honey.util.DeviceIdUtils;
import com.live.honey.util.lang.LocalManageUtil;
import com.welvavik.core.api.base.BaseApiBean;
import com.welvavik.core.api.base.BaseApiRequest;
import com.welvavik.core.util.utilcode.util.SpUtils;

import app.http.client.DefaultHttpSettings;

import account.AccountManager2;

import com.welvavik.core.util.utilcode.util.NetworkUtils;

import app.util.Pair2;

import java.util.HashMap;

public abstract class BaseLiveRequest<T extends BaseApiBean> extends BaseApiRequest<T> {
    public BaseLiveRequest() {
        setApiDispose(new DefaultHttpSettings() {
            @Override
            public HashMap<String, String> getDefaultHeaders() {
                HashMap<String, String> map = new HashMap<>();
                // The session id travels as a cookie named api_session rather than as a parameter.
                String cookie = "api_session=" + AccountManager2.getSessionId();
                map.put("Cookie", cookie);
                String userAgent = UserAgentUtil.getUserAgentEncoded();
                map.put("User-Agent", userAgent);
                map.put("Content-Encoding", "gzip");
                map.put("isEncryption", String.valueOf(true));
                return map;
            }

            @Override
            public HashMap<String, String> getDefaultParams() {
                HashMap<String, String> defaultParams = new HashMap<>();
                defaultParams.put("lat", LocationRepository.INSTANCE.getLatitude());
                defaultParams.put("lng", LocationRepository.INSTANCE.getLongitude());
                String net = NetworkUtils.getNetworkType();
                // TextUtils.isEmpty is true for null as well as "", so either case is sent as
                // "other".
                defaultParams.put("net", TextUtils.isEmpty(net) ? "other" : net);
                defaultParams.put("uuid", DeviceIdUtils.getUuid());
                String lang = LocalManageUtil.getLocaleLanguage();
                defaultParams.put("lang", lang);
                defaultParams.put("imsi", DeviceUtils.getIMSI());
                defaultParams.put("timeZone", DeviceUtils.getGmtTimeZone());
                defaultParams.put("roomId", BaseLiveParams.INSTANCE.getRoomId());
                defaultParams.put("version", String.valueOf(BaseLiveParams.INSTANCE.getVersion()));
                defaultParams.put("linkVersion", String.valueOf(BaseLiveParams.INSTANCE.getLinkVersion()));
                // The channel id is sent only when it is non-empty, but the role is always sent,
                // even with no channel.
                if (!TextUtils.isEmpty(ConnectManager.getConnectManager().getChannelId())) {
                    defaultParams.put("channelId", ConnectManager.getConnectManager().getChannelId());
                }
                defaultParams.put("role", String.valueOf(ConnectManager.getConnectManager().getRole()));
                return defaultParams;
            }
        });
    }

    public abstract String getPath();

    /**
     * Subclasses return true to switch both the live host and the test host to the second pair.
     */
    public boolean isSupportV2() {
        return false;
    }

    private Pair2<String, String> hostApi() {
        String http = "https://";
        String testHost;
        String host;
        if (isSupportV2()) {
            testHost = "lab-api.staging.example:8080";
            host = "api-v2.service.example";
        } else {
            testHost = "lab-api.staging.example";
            host = "api-v1.service.example";
        }
        // The flag defaults to false, so the live host is used unless the setting has been stored
        // as true.
        boolean isDevHost = SpUtils.getInstance("SP_NAME_SETTING").getBoolean("SP_KEY_DOMAIN", false);
        host = isDevHost ? testHost : host;
        return new Pair2<String, String>(http, host);
    }


    @Override
    public String getUrl() {
        return String.format("%s%s%s", hostApi().first, hostApi().second, getPath());
    }

}
