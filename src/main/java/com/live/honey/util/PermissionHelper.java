package com.live.honey.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import com.live.honeylite.R;
import com.welvavik.core.toast.Toaster;

import java.lang.reflect.Method;

import appcontext.AppContextHolder;

/**
 * Permission checks that the permission request library does not cover (overlay, background
 * starts, MIUI background pop-ups) and the settings screens where the user grants them.
 */
public class PermissionHelper {

    /** MIUI's app op for opening screens from the background. */
    private static final int OP_MIUI_BACKGROUND_START = 10021;
    private static final int OP_SYSTEM_ALERT_WINDOW = 24;

    /** Opens this app's details page in the system settings. */
    public static void openAppDetailsSettings() {
        Context context = AppContextHolder.getContext();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        start(context, intent);
    }

    /** Tells the user why the microphone is asked for. */
    public static void explainPermission() {
        Toaster.show(R.string.text_apply_audio_permission_tip);
    }

    /** Android 10 and later block activity starts from the background. */
    public static boolean isBackgroundStartRestricted() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** The overlay permission exempts an app from the background start block. */
    public static boolean canStartFromBackground(Context context) {
        return canDrawOverlays(context);
    }

    public static boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** MIUI's "open new windows while running in the background" switch; true when unknown. */
    public static boolean isBackgroundPopupAllowed(Context context) {
        Integer mode = checkOp(context, OP_MIUI_BACKGROUND_START);
        return mode == null || mode == AppOpsManager.MODE_ALLOWED;
    }

    /** From Android 6 the overlay permission is a system setting. */
    public static boolean useSystemOverlayPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean canDrawOverlays(Context context) {
        if (context == null) return false;
        if (!useSystemOverlayPermission()) return checkOverlayOp(context) == 1;
        return Settings.canDrawOverlays(context);
    }

    /** 1 when the overlay app op is allowed (or cannot be read), else 0. */
    public static int checkOverlayOp(Context context) {
        Integer mode = checkOp(context, OP_SYSTEM_ALERT_WINDOW);
        return mode == null || mode == AppOpsManager.MODE_ALLOWED ? 1 : 0;
    }

    public static void openOverlaySettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        if (!start(context, intent)) openAppDetailsSettings();
    }

    /** Before the system overlay setting existed, the switch sits on the app's details page. */
    public static void openOverlaySettingsPage(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        start(activity, intent);
    }

    /** The mode of a hidden app op, or null when it cannot be read. */
    private static Integer checkOp(Context context, int op) {
        if (context == null) return null;
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method method = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class);
            return (Integer) method.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
        } catch (Throwable e) {
            return null;
        }
    }

    private static boolean start(Context context, Intent intent) {
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
