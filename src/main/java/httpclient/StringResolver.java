package httpclient;

import android.content.Context;

import appcontext.AppContextHolder;

/**
 * Reads string resources through the application context; empty before the context is set.
 */
public final class StringResolver {

    private StringResolver() {
    }

    public static String get(int resId) {
        Context context = AppContextHolder.getContext();
        return context == null ? "" : context.getString(resId);
    }
}
