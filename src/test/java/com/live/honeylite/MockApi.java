package com.live.honeylite;

import android.app.Application;
import android.provider.Settings;

import java.lang.reflect.Field;
import java.util.List;

import api.ApiClient;
import app.http.client.EncryptionHelper;
import httpclient.CallFactory;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import standin.ApiServerStandIn;

/**
 * The run's settings that point the app at the API server stand-in: its calls go to the stand-in's loopback
 * address (carrying their original host in X-Host) and are sealed with the stand-in's public key.
 */
final class MockApi {
    private static volatile HttpUrl target;

    private static final Interceptor TO_SERVER = chain -> {
        HttpUrl url = chain.request().url();
        HttpUrl local = url.newBuilder().scheme("http").host(target.host()).port(target.port()).build();
        return chain.proceed(chain.request().newBuilder().url(local).header("X-Host", url.host()).build());
    };

    private MockApi() {
    }

    /** Also gives the device an ANDROID_ID, which every request's device id derives from (Robolectric has none). */
    static void route(Application app, ApiServerStandIn server) throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c1a2b4d6e8f90");
        EncryptionHelper.publicKey = server.publicKey();
        target = new HttpUrl.Builder().scheme("http").host(server.address().getHostString())
                .port(server.address().getPort()).build();
        List<Interceptor> interceptors = ApiClient.getInstance().getInterceptors();
        if (!interceptors.contains(TO_SERVER)) {
            interceptors.add(0, TO_SERVER); // ahead of the app's encryption interceptor
        }
        Field client = CallFactory.class.getDeclaredField("mClient"); // rebuilt from ApiClient on next use
        client.setAccessible(true);
        client.set(CallFactory.getInstance(), null);
    }
}
