package app.router

import android.os.Bundle

/**
 * 路由请求载体。
 */
data class RouterRequest(
    val path: String,
    val extras: Map<String, Any?>,
    val bundle: Bundle?,
    val flags: Int?,
    val optionsCompat: Bundle?,
    val animIn: Int?,
    val animOut: Int?
)
