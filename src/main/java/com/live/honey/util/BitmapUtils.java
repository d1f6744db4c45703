/*
 * Re-encodes a bitmap as JPEG at falling quality until it fits a size cap, then decodes those
 * bytes back into a new bitmap. getCompressStep sets each quality drop from the current size.
 * readImageDimensions reads only the file's bounds, swaps them for a quarter-turn Exif
 * orientation, and falls back to a 200 dp square.
 */
package com.live.honey.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import appcontext.AppContextHolder;

public class BitmapUtils {

    /**
     * Resolved once, when the class is first loaded, from the context AppContextHolder holds at
     * that moment.
     */
    public static final String imageCachePath =
            new File(AppContextHolder.getContext().getExternalCacheDir(), "image").getAbsolutePath();

    /**
     * 保存的图片压缩到一定大小
     *
     * @param startImage    待压缩的图片bitmap
     * @param maxBitmapSize 压缩的最大大小，单位kb
     * @param doRecycle     是否销毁
     * @return 压缩后重新解码的图片
     */
    public static Bitmap compressBitmapToSize(Bitmap startImage, int maxBitmapSize, boolean doRecycle) {
        if (startImage == null) {
            return null;
        }
        ByteArrayOutputStream startImageStream = new ByteArrayOutputStream();
        // Starting at quality 100 leaves an image that already fits at full quality.
        int compressSetValue = 100;
        startImage.compress(Bitmap.CompressFormat.JPEG, compressSetValue, startImageStream);
        int compressStep = 0;

        do
        {
            // The cap is given in KB, so it is scaled to bytes before comparing.
            if (startImageStream.toByteArray().length <= maxBitmapSize * 1024) {
                break;
            }

            // E.g. a 900 KB encoding over a 200 KB cap gets a step of 40, so quality drops from
            // 100 to 60.
            compressStep = getCompressStep(startImageStream.toByteArray().length / 1024);
            // Cleared so the next compress replaces the bytes instead of appending to them.
            startImageStream.reset();
            compressSetValue -= compressStep;
            if (compressSetValue < 0) {
                compressSetValue = 1;
            }
            startImage.compress(Bitmap.CompressFormat.JPEG, compressSetValue, startImageStream);
        }
        while (compressSetValue != 1);
        if (doRecycle && !startImage.isRecycled()) {
            startImage.recycle();
        }
        byte[] bytes = startImageStream.toByteArray();
        startImage = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return startImage;
    }

    // 获得图片的宽度和高度（按 Exif 方向旋转后的宽高）
    public static int[] readImageDimensions(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true; // 设置true表示解析图片的时候不为其分配内存，只读取信息
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;

        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            degree = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Orientations 90 and 270 mean the stored width and height appear swapped on screen.
        if (degree == ExifInterface.ORIENTATION_ROTATE_90 || degree == ExifInterface.ORIENTATION_ROTATE_270) {
            int temp = width;
            width = height;
            height = temp;
        }
        int[] widthAndHeight = {
                width, height
        };
        // If either side is zero, both become 200 dp converted to pixels.
        if (width == 0 || height == 0) {
            int value = AndroidUtils.dpToPx(200);
            widthAndHeight[0] = widthAndHeight[1] = value;
        }
        return widthAndHeight;
    }

    public static int getCompressStep(int start) {
        int step = 10;
        if (start > 1000) {
            step = 60;
        } else if (start > 750) {
            step = 40;
        } else if (start > 500) {
            step = 20;
        }
        return step;
    }

}
