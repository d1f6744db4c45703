package com.live.honeylite;

import android.app.Application;
import android.provider.Settings;

import java.lang.reflect.Field;
import java.util.List;

import api.ApiClient;
import httpclient.CallFactory;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Routes the app's API calls to a test's mock server. The calls go unencrypted (the mock server holds no key of
 * the real one) and carry their original host in X-Host.
 */
final class MockApi {
    private static volatile HttpUrl target;

    private static final Interceptor TO_SERVER = chain -> {
        HttpUrl url = chain.request().url();
        HttpUrl local = url.newBuilder().scheme("http").host(target.host()).port(target.port()).build();
        return chain.proceed(chain.request().newBuilder().url(local).header("X-Host", url.host())
                .removeHeader("isEncryption").build());
    };

    private MockApi() {
    }

    /** Also gives the device an ANDROID_ID, which every request's device id derives from (Robolectric has none). */
    static void route(Application app, MockWebServer server) throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c1a2b4d6e8f90");
        target = server.url("/");
        List<Interceptor> interceptors = ApiClient.getInstance().getInterceptors();
        if (!interceptors.contains(TO_SERVER)) {
            interceptors.add(0, TO_SERVER); // ahead of the app's encryption interceptor
        }
        Field client = CallFactory.class.getDeclaredField("mClient"); // rebuilt from ApiClient on next use
        client.setAccessible(true);
        client.set(CallFactory.getInstance(), null);
    }
}
