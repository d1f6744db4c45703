/*
 * Makes a blurred copy of a bitmap at a chosen size. blur() scales and copies the source, clamps
 * the radius, and reads the pixels into an int array. It runs boxBlur four times, rows into a
 * buffer and columns back, then writes the pixels back; clamp and index let one boxBlur serve both
 * directions.
 */
package ui;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs bitmaps on the CPU: the image is scaled to the target size, then a box blur of the given
 * radius runs twice over rows and columns (close to a Gaussian blur).
 */
public final class BlurHelper {

    private static final BlurHelper INSTANCE = new BlurHelper();
    private static final int MAX_RADIUS = 25;

    public static BlurHelper getInstance() {
        return INSTANCE;
    }

    public Bitmap blur(Context context, Bitmap source, float radius, int outWidth, int outHeight) {
        int width = outWidth > 0 ? outWidth : source.getWidth();
        int height = outHeight > 0 ? outHeight : source.getHeight();
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
        // createScaledBitmap can hand back the source itself; then, or when the result is
        // immutable, a mutable ARGB_8888 copy is made, so setPixels never writes into the caller's
        // bitmap.
        Bitmap result = scaled.isMutable() && scaled != source ? scaled : scaled.copy(Bitmap.Config.ARGB_8888, true);
        // Rounded and held to 0..25: 30.4 gives 25, and 0.4 gives 0, which returns the scaled copy
        // unblurred.
        int r = Math.max(0, Math.min(Math.round(radius), MAX_RADIUS));
        if (r == 0) {
            return result;
        }
        int[] pixels = new int[width * height];
        result.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, buffer, width, height, r, true);
            // Rows go from pixels to buffer and columns from buffer to pixels, so after both
            // passes the result is back in pixels.
            boxBlur(buffer, pixels, width, height, r, false);
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /** One box-blur pass along rows (horizontal) or columns, from src into dst. */
    private static void boxBlur(int[] src, int[] dst, int width, int height, int r, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            int a = 0, red = 0, green = 0, blue = 0;
            for (int i = -r; i <= r; i++) {
                int p = src[index(line, clamp(i, length), width, horizontal)];
                // Seeds the 2r+1 window around position 0; positions before the start clamp to the
                // first pixel, and >>> keeps alpha unsigned.
                a += p >>> 24; red += (p >> 16) & 0xff; green += (p >> 8) & 0xff; blue += p & 0xff;
            }
            int size = 2 * r + 1;
            for (int i = 0; i < length; i++) {
                dst[index(line, i, width, horizontal)] =
                        ((a / size) << 24) | ((red / size) << 16) | ((green / size) << 8) | (blue / size);
                // Slides the window one step by dropping i-r and adding i+r+1: for r=1, dst[0] is
                // (2*p0+p1)/3, then p0 leaves and p2 enters.
                int out = src[index(line, clamp(i - r, length), width, horizontal)];
                int in = src[index(line, clamp(i + r + 1, length), width, horizontal)];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                green += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                blue += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        return horizontal ? line * width + i : i * width + line;
    }
}
