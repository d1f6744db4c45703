/*
 * Receives upload progress in bytes, the final success result, or failure.
 */
package com.live.honey.base.request;

import com.live.honey.bean.UploadBean;

public interface UploadCallback {
    void onSuccess(UploadBean uploadBean);

    void onFail();

    void onProgressUpdate(long total, long progress);
}
