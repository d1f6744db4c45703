/*
 * Wraps PermissionX in static calls, so callers handle no library type except the returned
 * mediator. The eight request entry points all end in one of the two init overloads. Each of the
 * five checks ends in either isGranted or the notification check, and each answers false for a
 * null context without reaching the library.
 */
package permission;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionMediator;
import com.permissionx.guolindev.PermissionX;

/**
 * Runtime permissions through PermissionX: init/with/from/request start a request for an
 * activity or fragment; isGranted/hasPermission check one permission; hasPermission(context),
 * isAllowed and isEnabled tell whether the app may post notifications.
 */
public final class PermissionHelper {

    /**
     * Static-only holder: the private constructor stops instances.
     */
    private PermissionHelper() {
    }

    public static PermissionMediator init(FragmentActivity activity) {
        return PermissionX.init(activity);
    }

    public static PermissionMediator init(Fragment fragment) {
        return PermissionX.init(fragment);
    }

    /**
     * with, from and request are aliases of init for the same host, so a change to init reaches
     * all of them.
     */
    public static PermissionMediator with(FragmentActivity activity) {
        return init(activity);
    }

    public static PermissionMediator with(Fragment fragment) {
        return init(fragment);
    }

    public static PermissionMediator from(FragmentActivity activity) {
        return init(activity);
    }

    public static PermissionMediator from(Fragment fragment) {
        return init(fragment);
    }

    public static PermissionMediator request(FragmentActivity activity) {
        return init(activity);
    }

    public static PermissionMediator request(Fragment fragment) {
        return init(fragment);
    }

    public static boolean isGranted(Context context, String permission) {
        // A null context reads as not granted: isGranted(null, anyPermission) is false and
        // PermissionX is never called.
        return context != null && PermissionX.isGranted(context, permission);
    }

    public static boolean hasPermission(Context context, String permission) {
        return isGranted(context, permission);
    }

    /** Whether the app may post notifications. */
    public static boolean hasPermission(Context context) {
        return context != null && PermissionX.areNotificationsEnabled(context);
    }

    public static boolean isAllowed(Context context) {
        return hasPermission(context);
    }

    public static boolean isEnabled(Context context) {
        return hasPermission(context);
    }
}
