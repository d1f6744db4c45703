/*
 * Makes process-unique string ids by joining a random seven-character prefix, chosen once when the
 * class loads, with an incrementing counter, for example "aZ3k9Q0-0", then "aZ3k9Q0-1".
 */
package app.util.id;

import java.util.Random;

/**
 * Description:  生成 id
 */
public abstract class IdGenerator {
    public static Random random = new Random();
    /**
     * Digits occur twice in this alphabet, so each digit is twice as likely to be drawn as each
     * letter.
     */
    public static char[] chars = "0123456789abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    public static String prefix = randomString(7) + "-";
    public static long counter = 0;


    /**
     * Synchronized on the class, so concurrent callers never receive the same counter value.
     */
    public synchronized static String nextId() {
        return prefix + Long.toString(counter++);
    }

    public static String randomString(int length) {
        // Lengths below 1 return null instead of an empty string.
        if (length < 1) {
            return null;
        }

        // Create a char buffer to put random letters and numbers in.
        char[] randBuffer = new char[length];
        for (int i = 0; i < randBuffer.length; i++) {
            randBuffer[i] = chars[random.nextInt(chars.length)];
        }
        return new String(randBuffer);
    }
}
