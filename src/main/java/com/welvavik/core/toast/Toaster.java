// Stand-in for the toast helper of the app's core library (com.welvavik.core), which no registry
// serves: shows an android.widget.Toast on the main thread, with the members the callers use.
package com.welvavik.core.toast;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

public final class Toaster {

    /**
     * Stays null until init runs, and every show path returns silently while it is null, so toasts
     * requested before init are dropped.
     */
    private static Application sApplication;
    private static boolean sDebugMode;
    private static int sGravity = Gravity.BOTTOM;
    private static int sXOffset;
    private static int sYOffset;
    /**
     * Only showNow reads or writes this, on the main thread, so each new toast can cancel the
     * previous one and at most one stays on screen.
     */
    private static Toast sLastToast;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Toaster() {
    }

    public static void init(Application application) {
        sApplication = application;
    }

    public static void setDebugMode(boolean debug) {
        sDebugMode = debug;
    }

    public static boolean isDebugMode() {
        return sDebugMode;
    }

    /**
     * Applies only to toasts shown after this call; until then toasts sit at the bottom with zero
     * offsets.
     */
    public static void setGravity(int gravity, int xOffset, int yOffset) {
        sGravity = gravity;
        sXOffset = xOffset;
        sYOffset = yOffset;
    }

    public static void show(int resId) {
        Context context = sApplication;
        if (context == null) {
            return;
        }
        show(context.getText(resId));
    }

    /**
     * A null object shows the text "null" instead of being skipped, unlike a null CharSequence.
     */
    public static void show(Object object) {
        show(object == null ? "null" : String.valueOf(object));
    }

    public static void show(final CharSequence text) {
        if (sApplication == null || text == null || text.length() == 0) {
            return;
        }
        // Calls from other threads are posted to the main looper and the text is shown later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text);
        } else {
            MAIN.post(() -> showNow(text));
        }
    }

    private static void showNow(CharSequence text) {
        if (sLastToast != null) {
            sLastToast.cancel();
        }
        // Texts longer than 20 characters get the long duration: 21 characters show long, 20 show
        // short.
        Toast toast = Toast.makeText(sApplication, text,
                text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setGravity(sGravity, sXOffset, sYOffset);
        toast.show();
        sLastToast = toast;
    }
}
