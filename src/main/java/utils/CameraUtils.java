package utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Camera checks for the media picker.
 */
public final class CameraUtils {
    private CameraUtils() {
    }

    /** True when the device has any camera. */
    public static boolean hasCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }
}
