// Small replacement for the utility part of the app's core library (com.welvavik.core.util.utilcode),
// which no registry serves; only the members the app calls.
package com.welvavik.core.util.utilcode.util;

import java.io.File;

public final class PathUtil {
    private PathUtil() {
    }

    /** The app's files root (external when mounted), without a trailing separator. */
    public static String getRootPath() {
        File dir = Utils.getApp().getExternalFilesDir(null);
        return (dir != null ? dir : Utils.getApp().getFilesDir()).getAbsolutePath();
    }

    /** A folder under the app's files root, made when missing. */
    public static File getExternalFilesDir(String child) {
        File dir = new File(getRootPath() + child);
        FileUtils.createOrExistsDir(dir);
        return dir;
    }
}
