/*
 * One instance per process is shared by every caller through getInstance or instance, which return
 * the same object. The scalar fields are volatile, so a value set at start-up is seen by request
 * threads without locking.
 */
package api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import app.http.client.ApiErrorListener;
import okhttp3.Interceptor;

/**
 * The API client's shared settings, filled once at start-up by ApiClientBuilder: debug flag,
 * error listener, trusted certificate and interceptors (in the order added).
 */
public final class ApiClient {

    private static final ApiClient INSTANCE = new ApiClient();

    private volatile boolean debug;
    private volatile ApiErrorListener errorListener;
    private volatile SSLSocketFactory sslSocketFactory;
    private volatile X509TrustManager trustManager;
    /**
     * The getter hands out this live list. Because it is copy-on-write, it can take additions
     * while another thread iterates it.
     */
    private final List<Interceptor> interceptors = new CopyOnWriteArrayList<>();

    /**
     * Private, so INSTANCE stays the only one.
     */
    private ApiClient() {
    }

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public static ApiClient instance() {
        return INSTANCE;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public ApiErrorListener getErrorListener() {
        return errorListener;
    }

    /**
     * Same value as getErrorListener.
     */
    public ApiErrorListener errorListener() {
        return errorListener;
    }

    public void setErrorListener(ApiErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    public void setSslSocketFactory(SSLSocketFactory sslSocketFactory) {
        // Null until set; the getters answer whatever was last stored.
        this.sslSocketFactory = sslSocketFactory;
    }

    /** The trust manager behind {@link #getSslSocketFactory()}. */
    public X509TrustManager getTrustManager() {
        return trustManager;
    }

    public void setTrustManager(X509TrustManager trustManager) {
        this.trustManager = trustManager;
    }

    public List<Interceptor> getInterceptors() {
        return interceptors;
    }
}
