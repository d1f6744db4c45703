package com.live.honey.base.request;

import com.live.honey.bean.UploadBean;

import java.util.Map;

/**
 * Image upload callback
 */
public abstract class UploadListener {
    /**
     * 上传进度
     */
    public void onProgress(long total, long progress) {
    }

    /**
     * 上传成功
     */
    public void onUploadSuccess(String path, UploadBean uploadBean) {
    }

    /**
     * 上传失败
     */
    public void onError() {}

    /**
     * 压缩完成
     */
    public void onCompressed(String path) {}

    /**
     * 上传所有的图片的回调
     * @param uploadBeans key--本地路径  value--上传回调对象
     */
    public void onAllUploaded(Map<String, UploadBean> uploadBeans) {}

}
