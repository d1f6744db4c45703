/*
 * Base callback that BaseApiRequest drives: onStart, then onSuccess or onError, then onFinish, or
 * onCancel alone when a single-first request is rejected. onStart keeps the request's argument
 * bundle so onError can hand it to ApiConfig's shared error handler; the other hooks are empty for
 * subclasses to override.
 */
package com.welvavik.core.api.base;

import android.os.Bundle;

import apiconfig.ApiConfig;

public class ApiCallback<T extends BaseApiBean> {
    /**
     * Stays null until onStart runs, and the error handler then receives null.
     */
    private Bundle mArgs;

    public void onCancel() {
    }

    /**
     * Takes the handler's no-toast path; BaseApiRequest itself calls only onError.
     */
    public void onDefaultErrorToastHide(int ec, String em) {
        ApiConfig.getInstance()
                .getErrorHandler()
                .handleErrorWithoutToast(ec, em, mArgs);
    }

    public void onError(int ec, String em) {
        ApiConfig.getInstance()
                .getErrorHandler()
                .handleError(ec, em, mArgs);
    }

    public void onFinish() {
    }

    public void onStart(Bundle args) {
        mArgs = args;
    }

    public void onSuccess(int ec, T data) {
    }

}
