package com.live.honey.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.TimeZone;

import appcontext.AppContextHolder;
import device.util.BaseDeviceUtils;

/**
 * App and device facts for requests and reports (version, channel, time zone, signature), and
 * shortcuts to the system settings screens. The device queries of BaseDeviceUtils are reached
 * through this class too.
 */
public class DeviceUtils extends BaseDeviceUtils {

    private static final String META_CHANNEL = "CHANNEL";

    private static PackageInfo packageInfo(int flags) {
        Context context = AppContextHolder.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo(0);
        return info != null && info.versionName != null ? info.versionName : "";
    }

    public static int getIntVersionCode() {
        PackageInfo info = packageInfo(0);
        if (info == null) return 0;
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? (int) info.getLongVersionCode() : info.versionCode;
    }

    public static String getVersionCode() {
        return String.valueOf(getIntVersionCode());
    }

    /** The SIM operator code (MCC and MNC, the head of the IMSI); "" when there is no SIM. */
    public static String getIMSI() {
        try {
            TelephonyManager tm = (TelephonyManager) AppContextHolder.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            String operator = tm != null ? tm.getSimOperator() : null;
            return operator != null ? operator : "";
        } catch (Exception e) {
            return "";
        }
    }

    /** The device time zone as an offset, e.g. "GMT+08:00" or "GMT-03:30". */
    public static String getGmtTimeZone() {
        int offsetMinutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        char sign = offsetMinutes < 0 ? '-' : '+';
        offsetMinutes = Math.abs(offsetMinutes);
        return String.format(Locale.ENGLISH, "GMT%c%02d:%02d", sign, offsetMinutes / 60, offsetMinutes % 60);
    }

    /** The install channel from the manifest meta-data CHANNEL; "" when not set. */
    public static String getMarketSource() {
        Context context = AppContextHolder.getContext();
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null) {
                Object value = ai.metaData.get(META_CHANNEL);
                if (value != null) return String.valueOf(value);
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /** The store that installed the app, else the manifest channel. */
    public static String getAppsChannelInfo() {
        Context context = AppContextHolder.getContext();
        String installer = null;
        try {
            installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(installer) ? getMarketSource() : installer;
    }

    /** SHA-1 of the app's signing certificate as colon-separated upper-case hex; "" on failure. */
    @SuppressWarnings("deprecation")
    public static String sHA1(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) return "";
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                if (i > 0) sb.append(':');
                sb.append(String.format(Locale.ENGLISH, "%02X", digest[i] & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** Whether Google Maps (a Google apps marker) is installed. */
    public static boolean hasGoogleMap() {
        try {
            AppContextHolder.getContext().getPackageManager().getPackageInfo("com.google.android.apps.maps", 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Base64 text to UTF-8 text; "" for empty or malformed input. */
    public static String base64Decode(String value) {
        if (TextUtils.isEmpty(value)) return "";
        try {
            return new String(Base64.decode(value, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    public static void openWifiSetting(Activity activity) {
        if (activity == null) return;
        startSafely(activity, new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    public static void launchAppSetting(Context context) {
        if (context == null) return;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        startSafely(context, intent);
    }

    /** The app's notification settings, falling back to its details screen. */
    public static void launchAppNotification(Context context) {
        if (context == null) return;
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        if (!startSafely(context, intent)) launchAppSetting(context);
    }

    private static boolean startSafely(Context context, Intent intent) {
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
