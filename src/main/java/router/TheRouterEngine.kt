package router

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import app.router.Logger2
import app.router.RouterConfig
import app.router.RouterEngine
import app.router.RouterRequest
import routing.RouterService
import app.router.ValueHolder
import com.therouter.d_2
import com.therouter.h_2
import com.therouter.i_2
import com.therouter.router.e_2
import java.io.Serializable

internal class TheRouterEngine : RouterEngine {

    /**
     * Volatile so that values written in init are visible to navigate calls on other threads.
     */
    @Volatile
    private var appContext: Application? = null

    @Volatile
    private var logger: Logger2? = null

    override fun init(config: RouterConfig) {
        appContext = config.application
        logger = config.logger
        i_2.i(false)
        d_2.d(config.application)
        h_2.p(config.debug)
        // Logs are forwarded only when a logger is configured.
        config.logger?.let { logger ->
            h_2.q { tag, msg ->
                logger.log(tag, msg)
            }
        }
        // The warning is written only when a logger was supplied.
        if (i_2.j()) {
            logger?.log("RouterEngine", "TheRouter inited before install, check InnerTheRouterContentProvider removal")
        }
        h_2.i(config.application)
    }

    override fun inject(target: Any) {
        h_2.l(target)
    }

    override fun navigate(request: RouterRequest, fallbackContext: Context?) {
        val postcard = h_2.c(request.path)
        val requestedPostcard = applyRequest(postcard, request)
        // Falls back to the application context, which stays null if init has not run.
        val context = fallbackContext ?: appContext
        requestedPostcard.q(context)
    }

    override fun <T : RouterService> getService(serviceClass: Class<T>): T? {
        return h_2.d(serviceClass)
    }

    private fun applyRequest(postcard: e_2, request: RouterRequest): e_2 {
        request.extras.forEach { (key, value) ->
            putExtra(postcard, key, value)
        }
        request.bundle?.let(postcard::r)
        // The flags value is converted to Int before it is passed on.
        request.flags?.let { postcard.x(it.toInt()) }
        request.animIn?.let { postcard.z(it) }
        request.animOut?.let { postcard.E(it) }
        request.optionsCompat?.let { postcard.D(it) }
        return postcard
    }

    private fun putExtra(
        postcard: e_2,
        key: String,
        value: Any?,
    ) {
        // A null value is passed through the String setter with null, so the key is still set.
        if (value == null) {
            postcard.H(key, null)
            return
        }
        // Branch order matters: Bundle comes before Parcelable, and String and boxed primitives
        // come before Serializable, because each also matches the later type. Unsupported types
        // are skipped with a log entry, never thrown.
        when (value) {
            is ValueHolder -> postcard.C(key, value.value)
            is String -> postcard.H(key, value)
            is Boolean -> postcard.s(key, value)
            is Int -> postcard.A(key, value)
            is Long -> postcard.B(key, value)
            is Float -> postcard.y(key, value)
            is Double -> postcard.w(key, value)
            is Char -> postcard.v(key, value)
            is Byte -> postcard.u(key, value)
            is Bundle -> postcard.t(key, value)
            is Parcelable -> postcard.F(key, value)
            is Serializable -> postcard.G(key, value)
            else -> logger?.log("RouterEngine", "unsupported extra type for key=$key (${value.javaClass.name}), skipped")
        }
    }

    companion object
}
