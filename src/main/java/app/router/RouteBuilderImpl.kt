/*
 * Collects extras for one path and turns them into a RouterRequest when navigate is called.
 * navigate asks AppRouter for the engine, runs the interceptor chain on the request, then hands
 * the result to the engine. If the engine is missing or an interceptor blocks, nothing is sent.
 */
package app.router

import android.content.Context
import android.os.Bundle
import java.io.Serializable

/**
 * 路由构建器实现。
 */
internal class RouteBuilderImpl(
    private val path: String
) : RouteBuilder {

    private val extras = mutableMapOf<String, Any?>()
    private var bundle: Bundle? = null
    private var flags: Int? = null
    private var optionsCompat: Bundle? = null
    private var animIn: Int? = null
    private var animOut: Int? = null

    override fun putString(key: String, value: String?): RouteBuilder {
        // Putting the same key again with any put method replaces the earlier value. A null value
        // is kept as an entry.
        extras[key] = value
        return this
    }

    override fun putInt(key: String, value: Int): RouteBuilder {
        extras[key] = value
        return this
    }

    override fun putSerializable(key: String, value: Serializable?): RouteBuilder {
        extras[key] = value
        return this
    }

    override fun navigate(context: Context?) {
        val routerEngine = AppRouter.engineFor("navigate($path)") ?: return
        val request = AppRouter.applyInterceptors(toRequest()) ?: return
        // When the caller gives no context, the Application saved by init is passed instead.
        routerEngine.navigate(request, context ?: AppRouter.getApplication())
    }

    private fun toRequest(): RouterRequest {
        // The extras map is copied, so puts made after navigate do not change a request already
        // sent.
        return RouterRequest(
            path = path,
            extras = extras.toMap(),
            bundle = bundle,
            flags = flags,
            optionsCompat = optionsCompat,
            animIn = animIn,
            animOut = animOut
        )
    }
}
