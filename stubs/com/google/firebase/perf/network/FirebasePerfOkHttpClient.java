/*
 * Stand-in for Firebase Performance Monitoring (com.google.firebase.perf), which is not on this
 * build's class path. Not the SDK: only what this project calls, written from its callers.
 */
package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Runs OkHttp calls as given; the stand-in records no network metrics. */
public final class FirebasePerfOkHttpClient {
    private FirebasePerfOkHttpClient() {
    }

    public static Response execute(Call call) throws IOException {
        return call.execute();
    }

    public static void enqueue(Call call, Callback callback) {
        call.enqueue(callback);
    }
}
