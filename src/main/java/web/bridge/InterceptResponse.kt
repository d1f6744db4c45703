package web.bridge

import android.webkit.WebResourceResponse

/**
 * What a [ResourceInterceptor] serves for one request.
 */
open class InterceptResponse {

    var response: WebResourceResponse? = null

    /** The response to hand to the web view; null when nothing is served. */
    fun payload(): WebResourceResponse? = response
}
