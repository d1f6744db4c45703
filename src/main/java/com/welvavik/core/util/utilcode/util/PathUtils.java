// Small replacement for the utility part of the app's core library (com.welvavik.core.util.utilcode),
// which no registry serves; only the members the app calls.
package com.welvavik.core.util.utilcode.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public final class PathUtils {
    private PathUtils() {
    }

    /** The app's own files folder (external when mounted), ending with a separator. */
    public static String getAppDirPath() {
        File dir = Utils.getApp().getExternalFilesDir(null);
        if (dir == null) {
            dir = Utils.getApp().getFilesDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String getExternalFilesPath(String type) {
        File dir = Utils.getApp().getExternalFilesDir(type);
        return dir == null ? "" : dir.getAbsolutePath();
    }

    public static String getExternalCachePath() {
        File dir = Utils.getApp().getExternalCacheDir();
        return dir == null ? "" : dir.getAbsolutePath();
    }

    public static String getPath(Context context, Uri uri) {
        return UriUtils.getPathFromUri(context, uri);
    }
}
