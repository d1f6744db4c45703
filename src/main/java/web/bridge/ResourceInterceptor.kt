package web.bridge

import android.content.Context
import android.webkit.WebResourceRequest

/**
 * Serves a web page's resource requests from the app (offline packs, cached or converted
 * images) instead of the network. The web view asks shouldIntercept first and then intercept;
 * a null answer, or one without a response, lets the web view load the resource itself.
 */
interface ResourceInterceptor {

    fun shouldIntercept(originWebUrl: String, resourceUrl: String, request: WebResourceRequest?): Boolean

    fun intercept(
        context: Context,
        originWebUrl: String,
        resourceUrl: String,
        request: WebResourceRequest?
    ): InterceptResponse?

    fun name(): String
}
