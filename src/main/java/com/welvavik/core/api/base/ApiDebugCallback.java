// Part of the app's core API library (com.welvavik.core.api.base), which no registry serves;
// written from its caller: an OkHttp interceptor added in internal-test builds.
package com.welvavik.core.api.base;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Logs every API call that fails (an HTTP error or an exception) while enabled. */
public class ApiDebugCallback implements Interceptor {

    private static final String TAG = "ApiDebug";
    private final boolean enabled;

    public ApiDebugCallback(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        try {
            Response response = chain.proceed(request);
            if (enabled && !response.isSuccessful()) {
                Log.w(TAG, request.method() + " " + request.url() + " -> " + response.code() + " " + response.message());
            }
            return response;
        } catch (IOException | RuntimeException e) {
            if (enabled) {
                Log.w(TAG, request.method() + " " + request.url() + " failed", e);
            }
            throw e;
        }
    }
}
