// Small replacement for the utility part of the app's core library (com.welvavik.core.util.utilcode),
// which no registry serves; only the members the app calls.
package com.welvavik.core.util.utilcode.util;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

public final class VibrateUtils {
    private VibrateUtils() {
    }

    /** Vibrates once for the given time; needs the VIBRATE permission, else nothing happens. */
    public static void vibrate(long millis) {
        Vibrator vibrator = (Vibrator) Utils.getApp().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(millis);
            }
        } catch (SecurityException ignored) {
            // no VIBRATE permission
        }
    }
}
