/*
 * Uploads a file in blocks on a low-priority background task. uploadFile creates one random uuid
 * shared by every block and builds an UploadBlockApi lambda that turns a block into a synchronous
 * UploadRequest. It also wraps the caller's callback in SliceUploadListener for metrics.
 * uploadInSlices reads the file in order, sends each block with up to three attempts, and reports
 * progress after each full block and after the final partial one. The enums map media types and
 * scenes to the strings sent as request parameters.
 */
package com.live.honey.base.request;

import android.text.TextUtils;

import com.live.honey.bean.UploadBean;
import com.welvavik.core.api.base.ApiResponse;

import app.http.client.FormFile;
import app.log.LoganLogger;
import app.logging2.ConnectionEvent;
import app.monitor.CrashReporter;
import app.monitor.MetricReporter;
import app.picker.PickerOptions;
import task.TaskExecutor;
import task.TaskPriority;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SliceUploadUtil {

    /**
     * Returns at once; all network work runs on TaskExecutor. An exception thrown during the
     * upload goes to the raw listener's onFail and to the crash reporter, bypassing the metric
     * wrapper.
     */
    public static void uploadFile(final String requestPath, final File file, final UploadMediaType mediaType, final UploadScene scene, final UploadCallback listener) {
        final String uuid = UUID.randomUUID().toString();

        UploadBlockApi uploadBlockApi = (baos, fileName, offset, size) -> {
            byte[] randomByte = baos.toByteArray();
            // 分片大小 5MB
            int index = (int) (offset / 5242880L);
            // index is the zero-based block number derived from offset, e.g. 10485760 / 5242880 =
            // 2 for the third block. The length parameter receives the total file length, because
            // uploadInSlices passes fileLength as size.
            Map<String, String> params = new HashMap<>();
            params.put("uuid", fileName);
            params.put("index", String.valueOf(index));
            params.put("offset", String.valueOf(offset));
            params.put("length", String.valueOf(size));
            params.put("scene", UploadScene.sceneName(scene));
            params.put("mediaType", UploadMediaType.typeName(mediaType));
            String contentType;
            // Only a GIF upload whose picker selection is all GIFs is labelled image/gif; every
            // other media type, audio and video included, is sent as image/jpeg.
            if (mediaType == UploadMediaType.MediaType_GIF && PickerOptions.getInstance().containsOnlyGif()) {
                contentType = "image/gif";
            } else {
                contentType = "image/jpeg";
            }
            LoganLogger.INSTANCE.debug("SliceUploadUtil", "requestPath = " + requestPath
                    + "scene = " + scene
                    + ", mediaType = " + UploadMediaType.typeName(mediaType)
                    + ", contentType = " + contentType);
            // Blocks the worker thread until the server responds; the response decides whether
            // uploadInSlices retries.
            return new UploadRequest(
                    requestPath,
                    params,
                    new FormFile(file.getName(), randomByte, "file_block", contentType)).doRequestSync();
        };

        TaskExecutor.execute(TaskPriority.Low, () -> {
            try {
                MetricReporter.INSTANCE.reportRawSliceUpload(ConnectionEvent.REQUEST, UploadMediaType.typeName(mediaType), UploadScene.sceneName(scene));
                uploadInSlices(file, 0, uuid, uploadBlockApi, 5242880, new SliceUploadListener(listener, mediaType, scene));
            } catch (Exception e) {
                if (null != listener) {
                    listener.onFail();
                }
                CrashReporter.INSTANCE.recordException(e);
            }
        });
    }

    /**
     * Sends the file from position onward, cutting a block once at least blockSize bytes are
     * buffered, and calls onSuccess when a response carries a non-empty filename. Example with
     * blockSize 5242880 and a 12000000-byte file: blocks go at offsets 0 and 5242880, then 1514240
     * leftover bytes at 10485760, with progress 0, 5242880, 10485760, 12000000. IO errors are
     * rethrown unchecked, and both streams are closed in finally.
     */
    public static final void uploadInSlices(File file, long position, String fileName, UploadBlockApi uploadBlockApi, int blockSize, UploadCallback listener) throws IOException {
        InputStream input = null;
        ByteArrayOutputStream baos = null;
        try {
            long fileLength = file.length();
            LoganLogger.INSTANCE.debug("SLICE_UPLOAD_PREPARE", "prepare:total" + fileLength + ", offset:" + position + "   BLOCK SIZE " + blockSize);

            input = new BufferedInputStream(new FileInputStream(file));

            long offset;
            // A position that is zero, negative or past the file length restarts from the
            // beginning.
            if (position <= 0 || position > fileLength) {
                offset = 0;
            } else {
                final long skip = input.skip(position);
                if (skip < 0 || skip != position) {
                    input.skip(0);
                    offset = 0;
                } else {
                    offset = position;
                }
            }
            LoganLogger.INSTANCE.trace("SLICE_UPLOAD_START", "startPosition：" + offset);
            if (null != listener) {
                listener.onProgressUpdate(fileLength, offset);
            }

            baos = new ByteArrayOutputStream(blockSize);
            // Reads 2048 bytes at a time, so a block can exceed blockSize by part of the last
            // read; offset still advances by the real size.
            byte[] buf = new byte[2048];
            int len;
            while ((len = input.read(buf)) > 0) {
                baos.write(buf, 0, len);
                int size = baos.size();
                if (size >= blockSize) {
                    {
                        int count = 3;
                        boolean isSuccess = false;
                        // Up to three attempts per block. After the third failure onFail is called
                        // once and the method returns without sending later blocks.
                        while (!isSuccess && count > 0) {
                            ApiResponse<UploadBean> response = uploadBlockApi.uploadBlock(baos, fileName, offset, fileLength);
                            if (response.isSuccessful()) {
                                UploadBean uploadBean = response.getData();
                                isSuccess = true;
                                // A successful response with an empty filename ends the retries
                                // but does not call onSuccess.
                                if (!TextUtils.isEmpty(uploadBean.getFilename()) && null != listener) {
                                    listener.onSuccess(uploadBean);
                                    LoganLogger.INSTANCE.debug("Slice_Upload_Util", "onSuccess:uploadBean: " + uploadBean.toString());
                                }
                            } else {
                                count--;
                                if (count == 0 && null != listener) {
                                    listener.onFail();
                                    LoganLogger.INSTANCE.debug("Slice_Upload_Util", "onFail:uploadBean: null");
                                }
                            }
                        }
                        if (!isSuccess) {
                            return;
                        }
                    }
                    // A file that fits in one full block read from the start ends here, with no
                    // progress update for that block.
                    if (offset == 0 && size >= fileLength) {
                        LoganLogger.INSTANCE.debug("SLICE_UPLOAD_SIZE", "uploadsize：" + size);
                        return;
                    }
                    offset += size;
                    if (null != listener) {
                        listener.onProgressUpdate(fileLength, offset);
                    }
                    baos.close();
                    baos = new ByteArrayOutputStream(blockSize);
                }
            }
            // Leftover bytes below blockSize at end of file are sent the same way, with the same
            // three attempts.
            int size = baos.size();
            if (size > 0) {
                {
                    int count = 3;
                    boolean isSuccess = false;
                    while (!isSuccess && count > 0) {
                        ApiResponse<UploadBean> response = uploadBlockApi.uploadBlock(baos, fileName, offset, fileLength);
                        if (response.isSuccessful()) {
                            UploadBean uploadBean = response.getData();
                            isSuccess = true;
                            if (!TextUtils.isEmpty(uploadBean.getFilename()) && null != listener) {
                                LoganLogger.INSTANCE.debug("Slice_Upload_Util", "剩余数据：onSuccess:uploadBean: " + uploadBean.toString());
                                listener.onSuccess(uploadBean);
                            }
                        } else {
                            count--;
                            if (count == 0 && null != listener) {
                                listener.onFail();
                                LoganLogger.INSTANCE.debug("Slice_Upload_Util", "剩余数据：onFail:uploadBean: null");
                            }
                        }
                    }
                }
                // Final progress is offset plus the leftover size, which equals the file length
                // when reading started at 0.
                final long pos = offset + size;
                if (null != listener) {
                    listener.onProgressUpdate(fileLength, pos);
                }
            }

        } catch (Exception e) {
            throw sneakyThrow(e);
        } finally {
            if (null != baos) {
                baos.close();
            }

            if (null != input) {
                input.close();
            }
        }
    }

    /**
     * Each constant's string is sent as the mediaType parameter; GIF uses "image/gif" while JPG
     * uses "image".
     */
    public enum UploadMediaType {
        MediaType_JPG("image"),
        MediaType_AMR("audio"),//音频
        MediaType_MP4("video"),//视频
        MediaType_GIF("image/gif");

        private String mType;

        UploadMediaType(String type) {
            this.mType = type;
        }

        public static String typeName(UploadMediaType type) {
            return type.mType;
        }
    }

    /**
     * Each constant's string is sent as the scene parameter of every block and as the scene tag of
     * upload metrics.
     */
    public enum UploadScene {
        SCENE_PERSONAL_AVATAR("avatarScene"),//用户头像
        SCENE_FAMILY_COVER("roomCoverScene"),//家族封面大图
        SCENE_PROFILE_BACKGROUND("profileBackground"),//个人主页背景
        SCENE_ROOM_BACKGROUND("roomBackground"),//直播间背景
        SCENE_FEED("feed"),//发布Feed
        SCENE_PUBLIC("public"),//公共
        SCENE_UCHAT("uchat"),//消息
        SCENE_GCHAT("gchat"),//群聊
        SCENE_WEB("web"),//网页
        SCENE_IDENTIFY("voiceIdentifyScene");//声音认证


        private String mScene;

        UploadScene(String scene) {
            this.mScene = scene;
        }

        public static String sceneName(UploadScene scene) {
            return scene.mScene;
        }
    }

    /**
     * Rethrows t unchanged through an unchecked cast, so checked exceptions pass without being
     * wrapped; no value is ever returned.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
