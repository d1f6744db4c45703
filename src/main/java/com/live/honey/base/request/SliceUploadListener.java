/*
 * Callback wrapper that reports each upload's final outcome to MetricReporter, tagged with the
 * media type and scene names, and then forwards it to the wrapped callback.
 */
package com.live.honey.base.request;

import com.live.honey.base.request.SliceUploadUtil.UploadMediaType;
import com.live.honey.base.request.SliceUploadUtil.UploadScene;
import com.live.honey.bean.UploadBean;

import app.logging2.ConnectionEvent;
import app.monitor.MetricReporter;

public class SliceUploadListener implements UploadCallback {

    /**
     * May be null; every forward is then skipped, while metrics are still reported.
     */
    private final UploadCallback callback;
    private final UploadMediaType mediaType;
    private final UploadScene scene;

    public SliceUploadListener(UploadCallback callback, UploadMediaType type, UploadScene scene) {
        this.callback = callback;
        this.mediaType = type;
        this.scene = scene;
    }

    @Override
    public void onSuccess(UploadBean uploadBean) {
        MetricReporter.INSTANCE.reportRawSliceUpload(ConnectionEvent.SUCCESS, UploadMediaType.typeName(mediaType), UploadScene.sceneName(scene));
        if (null != callback) {
            callback.onSuccess(uploadBean);
        }
    }

    @Override
    public void onFail() {
        MetricReporter.INSTANCE.reportRawSliceUpload(ConnectionEvent.FAIL, UploadMediaType.typeName(mediaType), UploadScene.sceneName(scene));
        if (null != callback) {
            callback.onFail();
        }
    }

    @Override
    public void onProgressUpdate(long totalSize, long uploadSize) {
        // Progress is forwarded without any metric, so only success and failure appear in the
        // slice-upload report.
        if (null != callback) {
            callback.onProgressUpdate(totalSize, uploadSize);
        }
    }
}
