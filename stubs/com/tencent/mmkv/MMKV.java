// Plain stand-in for the MMKV key-value store (com.tencent:mmkv). The served library needs its native
// code (libmmkv), which doesn't load on the JVM that runs the app here; the app only initializes it.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

public class MMKV {

    /** Makes the store's folder under the app's files and returns its path. */
    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
