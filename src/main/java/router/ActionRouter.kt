package router

import android.content.Context
import android.net.Uri
import app.navigation.GotoManager
import app.router.AppRouter
import com.live.honey.module.webview.WebViewActivity
import org.json.JSONObject

/**
 * Opens the page an action string names. An http(s) action opens in the web view; the app's own
 * deep link (honeylite://open?action=...) routes its action; a goto (a JSON object with its action
 * and data, or a bare action name such as "gotoHome") goes to the goto handlers of [GotoManager];
 * any other action ("/path?k=v" or "scheme://host/path?k=v") goes to the router with its query
 * parameters as string extras. A JSON object whose "action", "url" or "goto" is a link or a path
 * routes that. Returns whether the action was handed on.
 */
object ActionRouter {

    private const val DEEP_LINK_SCHEME = "honeylite"

    @JvmStatic
    fun route(context: Context?, action: String?): Boolean {
        val target = unwrap(action?.trim())
        if (target.isNullOrEmpty()) {
            return false
        }
        if (target.startsWith("{") || Regex("\\w+").matches(target)) {
            return GotoManager.dispatch(context, target, null)
        }
        val uri = Uri.parse(target)
        val scheme = uri.scheme?.lowercase()
        if (scheme == "http" || scheme == "https") {
            WebViewActivity.launch(context, target)
            return true
        }
        if (scheme == DEEP_LINK_SCHEME && uri.host == "open") {
            return route(context, uri.getQueryParameter("action"))
        }
        val path = if (scheme == null) uri.path else "/" + (uri.host ?: "") + (uri.path ?: "")
        if (path.isNullOrEmpty() || path == "/") {
            return false
        }
        val builder = AppRouter.route(path)
        if (uri.isHierarchical) {
            for (name in uri.queryParameterNames) {
                builder.putString(name, uri.getQueryParameter(name))
            }
        }
        builder.navigate(context)
        return true
    }

    @JvmStatic
    fun open(context: Context?, action: String?): Boolean = route(context, action)

    @JvmStatic
    fun navigate(context: Context?, action: String?): Boolean = route(context, action)

    @JvmStatic
    fun launch(context: Context?, action: String?): Boolean = route(context, action)

    @JvmStatic
    fun dispatch(context: Context?, action: String?): Boolean = route(context, action)

    @JvmStatic
    fun handle(context: Context?, action: String?): Boolean = route(context, action)

    @JvmStatic
    fun goTo(context: Context?, action: String?): Boolean = route(context, action)

    private fun unwrap(action: String?): String? {
        if (action == null || !action.startsWith("{")) {
            return action
        }
        return try {
            val json = JSONObject(action)
            val link = listOf("action", "url", "goto").map { json.optString(it) }.firstOrNull { it.isNotEmpty() }
            if (link != null && (link.startsWith("/") || link.contains("://"))) link else action
        } catch (e: Exception) {
            action
        }
    }
}
