/*
 * Interceptor outcome: Redirect continues with a request, and Blocked ends navigation.
 */
package app.router

/**
 * 拦截器决策。
 */
sealed interface RouteResult {
    data class Redirect(val request: RouterRequest?) : RouteResult
    data class Blocked(val reason: String?) : RouteResult
}
