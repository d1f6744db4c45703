/*
 * Static device flags. A class initializer sets isGalaxyS2 when Build.MODEL is exactly GT-I9100 or
 * GT-I9100G; the other fields keep their initial values.
 */
package app.cache.api;

import android.os.Build;

public class DeviceQuirks {
    public static boolean isGalaxyS2;
    public static boolean forceSoftware;
    public static int sampleRateIndex = 1;
    public static int channelCount = 1;

    static {
        String model = Build.MODEL;
        if ("GT-I9100".equals(model) || "GT-I9100G".equals(model)) {
            isGalaxyS2 = true;
        }
    }
}
