package device.util;

import android.text.TextUtils;
import android.webkit.URLUtil;

/**
 * Null-safe string checks.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !TextUtils.isEmpty(s);
    }

    /** Not null and not only whitespace. */
    public static boolean isValid(String s) {
        return s != null && !s.trim().isEmpty();
    }

    /** An http or https address, such as a file the server already holds. */
    public static boolean isValidUrl(String s) {
        return isValid(s) && URLUtil.isNetworkUrl(s.trim());
    }

    /** Same as {@link #isValidUrl}. */
    public static boolean isUrl(String s) {
        return isValidUrl(s);
    }
}
