/*
 * Single-method hook that may rewrite or stop a route request.
 */
package app.router

/**
 * 路由拦截器。
 */
fun interface Interceptor {
    fun intercept(request: RouterRequest): RouteResult
}
