/*
 * Single-block upload request: a V1 request, session cookie included, switched to the v2 hosts,
 * which posts the caller's parameters and one form file to a caller-given path.
 */
package com.live.honey.base.request;

import com.live.honey.bean.UploadBean;

import app.http.client.FormFile;

import java.util.Map;

public class UploadRequest extends ApiRequestV1<UploadBean> {

    public String path;

    public UploadRequest(String path, Map<String, String> params, FormFile formFile) {
        this.path = path;
        this.mParams.putAll(params);
        this.mFiles = new FormFile[]{
                formFile
        };
    }

    @Override
    public boolean isSupportV2() {
        return true;
    }

    @Override
    public String getPath() {
        return path;
    }

}
