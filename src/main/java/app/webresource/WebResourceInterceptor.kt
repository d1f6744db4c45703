/*
 * Routes WebView resource requests to one of two interceptors, chosen per request from the string
 * that WebCacheMode.getBackupUrl returns. shouldIntercept accepts only URLs that
 * ResourceUrls.isAllowedUrl approves. intercept then delegates, reports a ResourceInterceptorTrace
 * for usable responses, and, when PlatformIdConfig is enabled, logs the outcome at a level set by
 * load time. Both delegates are built once in init from InterceptorFactory listeners for the given
 * type.
 */
package app.webresource

import android.content.Context
import android.webkit.WebResourceRequest
import app.gate.WebCacheMode
import app.logging2.LogLevel
import app.logging2.LogModule
import app.logging2.TrackerRegistry
import app.zalvinia.OriginInterceptor
import app.zalvinia.QualityInterceptor
import com.live.honey.util.PlatformIdConfig
import webcache.InterceptorFactory
import web.bridge.ResourceInterceptor

class WebResourceInterceptor(type: Int) : ResourceInterceptor {

    lateinit var mOriginResourceInterceptor: ResourceInterceptor

    lateinit var mQualityResourceInterceptor: ResourceInterceptor

    companion object {}

    /**
     * Both delegates are created up front, whichever mode is active, so a mode change needs no new
     * instance.
     */
    init {
        val interceptorFactory = InterceptorFactory

        mQualityResourceInterceptor = QualityInterceptor(interceptorFactory.createQualityListener(type))
        TrackerRegistry.getTracker(LogModule.WEBKIT).setTag("ResourceInterceptor")
            .log(LogLevel.INFO, "create interceptor: " + mQualityResourceInterceptor.name() + " - " + QualityInterceptor::class.java.name)
        mOriginResourceInterceptor = OriginInterceptor(interceptorFactory.createOriginListener(type))
        TrackerRegistry.getTracker(LogModule.WEBKIT).setTag("ResourceInterceptor")
            .log(LogLevel.INFO, "create interceptor: " + mOriginResourceInterceptor.name() + " - " + OriginInterceptor::class.java.name)
    }

    override fun name(): String {
        return ""
    }

    override fun shouldIntercept(originWebUrl: String, resourceUrl: String, request: WebResourceRequest?): Boolean {
        return ResourceUrls.isAllowedUrl(resourceUrl)
    }

    override fun intercept(
        context: Context, originWebUrl: String, resourceUrl: String, request: WebResourceRequest?): InterceptedResponse? {

        // The mode is read on every request. Any value other than the two recognised strings skips
        // delegation entirely.
        val mode = WebCacheMode.getBackupUrl()
        val resourceInterceptor = if (mode == "interceptor_quality") {
            mQualityResourceInterceptor
        } else if (mode == "interceptor_origin") {
            mOriginResourceInterceptor
        } else {
            null
        }

        if (resourceInterceptor != null) {

            val response = resourceInterceptor.intercept(context, originWebUrl, resourceUrl, request)

            // The response is returned unchanged if it is an InterceptedResponse. Any other
            // response type becomes null for the caller.
            return (response as? InterceptedResponse).also {

                val interceptType = WebCacheMode.getBackupUrl()
                val interceptMode = WebCacheMode.getPrimaryUrl()
                val interceptCache = WebCacheMode.getCacheMode()

                // A response counts as usable only if it exists and has a payload.
                val available = (it != null && it.payload() != null)

                val type = it?.resource?.imageFormat()?.extension
                val cost = it?.resource?.loadCost() ?: 0L

                // report data...
                if (available && !type.isNullOrEmpty() && cost > 0) {
                    // The image extension fills the trace's resource-type attribute. Missing task
                    // timings become an empty map, so only the total is recorded.
                    ResourceInterceptorTrace(interceptType, type, interceptMode, interceptCache, it?.resource?.tasksCost() ?: LinkedHashMap(), cost).report()
                }

                // log...
                if (PlatformIdConfig.isEnabled()) {
                    val info = if (available) {
                        "$interceptType" + "_" + type + "_" + interceptMode + "_" + interceptCache + " >> totalCost:$cost"+"ms, Native, ${it?.resource}"
                    } else {
                        "WebView, ${it?.resource ?: resourceUrl}"
                    }

                    // 0 to 200 ms logs DEBUG, 201 to 500 ms logs WARN, and anything else logs
                    // ERROR. For example, 350 gives WARN. A missing resource gives cost 0 and
                    // therefore DEBUG.
                    val level =
                        if (0 <= cost && cost < 201)
                            LogLevel.DEBUG
                        else if (201 <= cost && cost < 501)
                            LogLevel.WARN
                        else
                            LogLevel.ERROR

                    TrackerRegistry.getTracker(LogModule.WEBKIT).setTag("ResourceInterceptor").log(level, "interceptor result.dispatch(" + resourceInterceptor.name() + "): $info")
                }
            }

        } else {

            // log...
            if (PlatformIdConfig.isEnabled()) {
                TrackerRegistry.getTracker(LogModule.WEBKIT).setTag("ResourceInterceptor").log(LogLevel.DEBUG, "interceptor result.dispatch(None), $resourceUrl")
            }

            // With no matching mode, null is returned.
            return null
        }
    }

}
