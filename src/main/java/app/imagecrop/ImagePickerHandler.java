/*
 * Routes activity results for an image picker request and the crop step that may follow it. The
 * host forwards onActivityResult to this class. A result carrying sourceRequestCode yields the
 * first picked Item, and when needCrop is set, ImageCropper is started with this handler's crop
 * settings. A later UCrop.REQUEST_CROP result becomes a CropCallback call and, optionally, a
 * CropSucceedEvent on the event bus. The same instance must receive both results, since the crop
 * branch reports the sourceRequestCode, listener and postEvent stored here. Every branch logs to
 * the IMAGE tracker.
 */
package app.imagecrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import eventbus.EventBusHelper;
import app.logging2.LogLevel;
import app.logging2.LogModule;
import app.logging2.TrackerRegistry;
import app.monitor.CrashReporter;
import com.immomo.image.imagepicker.internal.entity.Item;
import com.live.honey.util.CollectionUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ImagePickerHandler {

    /** 与 Build.VERSION_CODES.TIRAMISU 对齐 */
    private static final int API_TIRAMISU = 33;

    /**
     * Must equal the code used to launch the picker. The picker branch is tested first, so if this
     * equals UCrop.REQUEST_CROP, crop results are read as picker results.
     */
    public int sourceRequestCode = 0;

    /**
     * This value and the two aspect-ratio fields are passed unchanged to ImageCropper.
     */
    public float cropFramePadding = 40;

    public float targetAspectRatio = 0;
    /**
     * When true, a successful crop also posts a CropSucceedEvent, before the listener is called.
     */
    public boolean postEvent = false;
    public boolean circleDimmed = false;
    public float targetCropAspectRatio = 0;

    /**
     * When false, a picker result is only logged and no callback of any kind fires.
     */
    public boolean needCrop = false;
    public CropCallback listener = null;

    /**
     * Holds the context weakly; if it has been collected by the time the picker returns, the crop
     * is skipped and only a log line records it.
     */
    public WeakReference<Context> contextRef = null;

    public ImagePickerHandler(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public static ImagePickerHandler create(Context context) {
        return new ImagePickerHandler(context);
    }

    public ImagePickerHandler setDefaultRequestCode() {
        this.sourceRequestCode = 24;
        return this;
    }

    public ImagePickerHandler setListener(CropCallback imageCropListener) {
        this.listener = imageCropListener;
        return this;
    }

    /**
     * Logs reason and detail at ERROR level, but the listener always receives the same generic
     * message. For example, reason "missing_output_uri" with detail "resultCode=-1" logs "crop
     * onError: sourceRequestCode=…, reason=missing_output_uri, message=resultCode=-1". An empty
     * detail drops the message part.
     */
    public final void notifyCropError(String reason, String detail) {
        StringBuilder sb = new StringBuilder();
        sb.append("crop onError: sourceRequestCode=").append(sourceRequestCode);
        sb.append(", reason=").append(reason);
        if (!TextUtils.isEmpty(detail)) {
            sb.append(", message=").append(detail);
        }
        TrackerRegistry.INSTANCE.getTracker(LogModule.IMAGE)
                .setTag("ImagePickerHandler")
                .log(LogLevel.ERROR, sb.toString());
        if (listener != null) {
            listener.onError("image crop failed. please try again.");
        }
    }

    /**
     * Dispatches on requestCode: the picker code, UCrop.REQUEST_CROP, or anything else, which is
     * only logged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        TrackerRegistry.INSTANCE.getTracker(LogModule.IMAGE)
                .setTag("ImagePickerHandler")
                .log(LogLevel.INFO, "onActivityResult: requestCode=%d, resultCode=%d, sourceRequestCode=%d, cropCode=%d, needCrop=%b, dataNull=%b",
                        requestCode,
                        resultCode,
                        sourceRequestCode,
                        UCrop.REQUEST_CROP,
                        needCrop,
                        data == null);

        if (requestCode == sourceRequestCode) {
            // Each guard in this branch (result not OK, null data, null extras, empty item list)
            // logs and returns without calling the listener.
            if (resultCode != Activity.RESULT_OK) {
                TrackerRegistry.INSTANCE.getTracker(LogModule.IMAGE)
                        .setTag("ImagePickerHandler")
                        .log(LogLevel.INFO, "picker not OK: sourceRequestCode=%d, resultCode=%d", sourceRequestCode, resultCode);
                return;
            }
            if (data == null) {
                TrackerRegistry.INSTANCE.getTracker(LogModule.IMAGE)
                        .setTag("ImagePickerHandler")
                        .log(LogLevel.INFO, "picker RESULT_OK but data null: sourceRequestCode=%d", sourceRequestCode);
                return;
            }
            Bundle extras = data.getExtras();
            if (extras == null) {
                TrackerRegistry.INSTANCE.getTracker(LogModule.IMAGE)
                        .setTag("ImagePickerHandler")
                        .log(LogLevel.INFO, "picker ok but bundle null: sourceRequestCode=%d", sourceRequestCode);
                return;
            }
            ArrayList<Item> imageItems;
            // The typed getParcelableArrayList overload exists only from API 33; older devices use
            // the untyped one.
            if (Build.VERSION.SDK_INT >= API_TIRAMISU) {
                imageItems = extras.getParcelableArrayList("extra_result_item", Item.class);
            } else {
                imageItems = extras.getParcelableArrayList("extra_result_item");
            }
            if (CollectionUtils.isEmpty(imageItems)) {
                TrackerRegistry.INSTANCE.getTracker(LogModule.IMAGE)
                        .setTag("ImagePickerHandler")
                        .log(LogLevel.INFO, "picker ok but EXTRA_RESULT_ITEM empty: sourceRequestCode=%d", sourceRequestCode);
                return;
            }
            // Only the first picked item is used; any further items are ignored.
            Item item = imageItems.get(0);
            if (needCrop) {
                // Skipping here leaves the caller with no callback, neither success nor error.
                if (contextRef == null || contextRef.get() == null) {
                    TrackerRegistry.INSTANCE.getTracker(LogModule.IMAGE)
                            .setTag("ImagePickerHandler")
                            .log(LogLevel.INFO, "needCrop but context gone: sourceRequestCode=%d", sourceRequestCode);
                    return;
                }
                // A non-empty item.getCachePath() is wrapped as a file Uri. Otherwise item.getContentUri() is passed as
                // is, possibly null.
                boolean pathOk = !TextUtils.isEmpty(item.getCachePath());
                Uri itemUri = pathOk ? Uri.fromFile(new File(item.getCachePath())) : item.getContentUri();
                TrackerRegistry.INSTANCE.getTracker(LogModule.IMAGE)
                        .setTag("ImagePickerHandler")
                        .log(LogLevel.INFO, "picker ok, start uCrop: sourceRequestCode=%d, pathOk=%b, uri=%s, itemMime=%s",
                                sourceRequestCode,
                                pathOk,
                                itemUri != null ? itemUri.toString() : "null",
                                item.mimeType != null ? item.mimeType : "null");
                // The frame ratio is fixed at 12 and the grid is hidden. The aspect ratio X/Y
                // fields stay at ImageCropper's default of 0. The crop result returns through
                // UCrop.REQUEST_CROP to the activity behind this context.
                ImageCropper.create(contextRef.get())
                        .setSourceUri(itemUri)
                        .setMimeType(item.mimeType)
                        .setCropFrameRatio(12)
                        .setCropFramePadding(cropFramePadding)
                        .setTargetAspectRatio(targetAspectRatio)
                        .setTargetCropAspectRatio(targetCropAspectRatio)
                        .setCircleDimmed(circleDimmed)
                        .setShowCropGrid(false)
                        .start();
            } else {
                // Without cropping, nothing is delivered to the listener or the event bus; only
                // the item count is logged.
                TrackerRegistry.INSTANCE.getTracker(LogModule.IMAGE)
                        .setTag("ImagePickerHandler")
                        .log(LogLevel.INFO, "picker ok but needCrop=false, skip uCrop: sourceRequestCode=%d, itemCount=%d", sourceRequestCode, imageItems.size());
            }
        } else if (requestCode == UCrop.REQUEST_CROP) {
            // On success, the listener's Uri is never null, and its MIME type is never null
            // because of the fallback below.
            if (resultCode == Activity.RESULT_OK) {
                Uri croppedFileUri = ImageCropper.extractOutput(data);
                if (croppedFileUri == null) {
                    notifyCropError("missing_output_uri", "resultCode=" + resultCode);
                    return;
                }
                String mimeType = ImageCropper.extractMimeType(data);
                // A missing MIME type is reported as image/jpeg rather than treated as an error.
                if (mimeType == null) {
                    TrackerRegistry.INSTANCE.getTracker(LogModule.IMAGE)
                            .setTag("ImagePickerHandler")
                            .log(LogLevel.INFO, "crop mime fallback to image/jpeg: sourceRequestCode=%d, uri=%s", sourceRequestCode, croppedFileUri);
                    mimeType = "image/jpeg";
                }
                TrackerRegistry.INSTANCE.getTracker(LogModule.IMAGE)
                        .setTag("ImagePickerHandler")
                        .log(LogLevel.INFO, "crop succeed: sourceRequestCode=%d, uri=%s, mime=%s", sourceRequestCode, croppedFileUri, mimeType);
                // Posting the event and calling the listener are independent, so both, one, or
                // neither may happen.
                if (postEvent) {
                    EventBusHelper.post(new CropSucceedEvent(croppedFileUri, mimeType));
                }
                // With no listener, a success is only logged, although the event may still have
                // been posted.
                if (listener != null) {
                    listener.onSucceed(sourceRequestCode, croppedFileUri, mimeType);
                } else {
                    TrackerRegistry.INSTANCE.getTracker(LogModule.IMAGE)
                            .setTag("ImagePickerHandler")
                            .log(LogLevel.INFO, "crop succeed but onImageCropResultListener null: sourceRequestCode=%d", sourceRequestCode);
                }
            } else if (resultCode == UCrop.RESULT_ERROR) {
                // The exception, when present, is sent to the crash reporter; the logged detail is
                // its toString() or the literal "null".
                Throwable cropError = ImageCropper.extractError(data);
                if (cropError != null) {
                    CrashReporter.INSTANCE.recordException(cropError);
                }
                notifyCropError("ucrop_result_error", cropError != null ? cropError.toString() : "null");
            } else {
                // Any other result code, such as Activity.RESULT_CANCELED, only logs; the listener
                // gets neither callback.
                TrackerRegistry.INSTANCE.getTracker(LogModule.IMAGE)
                        .setTag("ImagePickerHandler")
                        .log(LogLevel.INFO, "crop unhandled resultCode (no UI callback): sourceRequestCode=%d, resultCode=%d, RESULT_ERROR=%d",
                                sourceRequestCode,
                                resultCode,
                                UCrop.RESULT_ERROR);
            }
        } else {
            // Request codes from unrelated screens reach here and are only logged.
            TrackerRegistry.INSTANCE.getTracker(LogModule.IMAGE)
                    .setTag("ImagePickerHandler")
                    .log(LogLevel.INFO, "unhandled requestCode: got=%d, expectPicker=%d or crop=%d",
                            requestCode,
                            sourceRequestCode,
                            UCrop.REQUEST_CROP);
        }
    }

    public ImagePickerHandler setCircleDimmed(boolean circleDimmed) {
        this.circleDimmed = circleDimmed;
        return this;
    }

    public ImagePickerHandler setCropFramePadding(float cropFramePadding) {
        this.cropFramePadding = cropFramePadding;
        return this;
    }

    /**
     * This decides whether a picker result starts ImageCropper or is only logged.
     */
    public ImagePickerHandler setNeedCrop(boolean needCrop) {
        this.needCrop = needCrop;
        return this;
    }

    public ImagePickerHandler setPostEvent(boolean postEvent) {
        this.postEvent = postEvent;
        return this;
    }

    public ImagePickerHandler setSourceRequestCode(int requestCode) {
        this.sourceRequestCode = requestCode;
        return this;
    }

    public ImagePickerHandler setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
        return this;
    }

    public ImagePickerHandler setTargetCropAspectRatio(float targetCropAspectRatio) {
        this.targetCropAspectRatio = targetCropAspectRatio;
        return this;
    }

    /**
     * onError receives a fixed user-facing message. onSucceed receives the request code the picker
     * was launched with, a non-null cropped Uri and a non-null MIME type.
     */
    public interface CropCallback {
        void onError(String message);

        void onSucceed(int sourceRequestCode, Uri croppedFileUri, String mimeType);
    }
}
