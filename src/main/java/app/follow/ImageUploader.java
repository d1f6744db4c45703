/*
 * Uploads one local image, given as a Uri, through SliceUploader and reports the uploaded URL or a
 * failure to a ResultCallback. On success, the image dimensions are read on a background
 * TaskExecutor thread into a JSON ImageFile description, and the result is then posted back to the
 * main thread. That JSON only decides between success and failure. cancel detaches the listener
 * and drops the callback so a pending upload reports nothing.
 */
package app.follow;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.live.honey.base.request.SliceUploadUtil;
import com.live.honey.base.request.SliceUploader;
import com.live.honey.base.request.UploadListener;
import com.live.honey.bean.ImageFile;
import com.live.honey.bean.UploadBean;
import com.live.honey.util.JsonHelper;
import com.live.honeylite.R;
import com.welvavik.core.toast.Toaster;
import com.welvavik.core.util.utilcode.util.ActivityUtils;
import com.welvavik.core.util.utilcode.util.UriUtil;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

import app.log.LoganLogger;
import task.MainThread;
import task.TaskExecutor;
import task.TaskPriority;

public class ImageUploader {
    public SliceUploader request;
    public ResultCallback<String> callback;
    /**
     * Held weakly so an in-flight upload does not keep a finished screen in memory.
     */
    public WeakReference<Context> contextRef;
    public String filePath;
    public static final String TAG = "i";

    public ImageUploader(Context context) {
        contextRef = new WeakReference<>(context);
    }

    public final Context getContextOrNull() {
        Reference ref = contextRef;
        return null != ref ? (Context) ref.get() : null;
    }

    public void cancel() {
        if (null != request) {
            // Clearing the listener stops callbacks from the upload already in flight; the request
            // itself is only dropped.
            request.clearListener();
            request = null;
        }

        setCallback(null);
    }

    public void setCallback(ResultCallback<String> callback) {
        this.callback = callback;
    }

    public void upload(Uri uri, SliceUploadUtil.UploadScene scene) {
        // Also kept in a local so this upload's result measures this upload's file.
        filePath = UriUtil.getFilePath(getContextOrNull(), uri);
        final String uploadPath = filePath;

        LoganLogger.INSTANCE.debug(TAG, "upload file path :" + filePath);
        request = SliceUploader.getInstance("/rawapi/media/upload", SliceUploadUtil.UploadMediaType.MediaType_JPG, scene);
         request.setListener(new UploadListener() {
            @Override
            public void onUploadSuccess(String url, UploadBean bean) {
                super.onUploadSuccess(url, bean);
                // Decoding the file's bounds touches disk, so it runs off the callback thread.
                TaskExecutor.execute(TaskPriority.Normal, () -> updateBackground(bean));
            }

            @Override
            public void onError() {
                super.onError();

                // Failures are silently dropped once the screen is gone, which avoids showing a
                // toast or calling back into a destroyed context.
                if (!ActivityUtils.isActivityAlive(getContextOrNull())) {
                    return;
                }

                if (callback != null) {
                    callback.onFailed();
                }
                Toaster.show(R.string.tips_msg_save_failed);
            }

            private void updateBackground(UploadBean bean) {
                String info = buildFileInfo(bean, uploadPath);
                LoganLogger.INSTANCE.debug(TAG, "update background : " + info);
                MainThread.post(() -> handleUploadResult(info, bean));
            }

            private void handleUploadResult(String info, UploadBean bean) {
                // An empty info, for example when the server returned no filename, is treated as a
                // failed save even though the upload itself succeeded.
                if (TextUtils.isEmpty(info)) {
                    Toaster.show(R.string.tips_msg_save_failed);
                    if (callback != null) {
                        callback.onFailed();
                    }
                } else {
                    if (callback != null) {
                        callback.onSucceed(bean.getUrl());
                    }
                }
            }
        }).uploadImageAsync(filePath);
    }

    @NotNull
    public final String buildFileInfo(UploadBean bean, String filePath) {
        if (null == bean || TextUtils.isEmpty(bean.getFilename())) {
            return null;
        }
        ImageFile backgroundFile = new ImageFile(bean.getFilename());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are read, so no pixel memory is allocated for what may be a large photo.
        options.inJustDecodeBounds = true;

        boolean isFileExist = new File(filePath).exists();
        LoganLogger.INSTANCE.debug(TAG, "isFileExist " + isFileExist);
        // If the file is missing or cannot be decoded, the width and height come back as
        // placeholder values rather than throwing, and the JSON is still built.
        BitmapFactory.decodeFile(filePath, options);

        int height = options.outHeight;
        int width = options.outWidth;
        backgroundFile.setWidth(width);
        backgroundFile.setHeight(height);

        return JsonHelper.toJson(backgroundFile);
    }
}
