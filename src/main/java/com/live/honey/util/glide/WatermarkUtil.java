/*
 * Stamps an image watermark near the bottom-right corner of a photo file and saves the result as a
 * new JPEG in the image cache. The work runs on a high-priority background task that decodes the
 * file, sizes the mark from the photo width with scaleBitmap, draws it onto a mutable copy with
 * addImageWatermark, writes that copy out and passes the new file to the listener.
 */
package com.live.honey.util.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;

import com.live.honey.util.BitmapUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import task.TaskExecutor;
import task.TaskPriority;

import app.config5.ChannelChecks;

public class WatermarkUtil {

    private static WatermarkUtil sWatermarkUtil;

    public static WatermarkUtil getInstance() {
        if (sWatermarkUtil == null) {
            sWatermarkUtil = new WatermarkUtil();
        }
        return sWatermarkUtil;
    }

    /**
     * Stretches to exactly w by h with separate x and y factors, so aspect ratio is not kept:
     * 200x100 scaled to 280x64.4 uses factors 1.4 and 0.644. Returns null for a missing or
     * recycled input, or when createBitmap rejects the arguments.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, float w, float h) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        try {
            int height = bitmap.getHeight();
            int width = bitmap.getWidth();
            Matrix matrix = new Matrix();
            float scaleWidth = w / width;
            float scaleHeight = h / height;
            matrix.postScale(scaleWidth, scaleHeight);
            return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    private Bitmap addImageWatermark(Bitmap bitmap, Bitmap waterBm, float left,
                                     float top) {
        // An unusable base gives a blank 100x100 transparent bitmap instead of null.
        if (bitmap == null || bitmap.isRecycled() || bitmap.getConfig() == null) {
            Bitmap result = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
            result.eraseColor(Color.TRANSPARENT);
            return result;
        }
        // Drawing needs a mutable copy, because BitmapFactory decodes immutable bitmaps by
        // default; the source bitmap is left unchanged.
        Bitmap bm = bitmap.copy(bitmap.getConfig(), true);
        Canvas canvas = new Canvas(bm);
        canvas.drawBitmap(waterBm, left, top, null);
        return bm;
    }

    public void createWatermarkBitmap(File orgFile, Bitmap watermarkBitmap, WatermarkListener watermarkListener) {
        TaskExecutor.execute(TaskPriority.High, new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null, src = null;
                try (FileInputStream fileInputStream = new FileInputStream(orgFile)) {
                    bitmap = BitmapFactory.decodeStream(fileInputStream);
                    // A file that cannot be decoded ends the task quietly: nothing is written and
                    // the listener is not called.
                    if (bitmap == null) return;

                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();

                    // By default the mark is 28% of the photo width and 23% as tall as it is wide,
                    // so a 1000x800 photo gets a 280 by 64.4 mark.
                    float widthScale = 0.28f;
                    float heightScale = 0.23f;

                    // On compact or tablet devices the mark becomes a square at 7% of the width,
                    // for example 70 by 70 on a 1000-wide photo.
                    if (ChannelChecks.helper.isCompactDevice() || ChannelChecks.helper.isTabletDevice()) {
                        widthScale = 0.07f;
                        heightScale = 1f;
                    }

                    float dstWidth = width * widthScale;
                    float dstHeight = dstWidth * heightScale;

                    src = scaleBitmap(watermarkBitmap, dstWidth, dstHeight);
                    if (src != null) {
                        // Both margins come from the width: a 1000x800 photo with a 280x64.4 mark
                        // puts it at x 690, y 705.6.
                        float deslX = width - dstWidth - width * 0.03f; //右边界为自身宽度的 3%
                        float deslY = height - dstHeight - width * 0.03f; //下边界为自身宽度的 3%
                        Bitmap textWaterMark = addImageWatermark(bitmap, src, deslX, deslY);
                        // The inputs are recycled and the composite takes their place, so the
                        // finally block frees it; if scaling failed, the photo is saved without a
                        // mark.
                        bitmap.recycle();
                        src.recycle();
                        bitmap = textWaterMark;
                    }
                    File watermarkFile = new File(BitmapUtils.imageCachePath, System.currentTimeMillis() + ".jpg");
                    File parentFile = watermarkFile.getParentFile();
                    if (!parentFile.exists()) {
                        parentFile.mkdirs();
                    }
                    try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(watermarkFile))) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        bos.flush();
                    }
                    // Runs only after the JPEG write has finished, inside the background task; an
                    // IOException only prints a stack trace.
                    if (watermarkListener != null)
                        watermarkListener.onSuccess(watermarkFile);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
        });
    }
}
