/*
 * Builds and caches the User-Agent string sent with API requests, plus a header-safe copy.
 * getUserAgent puts together the app name, version, device model, OS version, language, market
 * source, a 0/1 Google services flag and the screen size. getUserAgentEncoded keeps printable
 * ASCII and URL-encodes every other character. Setting needsRefresh rebuilds both on the next
 * call.
 */
package com.live.honey.base.request;

import android.text.TextUtils;

import com.live.honey.util.AndroidUtils;
import com.live.honey.util.DeviceUtils;
import com.live.honey.util.lang.LocalManageUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.sdk2.SdkConfigHolder;
import device.util.BaseDeviceUtils;

public class UserAgentUtil {
    /**
     * Read and cleared by getUserAgent; getUserAgentEncoded checks it too, so both caches are
     * rebuilt together.
     */
    public static boolean needsRefresh = false;
    public static String mUserAgentEncoded;
    public static String mUserAgent;

    public static String getUserAgentEncoded() {
        if (TextUtils.isEmpty(mUserAgentEncoded) || needsRefresh) {
            String userAgent = getUserAgent();
            StringBuilder sb = new StringBuilder();
            for (int i = 0, length = userAgent.length(); i < length; i++) {
                char c = userAgent.charAt(i);
                // Characters 32 to 126 pass through; others become UTF-8 percent escapes, e.g. é
                // becomes %C3%A9 and a tab becomes %09.
                if (c > 31 && c < 127) {
                    sb.append(c);
                } else {
                    try {
                        sb.append(URLEncoder.encode(String.valueOf(c), "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
            mUserAgentEncoded = sb.toString();
        }
        return mUserAgentEncoded;
    }


    public static String getUserAgent() {
        if (TextUtils.isEmpty(mUserAgent) || needsRefresh) {
            needsRefresh = false;
            // Clearing the encoded cache here makes getUserAgentEncoded re-encode even though
            // needsRefresh has already been reset.
            mUserAgentEncoded = null;
            final String appName =  SdkConfigHolder.INSTANCE.getInstance().getAppName();
            StringBuffer agent = new StringBuffer();
            agent.append(appName);
            agent.append("/");
            agent.append(DeviceUtils.getVersionName());
            agent.append(" ");
            agent.append("Android/");
            // Example result: "App/1.2.0 Android/1808 (Model; Android 13; en; store; Gapps 1;
            // 1080*2400)".
            agent.append(1808);
            agent.append(" ");
            agent.append("(");

            //手机型号
            agent.append(DeviceUtils.getModle()+";");
            agent.append(" ");

            //安卓版本
            agent.append("Android "+ BaseDeviceUtils.getOSVersion()+";");
            agent.append(" ");

            //当前语言
            agent.append(LocalManageUtil.getLocaleLanguage()+";");
            agent.append(" ");

            //渠道号
            agent.append(DeviceUtils.getMarketSource()+";");
            agent.append(" ");

            // Gapps  是否内置 google services
            agent.append("Gapps "+(DeviceUtils.hasGoogleMap()?1:0));
            agent.append(";");
            agent.append(" ");

            //屏幕尺寸
            agent.append(String.format("%s*%s", AndroidUtils.getScreenWidth(), AndroidUtils.getScreenHeight()));
            agent.append(")");

            try {
                mUserAgent = new String(agent.toString().getBytes(), "UTF-8");
            } catch (Exception e) {
                // If the re-decoding throws, the assembled string is kept as is.
                mUserAgent = agent.toString();
            }
        }
        return mUserAgent;
    }
}
