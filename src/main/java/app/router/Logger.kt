/*
 * Pluggable log sink that replaces Log.w when set in RouterConfig.
 */
package app.router

/**
 * 日志接口，可选配置，未配置时使用 Log.w。
 */
fun interface Logger {
    fun log(tag: String, message: String)
}
