/*
 * Fluent builder in which each put returns the builder for chaining, and navigate sends the
 * collected request.
 */
package app.router

import android.content.Context
import java.io.Serializable

/**
 * 路由请求构建 API。
 */
interface RouteBuilder {
    fun putString(key: String, value: String?): RouteBuilder
    fun putInt(key: String, value: Int): RouteBuilder
    fun putSerializable(key: String, value: Serializable?): RouteBuilder
    fun navigate(context: Context? = null)
}
