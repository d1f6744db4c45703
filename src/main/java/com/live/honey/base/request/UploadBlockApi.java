/*
 * Uploads one buffered block at a given offset and returns the server response synchronously.
 */
package com.live.honey.base.request;

import com.live.honey.bean.UploadBean;
import com.welvavik.core.api.base.ApiResponse;

import java.io.ByteArrayOutputStream;

public interface UploadBlockApi {

    ApiResponse<UploadBean> uploadBlock(ByteArrayOutputStream baos, String fileName, long offset, long size);

}
