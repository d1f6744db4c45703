/*
 * Decides which WebView resource URLs the interceptor may handle, and fetches their files through
 * Glide. A URL qualifies only if its scheme is http or https, its host appears in
 * WebPerfConfigManager.names and its path contains a listed image extension. cacheFile either
 * waits for the file with a timeout or starts a background load and returns null.
 */
package app.webresource

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.webkit.MimeTypeMap
import app.gate.WebCacheMode
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestBuilder
import com.live.honey.perf.webview.WebPerfConfigManager
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * 拦截的资源的相关url工具类
 */
class ResourceUrls {

    companion object Helper {

        private val mimeTypeMap: MimeTypeMap = MimeTypeMap.getSingleton()
        private val allowedSchemes = setOf("http", "https")
        private val allowedImageExtensions = setOf(".jpg", ".jpeg", ".png", ".webp", ".gif")
        private val mimeTypes = mapOf(
            "jpg" to "image/jpeg",
            "jpeg" to "image/jpeg",
            "png" to "image/png",
            "webp" to "image/webp",
            "gif" to "image/gif"
        )

        /**
         * With onlyFromCache set, this blocks the calling thread for up to
         * WebPerfConfigManager.timeout milliseconds, and Future.get throws on failure or timeout.
         * Otherwise the load is only submitted and null is returned at once, which just warms the
         * cache.
         */
        internal fun cacheFile(context: Context, resourceUrl: String, onlyFromCache: Boolean): File? {
            val requestBuilder: RequestBuilder<File>? = Glide.with(context)
                .asFile()
                .load(resourceUrl)
                .priority(Priority.LOW)
                .skipMemoryCache(true)
            return if (onlyFromCache) {
                // The cache-only restriction applies only when isFallbackMode is true; otherwise
                // Glide may still go to the network.
                requestBuilder?.onlyRetrieveFromCache(WebCacheMode.isFallbackMode())?.submit()?.get(WebPerfConfigManager.timeout.toLong(), TimeUnit.MILLISECONDS)
            } else {
                requestBuilder?.submit()?.let { null }
            }
        }

        /**
         * url是否(可以)由拦截器拦截
         */
        internal fun isAllowedUrl(url: String): Boolean {
            if (TextUtils.isEmpty(url)) {
                return false
            }

            try {
                // Any exception from parsing or checking is swallowed and treated as not allowed.
                return isAllowedUri(Uri.parse(url))
            } catch (e: Exception) {
                // do nothing...
            }

            return false
        }

        /**
         * uri是否(可以)由拦截器拦截
         */
        internal fun isAllowedUri(uri: Uri): Boolean {

            val scheme = uri.scheme
            if (scheme == null || scheme.isEmpty() || !allowedSchemes.contains(scheme.lowercase(Locale.getDefault()))) {
                return false
            }
            val authority: String? = uri.host
            if (authority == null || authority.isEmpty() || WebPerfConfigManager.names.let { it.isNullOrEmpty() || !it.contains(authority) }) {
                return false
            }

            val path = uri.path
            if (path.isNullOrEmpty()) {
                return false
            }

            // The check uses contains, not endsWith. "/img/A.JPG" matches after lowercasing, and
            // so does "/a.png/x". The query string is not part of the path, so "?f=.png" does not
            // count.
            val isImage = allowedImageExtensions.any { path.lowercase(Locale.getDefault()).contains(it) }

            return isImage
        }

    }
}
