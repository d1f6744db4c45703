// Small replacement for the utility part of the app's core library (com.welvavik.core.util.utilcode),
// which no registry serves; only the members the app calls.
package com.welvavik.core.util.utilcode.util;

public final class PasswordUtils {
    private PasswordUtils() {
    }

    /** 6 to 20 characters, with no white space. */
    public static boolean isValid(String password) {
        return password != null && password.matches("\\S{6,20}");
    }
}
