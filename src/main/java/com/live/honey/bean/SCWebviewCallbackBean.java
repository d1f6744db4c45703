package com.live.honey.bean;

/**
 * 网页回调事件：method to call back in the page, and whether the native side succeeded.
 */
public class SCWebviewCallbackBean {
    public String method;
    public boolean isSuccess;
    public SCWebviewCallbackBean(String method, boolean isSuccess) {
        this.method = method;
        this.isSuccess = isSuccess;
    }
}
