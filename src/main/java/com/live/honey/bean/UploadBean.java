/*
 * Upload answer holding the uploaded file's URL, its filename and a user.
 */
package com.live.honey.bean;

import com.welvavik.core.api.base.BaseApiBean;

/**
 * 上传结果。
 */
public class UploadBean extends BaseApiBean {
    public String url;
    public String filename;
    public User user;

    /**
     * Only url and filename are printed; the user is left out.
     */
    @Override
    public String toString() {
        return "UploadBean{url=" + url + ", filename=" + filename + "}";
    }

    public String getUrl() {
        return url;
    }

    public String getFilename() {
        return filename;
    }
}
