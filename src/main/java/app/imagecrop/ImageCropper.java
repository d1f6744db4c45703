/*
 * Builds and launches a uCrop intent for one image. Chained setters fill public fields, and
 * start() calls buildIntent(). buildIntent() picks an output directory, names a timestamped file
 * there, records destinationUri, and combines the aspect ratio with the options from
 * buildOptions(). start() then launches the crop screen with UCrop.REQUEST_CROP from the context,
 * which must be an AppCompatActivity. The static extract helpers read the output Uri, MIME type or
 * error back from the result intent. Fields must be set before start(), because they are read only
 * when the intent is built.
 */
package app.imagecrop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;

import app.log.LoganLogger;
import com.live.honey.util.AndroidUtils;
import com.live.honeylite.R;
import com.welvavik.core.util.utilcode.util.FileUtil;
import com.welvavik.core.util.utilcode.util.PathUtil;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import media.GifUtil;

public class ImageCropper {
    /**
     * Resolved once when the class loads and tried first by resolveCropDirectory().
     */
    public static final String cropDir = new File(PathUtil.getRootPath() + "/crop").getAbsolutePath();

    /**
     * Used to resolve the fallback directories and to launch the crop screen; start() casts it to
     * AppCompatActivity, so any other Context kind fails there with ClassCastException.
     */
    public Context context = null;

    public Uri sourceUri = null;
    /**
     * Overwritten by every buildIntent() call with a new timestamped file.
     */
    public Uri destinationUri = null;
    /**
     * Decides both the GIF-specific options and the .gif or .jpg extension of the output file.
     */
    public String mimeType = null;

    /**
     * There are no setters for the aspect ratio; both values default to 0 and go straight to
     * withAspectRatio.
     */
    public int aspectRatioX;
    public int aspectRatioY;
    public boolean showCropGrid = false;
    public boolean circleDimmed = false;
    public float cropFrameRatio;
    public float cropFramePadding;

    public float targetCropAspectRatio;
    public float targetAspectRatio = 0;

    public ImageCropper(Context context) {
        this.context = context;
    }

    public static ImageCropper create(Context context) {
        return new ImageCropper(context);
    }

    /**
     * The yyyyMMddHHmmss pattern gives 14 digits at one-second resolution, so two crops within the
     * same second get the same file name. Locale.ENGLISH keeps the digits ASCII whatever the
     * device locale.
     */
    public static String createTimestamp() {
        Date date = new Date(System.currentTimeMillis());
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(date);
    }

    /**
     * Used by ImagePickerHandler on a UCrop.REQUEST_CROP result with RESULT_ERROR.
     */
    public static Throwable extractError(Intent intent) {
        return UCrop.getError(intent);
    }

    public static String extractMimeType(Intent intent) {
        return UCrop.getMimeType(intent);
    }

    /**
     * ImagePickerHandler treats a null result from this as a crop error.
     */
    public static Uri extractOutput(Intent intent) {
        return UCrop.getOutput(intent);
    }

    /**
     * Takes circleDimmed as a parameter, while every other option comes from fields; buildIntent()
     * passes the field.
     */
    public final UCrop.Options buildOptions(boolean circleDimmed) {
        UCrop.Options options = new UCrop.Options();

        options.setHideBottomControls(true);
        options.setCircleDimmedLayer(circleDimmed);
        options.setShowCropGrid(showCropGrid);
        options.setCropFrameRatio(cropFrameRatio);
        options.setCropFramePadding(cropFramePadding);
        options.setTargetAspectRatio(targetAspectRatio);
        options.setTargetCropAspectRatio(targetCropAspectRatio);
        // Input bitmaps and the result are both capped at 1024, and the quality is set to 80.
        options.setMaxBitmapSize(1024);
        options.setCompressionQuality(80);


        // For a GIF, all three gesture arguments are 0 and a toolbar with the GIF preview title is
        // shown in place of the hidden bottom controls.
        if (GifUtil.isGif(mimeType)) {
            options.setAllowedGestures(0, 0, 0);
            options.setToolbarVisible(true);
            options.setToolbarColor(AndroidUtils.getColor2(R.color.ucrop_color_crop_background));
            options.setToolbarWidgetColor(AndroidUtils.getColor2(R.color.white));
            options.setToolbarTitle(AndroidUtils.getString2(R.string.text_gif_preview_title));
        }


        options.withMaxResultSize(1024, 1024);
        options.setMimeType(mimeType);
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        return options;
    }

    @NotNull
    public final String generateFileName(String mimeType) {
        // Any MIME type that GifUtil does not report as a GIF gets .jpg, e.g. "crop_image_" plus
        // the 14-digit timestamp plus ".jpg".
        String ext = GifUtil.isGif(mimeType) ? ".gif" : ".jpg";
        return "crop_image_" + createTimestamp() + ext;
    }

    /**
     * Tries three locations in order: cropDir, then a "crop" folder in the app's external Pictures
     * directory, then a "crop" folder in the cache directory.
     */
    public final File resolveCropDirectory() {
        File desDir = new File(cropDir);
        if (FileUtil.createOrExistsDir(desDir)) {
            return desDir;
        }

        // Any Throwable from the external-storage lookup or from creating the directory falls
        // through to the cache directory.
        try {
            File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (externalFilesDir != null) {
                File crop = new File(externalFilesDir, "crop");
                if (FileUtil.createOrExistsDir(crop)) {
                    return crop;
                }
            }
        } catch (Throwable e) {
            // fallback to cache dir
        }

        // Returned even if createOrExistsDir fails here, since there is no further fallback.
        File fallback = new File(context.getCacheDir(), "crop");
        FileUtil.createOrExistsDir(fallback);
        return fallback;
    }

    @NotNull
    public Intent buildIntent() {
        // This has a side effect: destinationUri is replaced on each call, so the field always
        // describes the most recently built intent.
        File desDir = resolveCropDirectory();
        destinationUri = Uri.fromFile(new File(desDir, generateFileName(mimeType)));

        LoganLogger.INSTANCE.debug("ImageCrop", "sourceUri = " + sourceUri + ", mimeType = " + mimeType + ", destinationUri = " + destinationUri);

        return UCrop.of(sourceUri, destinationUri)
                .withAspectRatio(aspectRatioX, aspectRatioY)
                .withOptions(buildOptions(circleDimmed))
                .getIntent(context);
    }

    public ImageCropper setCircleDimmed(boolean circleDimmed) {
        this.circleDimmed = circleDimmed;
        return this;
    }

    public ImageCropper setCropFramePadding(float cropFramePadding) {
        this.cropFramePadding = cropFramePadding;
        return this;
    }

    public ImageCropper setMimeType(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public ImageCropper setCropFrameRatio(float cropFrameRatio) {
        this.cropFrameRatio = cropFrameRatio;
        return this;
    }

    public ImageCropper setShowCropGrid(boolean showCropGrid) {
        this.showCropGrid = showCropGrid;
        return this;
    }

    public ImageCropper setSourceUri(Uri sourceUri) {
        this.sourceUri = sourceUri;
        return this;
    }

    public ImageCropper setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
        return this;
    }

    public ImageCropper setTargetCropAspectRatio(float targetCropAspectRatio) {
        this.targetCropAspectRatio = targetCropAspectRatio;
        return this;
    }

    /**
     * The result is delivered to that activity's onActivityResult, which must forward it to
     * ImagePickerHandler to be handled.
     */
    public ImageCropper start() {
        ((AppCompatActivity) context).startActivityForResult(buildIntent(), UCrop.REQUEST_CROP);
        return this;
    }
}
