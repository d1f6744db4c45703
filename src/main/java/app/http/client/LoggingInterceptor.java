/*
 * An OkHttp interceptor that logs each request as it goes down the chain, and each response with
 * the milliseconds the call took.
 */
package app.http.client;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

import app.log.LoganLogger;

/**
 * Logs each API request and its response with the time it took.
 */
public class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) {
        try {
            Request request = chain.request();
            long start = System.nanoTime();
            LoganLogger.INSTANCE.debug("ApiRequest", "--> " + request);
            Response response = chain.proceed(request);
            // Integer division truncates, so 2,700,000 ns elapsed is logged as 2ms.
            long tookMs = (System.nanoTime() - start) / 1_000_000L;
            LoganLogger.INSTANCE.debug("ApiRequest", "<-- " + response + " (" + tookMs + "ms)");
            return response;
        } catch (Throwable t) {
            // Any failure, including a checked IOException from proceed, leaves unchanged and
            // unwrapped.
            throw sneakyThrow(t);
        }
    }

    /**
     * The cast to T is erased, which lets a checked throwable pass without being declared.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
