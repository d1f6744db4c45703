/*
 * Builds ids from an optional caller prefix, an eight-character random segment picked once at
 * class load, a dash and a shared counter. The synchronized methods keep counter increments from
 * colliding.
 */
package com.live.honey.util;

import android.text.TextUtils;

import java.util.Random;

public abstract class IdGenerator {
    public static Random random = new Random();
    public static char[] alphabet = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    public static String prefix = randomString(8) + "-";
    public static long sequence = 0;

    public static synchronized String nextId() {
        return nextIdWithPrefix(null);
    }

    public static synchronized String nextIdWithPrefix(String mPrefix) {
        if (TextUtils.isEmpty(mPrefix)) {
            mPrefix = "";
        }
        // E.g. prefix "msg" gives "msg" plus the random segment plus "-0", and "-1" on the next
        // call.
        return mPrefix + prefix + Long.toString(sequence++);
    }

    public static String randomString(int length) {
        if (length < 1) {
            return null;
        }
        char[] array = new char[length];
        for (int i = 0; i < length; i++) {
            array[i] = alphabet[random.nextInt(62)];
        }
        return new String(array);
    }
}
