/*
 * Share parameters passed from a web page: the target, the text, the link and the image to share,
 * plus a callback name. Every field is a plain string with its own getter.
 */
package com.live.honey.bean;

import java.io.Serializable;

/**
 * 网页分享参数。
 */
public class SCShareParamsBean implements Serializable {
    public String target;
    public String content;
    public String linkUrl;
    public String imgUrl;
    public String callback;

    public String getTarget() {
        return target;
    }

    public String getContent() {
        return content;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getCallback() {
        return callback;
    }
}
