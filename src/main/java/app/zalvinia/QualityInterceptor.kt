/*
 * Intercepts allowed resource URLs and tags each entry "web_quality", copying the listener's
 * ability as the entry version.
 */
package app.zalvinia

import android.webkit.WebResourceRequest
import app.webresource.ResourceUrls
import resolver.Keyed
import resolver.ResourceChain
import webcache.CacheEntry

class QualityInterceptor(
    private val listener: ResourceChain<CacheEntry>? = null
) : BaseResourceInterceptor(listener) {

    override fun shouldIntercept(
        originWebUrl: String,
        resourceUrl: String,
        request: WebResourceRequest?
    ): Boolean {
        return ResourceUrls.isAllowedUrl(resourceUrl)
    }

    override fun createRequest(): Keyed? {
        // Without a listener no entry is built, so the base intercept returns null for every
        // request.
        return listener ?.let {
            CacheEntry().also { req ->
                req.version = it.ability
                req.name = "web_quality"
            }
        }
    }

    override fun name() = "Quality"
}
