// Small replacement for the utility part of the app's core library (com.welvavik.core.util.utilcode),
// which no registry serves; only the members the app calls.
package com.welvavik.core.util.utilcode.util;

import android.content.Context;
import android.net.Uri;

public final class UriUtil {
    private UriUtil() {
    }

    public static String getFilePath(Context context, Uri uri) {
        return UriUtils.getPathFromUri(context, uri);
    }

    public static String getPathFromUri(Context context, Uri uri) {
        return UriUtils.getPathFromUri(context, uri);
    }
}
