/*
 * Immutable settings read once by AppRouter.init and created only through Builder.
 */
package app.router

import android.app.Application

/**
 * 路由器引擎初始化配置。
 */
class RouterConfig private constructor(
    val application: Application,
    val interceptors: List<Interceptor>,
    val logger: Logger?,
    val debug: Boolean
) {

    /**
     * Keeps interceptors in the order they are added. debug defaults to false and becomes
     * AppRouter's failOnMissing.
     */
    class Builder(
        private val application: Application
    ) {
        private val interceptors = mutableListOf<Interceptor>()
        private var logger: Logger? = null
        private var debug: Boolean = false

        fun addInterceptor(interceptor: Interceptor): Builder = apply { interceptors.add(interceptor) }

        fun setLogger(logger: Logger): Builder = apply { this.logger = logger }

        fun setDebug(debug: Boolean): Builder = apply { this.debug = debug }

        fun build(): RouterConfig {
            // The interceptor list is copied, so adding to the builder after build leaves this
            // config unchanged.
            return RouterConfig(
                application = application,
                interceptors = interceptors.toList(),
                logger = logger,
                debug = debug
            )
        }
    }
}
