package app.api

import api.ApiClient
import app.http.client.ApiErrorListener
import app.http.client.SslFactory
import okhttp3.Interceptor
import java.io.InputStream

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
    fun setCertificate(certificate: InputStream): ApiClientBuilder =
        apply { ApiClient.getInstance().sslSocketFactory = SslFactory.createSocketFactory(certificate) }

    fun addInterceptor(interceptor: Interceptor): ApiClientBuilder =
        apply { ApiClient.getInstance().interceptors.add(interceptor) }

    companion object {
        @JvmStatic
        fun create(): ApiClientBuilder = ApiClientBuilder()
    }
}
