/*
 * Process-wide entry point that holds one RouterEngine and the settings copied from a
 * RouterConfig. init stores them once. route() returns a RouteBuilderImpl whose navigate goes
 * through engineFor, then applyInterceptors, then the engine. inject and getService also pass
 * through engineFor, so before init they log a warning and do nothing or return null.
 */
package app.router

import android.app.Application
import android.util.Log
import routing.RouterService

/**
 * 路由器门面。
 */
object AppRouter {

    /**
     * Every field is volatile, and engine is written last in init, so a thread that reads engine
     * as non-null also sees the settings written before it.
     */
    @Volatile
    private var engine: RouterEngine? = null
    @Volatile
    private var application: Application? = null
    @Volatile
    private var interceptors: List<Interceptor> = emptyList()
    @Volatile
    private var logger: Logger? = null
    @Volatile
    private var failOnMissing: Boolean = false

    /**
     * 构建路由请求，最终触发 navigate。
     */
    @JvmStatic
    fun route(path: String): RouteBuilder = RouteBuilderImpl(path)

    /**
     * 初始化路由器，仅首次调用生效。
     */
    @JvmStatic
    fun init(routerEngine: RouterEngine, config: RouterConfig) {
        // Fast path without locking: once an engine is set, later calls are ignored even if their
        // config differs.
        if (engine != null) {
            return
        }
        synchronized(this) {
            // Checked again under the lock so that two racing first calls initialise only one
            // engine.
            if (engine == null) {
                application = config.application
                interceptors = config.interceptors
                logger = config.logger
                failOnMissing = config.debug
                // The engine is initialised before it is published, so no navigate or getService
                // call reaches it half set up.
                routerEngine.init(config)
                engine = routerEngine
            }
        }
    }

    /**
     * 对目标对象执行注入。
     */
    @JvmStatic
    fun inject(target: Any) {
        engineFor("inject(${target.javaClass.simpleName})")?.inject(target)
    }

    /**
     * 获取服务（可空）。
     */
    fun <T : RouterService> getService(clazz: Class<T>): T? {
        return engineFor("getService(${clazz.simpleName})")?.getService(clazz)
    }

    /**
     * 获取服务（非空，缺失抛异常）。
     */
    @JvmStatic
    fun <T : RouterService> requireService(clazz: Class<T>): T {
        // Before init getService yields null, so this throws IllegalStateException naming the
        // class.
        return getService(clazz) ?: error("AppRouter requireService failed: ${clazz.name} not provided")
    }

    /**
     * RouteBuilder 内部调用：导航前应用拦截器链。
     */
    internal fun applyInterceptors(request: RouterRequest): RouterRequest? {
        var current = request
        // Interceptors run in the order they were added to the builder, and each one sees the
        // request the previous one produced. Example: if the first redirects /a to /b and the
        // second blocks, the log reads "blocked /b" and null is returned.
        for (interceptor in interceptors) {
            when (val result = interceptor.intercept(current)) {
                is RouteResult.Redirect -> {
                    val redirected = result.request
                    // A Redirect carrying null keeps the current request and moves on to the next
                    // interceptor.
                    if (redirected != null) {
                        current = redirected
                    }
                }
                is RouteResult.Blocked -> {
                    val reason = result.reason ?: "unspecified"
                    log("blocked ${current.path}, reason=$reason")
                    return null
                }
            }
        }
        return current
    }

    /**
     * Shared guard for every engine call. The operation text is used only in the warning message.
     */
    internal fun engineFor(operation: String): RouterEngine? {
        val routerEngine = engine
        if (routerEngine == null) {
            val message = "AppRouter not initialized, skip $operation"
            if (failOnMissing) throw IllegalStateException(message)
            log(message)
        }
        return routerEngine
    }

    internal fun getApplication(): Application? = application

    private fun log(message: String) {
        // Log.w runs only when no logger is configured, because a configured logger's call yields
        // Unit and the elvis branch is never taken.
        logger?.log("AppRouter", message) ?: Log.w("AppRouter", message)
    }
}
