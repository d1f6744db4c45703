package httpclient;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import api.ApiClient;
import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Makes the calls of the API client. The OkHttp client is built on first use from the settings
 * that start-up put into {@link ApiClient} (interceptors in their order, trusted certificate).
 */
public final class CallFactory {

    private static final CallFactory INSTANCE = new CallFactory();

    private volatile OkHttpClient mClient;

    private CallFactory() {
    }

    public static CallFactory getInstance() {
        return INSTANCE;
    }

    /** A call of the request; the info gets the tag, method, URL and start time. */
    public Call create(String tag, RequestInfo info, Request request) {
        if (info != null) {
            info.tag = tag;
            info.method = request.method();
            info.url = request.url().toString();
            info.startTime = System.currentTimeMillis();
        }
        return client().newCall(request.newBuilder().tag(String.class, tag).build());
    }

    private OkHttpClient client() {
        OkHttpClient client = mClient;
        if (client == null) {
            synchronized (this) {
                client = mClient;
                if (client == null) {
                    client = build();
                    mClient = client;
                }
            }
        }
        return client;
    }

    private static OkHttpClient build() {
        ApiClient settings = ApiClient.getInstance();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS);
        for (Interceptor interceptor : settings.getInterceptors()) {
            builder.addInterceptor(interceptor);
        }
        SSLSocketFactory sslSocketFactory = settings.getSslSocketFactory();
        if (sslSocketFactory != null && settings.getTrustManager() != null) {
            builder.sslSocketFactory(sslSocketFactory, settings.getTrustManager());
        }
        return builder.build();
    }
}
