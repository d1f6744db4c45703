/*
 * Checks whether the app may draw over other apps, reported as 1 for yes and 0 for no. When it may
 * not, a dialog is shown whose confirm path opens the matching settings screen.
 * requestOverlayPermission ties these together: a missing permission leads to the dialog, and a
 * present one to PermissionCallback.hasPermission.
 */
package com.live.honey.util;

import android.app.Activity;
import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.live.honey.view.MaterialDialogFactory;
import com.live.honeylite.R;
import com.welvavik.core.util.utilcode.util.ActivityUtils;

/******************************************************************
 * 描述：显示到最上层的权限申请 相关工具
 ******************************************************************/
public class OverlayPermissionUtils {

    /**
     * A null context counts as granted. Otherwise PermissionHelper decides whether the system
     * overlay check or the op check applies.
     */
    public static int hasOverlayPermission(Context context) {
        if (context == null) {
            return 1;
        }
        if (PermissionHelper.useSystemOverlayPermission()) {
            if (!PermissionHelper.canDrawOverlays(context)) {
                return 0;
            }
            return 1;
        } else if (PermissionHelper.checkOverlayOp(context) != 1) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * 请求悬浮框显示权限
     */
    public static void requestOverlayPermission(Activity activity, PermissionCallback callback) {
        if (hasOverlayPermission(activity) == 0) {
            // An activity that is no longer alive gets no dialog and no callback.
            if (!ActivityUtils.isActivityAlive(activity)) {
                return;
            }
            showOverlayPermissionDialog(activity, callback);
        } else if (callback != null) {
            callback.hasPermission();
        }
    }

    /**
     * 提示开启悬浮框显示权限提醒
     */
    public static void showOverlayPermissionDialog(Context context, PermissionCallback callback) {
        try {
            // The first callback reports onNegative. The second reports onPositive, then opens
            // settings with any failure swallowed.
            MaterialDialog dialog = MaterialDialogFactory.INSTANCE.createDialogWithCallbacks(context, materialDialog -> {
                if (callback != null) {
                    callback.onNegative();
                }
                return null;
            }, materialDialog2 -> {
                if (callback != null) {
                    callback.onPositive();
                }
                try {
                    if (PermissionHelper.useSystemOverlayPermission()) {
                        PermissionHelper.openOverlaySettings(context);
                    } else if (context instanceof Activity) {
                        PermissionHelper.openOverlaySettingsPage((Activity) context);
                    }
                } catch (Throwable unused) {
                }
                return null;
            });
            // With no dialog, nothing is shown and no callback runs.
            if (dialog != null) {
                dialog.message(R.string.text_float_permission_tip, null, null);
                dialog.show();
            }
        } catch (Throwable unused) {
        }
    }

    public interface PermissionCallback {

        void hasPermission();

        void onNegative();

        void onPositive();
    }

}
