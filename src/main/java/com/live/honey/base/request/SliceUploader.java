/*
 * Copies local images, compresses them (GIFs excepted) and uploads each through SliceUploadUtil,
 * reporting to one UploadListener either per image or once for a whole batch. A single image goes
 * compressAndUpload, then the compressor callback, then uploadFileWithCallback, and a null latch
 * means per-image callbacks. For a batch, uploadAll gives every task one shared CountDownLatch and
 * each outcome counts it down. After the wait the listener gets the shared uploadBeans map of
 * successes, keyed by original path. Token, media type and scene are read from the fields at
 * upload time, so a later getInstance call changes them for uploads that follow.
 */
package com.live.honey.base.request;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Pair;

import appcontext.AppContextHolder;
import com.live.honey.bean.UploadBean;
import com.live.honey.util.AppDirs;
import compression.CompressCallback;
import compressor.ImageCompressor;
import device.util.FileCopier;
import app.log.LoganLogger;
import app.monitor.CrashReporter;
import scheduler.SchedulerProvider;
import task.TaskExecutor;
import task.TaskPriority;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.jetbrains.annotations.NotNull;

/**
 * 用于图片压缩、上传至后台，可支持多张上传，所有图片上传完成统一回调
 */
public class SliceUploader {
    /**
     * Lazily created shared instance. getInstance writes the latest token, media type and scene
     * into it on every call, so the last caller's settings apply to uploads started afterwards.
     */
    public static SliceUploader instance;
    public UploadListener listener;
    /**
     * Holds successful upload results keyed by the local path passed in, not by the copied or
     * compressed file. It is synchronized because upload callbacks from parallel tasks write into
     * it. Only uploadAllAsync clears it.
     */
    public final Map<String, UploadBean> uploadBeans = Collections.synchronizedMap(new HashMap<>());
    /**
     * Checked in compressAndUpload, where GIF skips compression, and passed on to
     * SliceUploadUtil.uploadFile.
     */
    public SliceUploadUtil.UploadMediaType mediaType;
    public SliceUploadUtil.UploadScene config;
    public String tag = "";
    public String token;

    public SliceUploader(String token, SliceUploadUtil.UploadMediaType uploadMediaType,
                          SliceUploadUtil.UploadScene uploadScene) {
        this.token = token;
        this.mediaType = uploadMediaType;
        this.config = uploadScene;
    }

    public static SliceUploader getInstance(String token, SliceUploadUtil.UploadMediaType uploadMediaType,
                                            SliceUploadUtil.UploadScene uploadScene) {
        if (instance == null) {
            instance = new SliceUploader(token, uploadMediaType, uploadScene);
        }
        instance.token = token;
        instance.mediaType = uploadMediaType;
        instance.config = uploadScene;
        return instance;
    }

    /**
     * With a non-null latch, each outcome (compression error, upload success, upload failure) only
     * counts the latch down, and the listener gets no per-image success or error. With a null
     * latch the listener gets those callbacks directly.
     */
    public final void compressAndUpload(final String imgPath, CountDownLatch latch) {
        //压缩后的图片文件夹
        String cachePath = AppDirs.cacheDirPath();
        // Falls back to the app's internal files directory when the cache directory path is null
        // or empty.
        if (TextUtils.isEmpty(cachePath)) {
            cachePath = AppContextHolder.getAppContext().getFilesDir().getPath();
        }

        // Compression and upload work on the File returned by FileCopier.copy, while imgPath is
        // kept only as the key reported back.
        File files = FileCopier.copy(imgPath);

        // GIFs go straight to upload without compression, so onCompressed is never called for
        // them.
        if (mediaType != null && mediaType == SliceUploadUtil.UploadMediaType.MediaType_GIF) {
            uploadFileWithCallback(imgPath, files, latch);
            return;
        }

        // Compresses at quality 80 with width and height bounded by 640 and sample size 1. The
        // output is written into cachePath on the io scheduler, and the result arrives in the
        // callback below.
        ImageCompressor.DEFAULT.with(AppContextHolder.getAppContext(), files)
                .setCallback(new CompressCallback() {
                    @Override
                    public void onStart() {
                        LoganLogger.INSTANCE.debug("ZQ_Slice_Upload_Util", "onStart");
                    }

                    @Override
                    public void onSuccess(File file) {
                        LoganLogger.INSTANCE.debug("ZQ_Slice_Upload_Util", "onSuccess: file = " + file.getAbsolutePath());
                        if (listener != null) {
                            listener.onCompressed(file.getAbsolutePath());
                        }
                        // Uploads the compressed output but still keys the result by the original
                        // imgPath.
                        uploadFileWithCallback(imgPath, file, latch);
                    }

                    @Override
                    public void onError(@NotNull Throwable throwable) {
                        LoganLogger.INSTANCE.debug("ZQ_Slice_Upload_Util", "onError: throwable = " + throwable);
                        // In batch mode a compression failure only counts down the latch. The
                        // image is then absent from uploadBeans and no onError is sent for it, but
                        // uploadAll is still released.
                        if (latch != null) {
                            latch.countDown();
                        } else {
                            if (listener != null) {
                                listener.onError();
                            }
                        }
                    }
                })
                .setQuality(80)
                .setTargetDir(cachePath)
                .setScheduler(SchedulerProvider.DEFAULT.io())
                .setMaxWidth(640)
                .setMaxHeight(640)
                .setSampleSize(1)
                .start();
    }

    /**
     * Reads the pixel size by decoding imgPath with BitmapFactory; the existence check is only
     * logged and does not stop the decode. Returns null only when an exception is thrown;
     * otherwise the pair holds whatever outWidth and outHeight the decode left.
     */
    public Pair<Integer, Integer> getImageSize(String imgPath) {
        int qqWidth;
        int qqHeight;
        try {
            boolean isExist = new File(imgPath).exists();
            LoganLogger.INSTANCE.debug("ZQ_Slice_Upload_Util", "exists " + isExist);
            BitmapFactory.Options options = new BitmapFactory.Options();
            BitmapFactory.decodeFile(imgPath, options);
            qqWidth = options.outWidth;
            qqHeight = options.outHeight;
        } catch (Exception e) {
            LoganLogger.INSTANCE.debug("ZQ_Slice_Upload_Util", e.toString());
            CrashReporter.INSTANCE.recordException(e);
            return null;
        }
        return new Pair<>(qqWidth, qqHeight);
    }


    /**
     * Starts a single-image upload with no latch, so the listener receives onCompressed,
     * onUploadSuccess or onError for this image.
     */
    public final void uploadImage(String imgPath) {
        compressAndUpload(imgPath, null);
    }

    /**
     * Runnable that sends one batch image through compressAndUpload with the batch's shared latch.
     */
    public class UploadTask implements Runnable {
        public final CountDownLatch countDownLatch;
        public final String filePath;

        public UploadTask(CountDownLatch countDownLatch, String filePath) {
            this.countDownLatch = countDownLatch;
            this.filePath = filePath;
        }

        @Override
        public void run() {
            compressAndUpload(this.filePath, this.countDownLatch);
        }
    }

    /**
     * Blocks the calling thread until the latch reaches zero, so it must not run on the main
     * thread; uploadAllAsync runs it on TaskExecutor. Example: with three paths where one fails
     * compression, three count-downs release the wait and onAllUploaded gets two entries. An empty
     * list makes a latch of 0, so await returns at once with the map as it stands. Duplicate paths
     * count down twice but share one map key.
     */
    public final void uploadAll(List<String> images) {
        final int totalCount = images.size();
        final CountDownLatch countDownLatch = new CountDownLatch(totalCount);

        for (String imagePath : images) {
            TaskExecutor.execute(TaskPriority.Low, new UploadTask(countDownLatch, imagePath));
        }
        try {
            countDownLatch.await();
            if (listener != null) {
                LoganLogger.INSTANCE.debug("ZQ_Slice_Upload_Util", "startUpload:upload: flieNameMap= " + uploadBeans.toString());
                listener.onAllUploaded(uploadBeans);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError();
            }
        }
    }

    public void clearListener() {
        this.listener = null;
    }

    /**
     * Returns this so the call can be chained after getInstance.
     */
    public SliceUploader setListener(UploadListener listener) {
        this.listener = listener;
        return this;
    }


    /**
     * Runs uploadImage as a low-priority TaskExecutor task instead of on the caller's thread.
     */
    public void uploadImageAsync(String imgPath) {
        LoganLogger.INSTANCE.debug("ZQ_Slice_Upload_Util", "filePath = " + imgPath);
        TaskExecutor.execute(TaskPriority.Low, () -> uploadImage(imgPath));
    }

    public void uploadAllAsync(List<String> images) {
        // Cleared on the caller's thread before the batch is scheduled, so onAllUploaded reports
        // only this batch. Calling uploadAll directly keeps earlier entries.
        uploadBeans.clear();
        TaskExecutor.execute(TaskPriority.Low, () -> uploadAll(images));
    }

    /**
     * Sends the file with the token, mediaType and config current at this moment. Success stores
     * the bean under imgPath in both modes. In batch mode, per-image success and failure go only
     * into the latch count, while progress reaches the listener in both modes.
     */
    public final void uploadFileWithCallback(final String imgPath, File file, CountDownLatch latch) {
        SliceUploadUtil.uploadFile(token, file, mediaType, config, new UploadCallback() {
            @Override
            public void onSuccess(UploadBean uploadBean) {
                LoganLogger.INSTANCE.debug("ZQ_Slice_Upload_Util", "startUpload:uploadBean: " + uploadBean.toString());
                uploadBeans.put(imgPath, uploadBean);

                if (latch != null) {
                    latch.countDown();
                } else {
                    if (listener != null) {
                        LoganLogger.INSTANCE.debug("ZQ_Slice_Upload_Util", "startUpload:imgpath: " + imgPath + ", uploadBean: " + uploadBean.toString());
                        listener.onUploadSuccess(imgPath, uploadBean);
                    }
                }
            }

            @Override
            public void onFail() {
                if (latch != null) {
                    latch.countDown();
                } else {
                    if (listener != null) {
                        LoganLogger.INSTANCE.debug("ZQ_Slice_Upload_Util", "startUpload:uploadBean: onFailed");
                        listener.onError();
                    }
                }
            }

            @Override
            public void onProgressUpdate(long total, long curSize) {
                if (listener != null) {
                    LoganLogger.INSTANCE.debug("ZQ_Slice_Upload_Util", "startUpload:fileLength: " + total + ", progress: " + curSize);
                    listener.onProgress(total, curSize);
                }
            }
        });
    }

}
