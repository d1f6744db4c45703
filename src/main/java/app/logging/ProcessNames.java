/*
 * Finds the current process name by trying three sources in turn and stores the result in a shared
 * static field. The public API on Android P and later comes first, then a reflective call into
 * ActivityThread, then a scan of running processes by pid. TextUtils.isEmpty treats null and empty
 * alike, so a source yielding either falls through to the next one. If every source fails, the
 * empty result leaves the cache unresolved and the next call tries again.
 */
package app.logging;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;
import java.util.List;

public class ProcessNames {
    /**
     * Empty means not yet resolved, and once it holds a non-empty name that value is returned
     * without further lookups.
     */
    public static String cachedName = "";

    public static String getProcessName(@NonNull Context context) {
        if (!TextUtils.isEmpty(cachedName)) {
            return cachedName;
        }

        cachedName = getProcessNameFromApplication();
        if (!TextUtils.isEmpty(cachedName)) {
            return cachedName;
        }
        cachedName = getProcessNameByReflection();
        if (!TextUtils.isEmpty(cachedName)) {
            return cachedName;
        }

        // The last fallback's result is stored and returned even when it is empty.
        cachedName = getProcessNameFromActivityManager(context);
        return cachedName;
    }

    public static String getProcessNameFromActivityManager(@NonNull Context context) {
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
            if (infos != null) {
                for (ActivityManager.RunningAppProcessInfo info : infos) {
                    // Matches this process's own pid among the app processes the system reports.
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        return "";
    }

    @NonNull
    public static String getProcessNameByReflection() {
        String processName = "";
        try {
            @SuppressLint("PrivateApi")
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            @SuppressLint("DiscouragedPrivateApi")
            Method methodCurrentProcessName = activityThread.getDeclaredMethod("currentProcessName");
            methodCurrentProcessName.setAccessible(true);
            // currentProcessName is static, so it is invoked with a null receiver.
            Object o = methodCurrentProcessName.invoke(null);
            if (o instanceof String) {
                processName = (String) o;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return processName;
    }

    @NonNull
    public static String getProcessNameFromApplication() {
        // Application.getProcessName exists only from API 28 (P) onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }

        // Fail silently
        return "";
    }
}
