/*
 * Builds the web view's user agent string from app, device, locale, channel and network data, and
 * caches it in a static field until resetUserAgent clears it.
 */
package com.live.honey.module.webview;

import android.text.TextUtils;

import com.live.honey.util.DeviceUtils;
import com.live.honey.util.lang.LocalManageUtil;

import appcontext.AppContextHolder;

import device.util.BaseDeviceUtils;
import com.welvavik.core.util.utilcode.util.NetworkUtils;

/**
 * UA字符串
 */
public class UserAgentHelper {
    public static String userAgent;

    public static void resetUserAgent() {
        userAgent = null;
    }

    public static String buildUserAgent() {
        String app = AppContextHolder.getAppName() + " ";
        String version = DeviceUtils.getVersionName() + " android/"; // 版本号
        String deviceModel = "1808(" + DeviceUtils.getModle() + ";"; // 设备型号
        String androidBrithday = "android " + BaseDeviceUtils.getOSVersion() + ";"; // 系统版本
        String language = LocalManageUtil.getLocaleLanguage() + ";";
        String marketSource = DeviceUtils.getMarketSource() + ";"; // 渠道标识
        // 1 if the device is connected, else 0, taken when the string is built; a cached agent
        // keeps the old value.
        String netTypeStr = "netType/" + (NetworkUtils.isConnected()?1:0); // 网络类型

        // The result starts with two fixed kit and webview tokens, then the app name, the version
        // name and "android/". It ends with a parenthesised, semicolon-separated group of model,
        // OS version, language and market source, closed by netType.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("TortaRiaKit/1.0.0 ");
        stringBuilder.append("TortaRiaWebView/").append(app);
        stringBuilder.append(version);
        stringBuilder.append(deviceModel);
        stringBuilder.append(androidBrithday);
        stringBuilder.append(language);
        stringBuilder.append(marketSource);
        stringBuilder.append(netTypeStr);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }

    /**
     * 获取请求用的 UA
     */
    public static String getUserAgent() {
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = buildUserAgent();
        }
        return userAgent;
    }
}
