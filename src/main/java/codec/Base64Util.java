package codec;

import android.util.Base64;

/**
 * Base64 for request parameters and keys: encoding gives one line without padding breaks
 * (NO_WRAP); decoding accepts wrapped or unwrapped input.
 */
public final class Base64Util {

    private Base64Util() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(byte[] data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
