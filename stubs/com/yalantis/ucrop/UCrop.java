/*
 * Small replacement for uCrop (com.yalantis.ucrop), which no registry serves. Not the library:
 * only what this project calls, written from its callers with the Android framework.
 */
package com.yalantis.ucrop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

/**
 * Builds the intent that starts UCropActivity and reads its result. The activity crops the source
 * image to a rectangle of the asked aspect ratio, writes it to the destination and answers
 * RESULT_OK with the output URI and mime type, or RESULT_ERROR with the error.
 */
public final class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    static final String EXTRA_MIME_TYPE = "com.yalantis.ucrop.MimeType";
    static final String EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX";
    static final String EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY";

    private final Bundle extras = new Bundle();

    private UCrop(Uri source, Uri destination) {
        extras.putParcelable(EXTRA_INPUT_URI, source);
        extras.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /** A ratio with a part of 0 or less keeps the options' ratio, else the image's own. */
    public UCrop withAspectRatio(float x, float y) {
        extras.putFloat(EXTRA_ASPECT_RATIO_X, x);
        extras.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    public UCrop withOptions(Options options) {
        extras.putAll(options.bundle);
        return this;
    }

    public Intent getIntent(Context context) {
        return new Intent(context, UCropActivity.class).putExtras(extras);
    }

    public static Uri getOutput(Intent result) {
        return result == null ? null : (Uri) result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static String getMimeType(Intent result) {
        return result == null ? null : result.getStringExtra(EXTRA_MIME_TYPE);
    }

    public static Throwable getError(Intent result) {
        return result == null ? null : (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    /** What the crop screen shows and how the result is written. */
    public static class Options {
        static final String HIDE_BOTTOM_CONTROLS = "com.yalantis.ucrop.HideBottomControls";
        static final String CIRCLE_DIMMED_LAYER = "com.yalantis.ucrop.CircleDimmedLayer";
        static final String SHOW_CROP_GRID = "com.yalantis.ucrop.ShowCropGrid";
        static final String CROP_FRAME_RATIO = "com.yalantis.ucrop.CropFrameRatio";
        static final String CROP_FRAME_PADDING = "com.yalantis.ucrop.CropFramePadding";
        static final String TARGET_ASPECT_RATIO = "com.yalantis.ucrop.TargetAspectRatio";
        static final String TARGET_CROP_ASPECT_RATIO = "com.yalantis.ucrop.TargetCropAspectRatio";
        static final String MAX_BITMAP_SIZE = "com.yalantis.ucrop.MaxBitmapSize";
        static final String COMPRESSION_QUALITY = "com.yalantis.ucrop.CompressionQuality";
        static final String COMPRESSION_FORMAT = "com.yalantis.ucrop.CompressionFormat";
        static final String ALLOWED_GESTURES = "com.yalantis.ucrop.AllowedGestures";
        static final String TOOLBAR_VISIBLE = "com.yalantis.ucrop.ToolbarVisible";
        static final String TOOLBAR_COLOR = "com.yalantis.ucrop.ToolbarColor";
        static final String TOOLBAR_WIDGET_COLOR = "com.yalantis.ucrop.ToolbarWidgetColor";
        static final String TOOLBAR_TITLE = "com.yalantis.ucrop.ToolbarTitle";
        static final String MAX_RESULT_WIDTH = "com.yalantis.ucrop.MaxResultWidth";
        static final String MAX_RESULT_HEIGHT = "com.yalantis.ucrop.MaxResultHeight";
        static final String MIME_TYPE = "com.yalantis.ucrop.InputMimeType";

        final Bundle bundle = new Bundle();

        /** The stand-in has no bottom controls; kept for the caller. */
        public void setHideBottomControls(boolean hide) {
            bundle.putBoolean(HIDE_BOTTOM_CONTROLS, hide);
        }

        /** Dims outside an oval inscribed in the frame instead of outside the frame. */
        public void setCircleDimmedLayer(boolean circle) {
            bundle.putBoolean(CIRCLE_DIMMED_LAYER, circle);
        }

        public void setShowCropGrid(boolean show) {
            bundle.putBoolean(SHOW_CROP_GRID, show);
        }

        /** Width of the frame as a part of the image's shown width; 0 or less means all of it. */
        public void setCropFrameRatio(float ratio) {
            bundle.putFloat(CROP_FRAME_RATIO, ratio);
        }

        /** Space in pixels kept between the frame and the screen's edges. */
        public void setCropFramePadding(float padding) {
            bundle.putFloat(CROP_FRAME_PADDING, padding);
        }

        /** Frame width over height, used when withAspectRatio gives none and no crop ratio is set. */
        public void setTargetAspectRatio(float ratio) {
            bundle.putFloat(TARGET_ASPECT_RATIO, ratio);
        }

        /** Frame width over height, used when withAspectRatio gives none. */
        public void setTargetCropAspectRatio(float ratio) {
            bundle.putFloat(TARGET_CROP_ASPECT_RATIO, ratio);
        }

        /** Longest side, in pixels, that the source is decoded at. */
        public void setMaxBitmapSize(int size) {
            bundle.putInt(MAX_BITMAP_SIZE, size);
        }

        public void setCompressionQuality(int quality) {
            bundle.putInt(COMPRESSION_QUALITY, quality);
        }

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            bundle.putString(COMPRESSION_FORMAT, format.name());
        }

        /** Gestures per tab (scale, rotate, all); all 0 leaves the frame fixed. */
        public void setAllowedGestures(int scaleTab, int rotateTab, int allTab) {
            bundle.putIntArray(ALLOWED_GESTURES, new int[]{scaleTab, rotateTab, allTab});
        }

        /** The stand-in always shows its bar, which holds the cancel and done buttons. */
        public void setToolbarVisible(boolean visible) {
            bundle.putBoolean(TOOLBAR_VISIBLE, visible);
        }

        public void setToolbarColor(int color) {
            bundle.putInt(TOOLBAR_COLOR, color);
        }

        public void setToolbarWidgetColor(int color) {
            bundle.putInt(TOOLBAR_WIDGET_COLOR, color);
        }

        public void setToolbarTitle(String title) {
            bundle.putString(TOOLBAR_TITLE, title);
        }

        public void withMaxResultSize(int width, int height) {
            bundle.putInt(MAX_RESULT_WIDTH, width);
            bundle.putInt(MAX_RESULT_HEIGHT, height);
        }

        /** The source's mime type; a GIF is handed back unchanged, since a frame crop would lose it. */
        public void setMimeType(String mimeType) {
            bundle.putString(MIME_TYPE, mimeType);
        }
    }
}
