/*
 * Lets WebResourceCache serve web resources. shouldIntercept asks the cache whether the resource
 * URL qualifies, ignoring the origin URL and request. intercept loads a response using both URLs
 * and wraps it in a ResourceResponse, or returns null when the cache has none.
 */
package app.webresource2

import android.content.Context
import android.webkit.WebResourceRequest
import web.bridge.ResourceInterceptor
import webcache.WebResourceCache

class WebResourceInterceptor : ResourceInterceptor {

    override fun shouldIntercept(originWebUrl: String, resourceUrl: String, request: WebResourceRequest?): Boolean {
        return WebResourceCache.shouldInterceptRequest(resourceUrl)
    }

    override fun intercept(context: Context, originWebUrl: String, resourceUrl: String, request: WebResourceRequest?): ResourceResponse? {
        val response = WebResourceCache.loadResponse(resourceUrl, originWebUrl)
        if (response != null) {
            val resourceResponse = ResourceResponse()
            resourceResponse.response = response
            return resourceResponse
        }
        return null
    }

    override fun name(): String {
        return "MKResourceInterceptor"
    }
}
