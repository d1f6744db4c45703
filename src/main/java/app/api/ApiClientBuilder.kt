/*
 * Each setter writes straight into the ApiClient singleton and returns this builder, so calls
 * chain and requests made afterwards see the new values; create() is the only way to get a
 * builder.
 */
package app.api

import api.ApiClient
import app.http.client.ApiErrorListener
import app.http.client.SslFactory
import okhttp3.Interceptor
import java.io.InputStream
import java.security.SecureRandom
import javax.net.ssl.SSLContext

/**
 * Fills the API client's shared settings at start-up; each call takes effect at once.
 */
class ApiClientBuilder private constructor() {

    fun setDebug(debug: Boolean): ApiClientBuilder = apply { ApiClient.getInstance().isDebug = debug }

    fun setErrorHandler(listener: ApiErrorListener): ApiClientBuilder =
        apply { ApiClient.getInstance().errorListener = listener }

    /**
     * Requests trust the system's certificates and this one.
     */
    fun setCertificate(certificate: InputStream): ApiClientBuilder = apply {
        val trustManager = SslFactory.FallbackTrustManager(
            SslFactory.findX509TrustManager(SslFactory.createTrustManagers(certificate)))
        // No key managers are passed (null), so no client certificate is offered; the same trust
        // manager goes both into this context's socket factory and into ApiClient.
        val context = SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustManager), SecureRandom()) }
        ApiClient.getInstance().sslSocketFactory = context.socketFactory
        ApiClient.getInstance().trustManager = trustManager
    }

    /**
     * Interceptors are appended, so they keep the order of these calls.
     */
    fun addInterceptor(interceptor: Interceptor): ApiClientBuilder =
        apply { ApiClient.getInstance().interceptors.add(interceptor) }

    companion object {
        @JvmStatic
        fun create(): ApiClientBuilder = ApiClientBuilder()
    }
}
