/*
 * Backend contract that AppRouter calls once through init, then for navigation, services and
 * injection.
 */
package app.router

import android.content.Context
import routing.RouterService

/**
 * 路由器引擎接口，由 AppRouter 调用。
 */
interface RouterEngine {
    fun navigate(request: RouterRequest, context: Context?)
    fun <T : RouterService> getService(clazz: Class<T>): T?
    fun inject(target: Any)
    fun init(config: app.router.RouterConfig)
}
