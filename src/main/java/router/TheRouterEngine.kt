/*
 * Implements RouterEngine on top of TheRouter without its build plugin. init stores the
 * application and logger, turns off auto init, sets debug and logging, and runs TheRouter.init. It
 * then registers the app's generated service provider and route map. init has to run first, since
 * navigate falls back to the stored application context. navigate builds a Navigator from a
 * RouterRequest's extras, bundle, flags, animations and options. inject fills autowired fields
 * through the generated per-class injectors, and getService delegates to TheRouter.
 */
package router

import a.RouterMap__TheRouter__app
import a.ServiceProvider__TheRouter__app
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import app.router.Logger
import app.router.RouterConfig
import app.router.RouterEngine
import app.router.RouterRequest
import routing.RouterService
import app.router.ValueHolder
import com.therouter.TheRouter
import com.therouter.router.Navigator
import java.io.Serializable

internal class TheRouterEngine : RouterEngine {

    /**
     * Volatile, so values set in init are visible to navigate and putExtra when they run on other
     * threads.
     */
    @Volatile
    private var appContext: Application? = null

    @Volatile
    private var logger: Logger? = null

    override fun init(config: RouterConfig) {
        appContext = config.application
        logger = config.logger
        // Auto init is turned off before setContext and init, so TheRouter is set up here with
        // this config.
        com.therouter.theRouterUseAutoInit = false
        com.therouter.setContext(config.application)
        TheRouter.isDebug = config.debug
        // TheRouter's log output goes to the configured logger; with no logger, logCat is left
        // unchanged.
        config.logger?.let { logger ->
            TheRouter.logCat = { tag, msg ->
                logger.log(tag, msg)
            }
        }
        // An earlier init is only logged; TheRouter.init is still called below.
        if (com.therouter.theRouterInited()) {
            logger?.log("RouterEngine", "TheRouter inited before install, check InnerTheRouterContentProvider removal")
        }
        TheRouter.init(config.application)
        // Without TheRouter's build plugin the app's service and route indexes are added here.
        TheRouter.routerInject.addInterceptor(ServiceProvider__TheRouter__app())
        RouterMap__TheRouter__app().init()
    }

    override fun inject(target: Any) {
        TheRouter.inject(target)
        // Without the build plugin nothing calls the generated X__TheRouter__Autowired classes, so
        // the route's extras are injected here, for the class and each of its superclasses.
        var type: Class<*>? = target.javaClass
        // Walks from the runtime class up through every superclass to Object. For Foo extending
        // BaseActivity, it tries Foo__TheRouter__Autowired, then
        // BaseActivity__TheRouter__Autowired, and so on. Classes with no generated injector are
        // skipped.
        while (type != null) {
            val injector = try { Class.forName(type.name + "__TheRouter__Autowired") } catch (e: ClassNotFoundException) { null }
            // autowiredInject is invoked statically, with a null receiver and the target as its
            // argument.
            injector?.getMethod("autowiredInject", Any::class.java)?.invoke(null, target)
            type = type.superclass
        }
    }

    override fun navigate(request: RouterRequest, fallbackContext: Context?) {
        val postcard = TheRouter.build(request.path)
        val requestedPostcard = applyRequest(postcard, request)
        // With no context given, the application stored by init is used; before init, both can be
        // null.
        val context = fallbackContext ?: appContext
        requestedPostcard.navigation(context)
    }

    override fun <T : RouterService> getService(serviceClass: Class<T>): T? {
        return TheRouter.get(serviceClass)
    }

    private fun applyRequest(postcard: Navigator, request: RouterRequest): Navigator {
        // Extras are applied first and the optional bundle after them. Flags are narrowed with
        // toInt, and each other option is applied only when set.
        request.extras.forEach { (key, value) ->
            putExtra(postcard, key, value)
        }
        request.bundle?.let(postcard::with)
        request.flags?.let { postcard.withFlags(it.toInt()) }
        request.animIn?.let { postcard.withInAnimation(it) }
        request.animOut?.let { postcard.withOutAnimation(it) }
        request.optionsCompat?.let { postcard.withOptionsCompat(it) }
        return postcard
    }

    private fun putExtra(
        postcard: Navigator,
        key: String,
        value: Any?,
    ) {
        // A null value is still recorded, as a null String under its key.
        if (value == null) {
            postcard.withString(key, null)
            return
        }
        // Branch order matters: ValueHolder is unwrapped first, String and boxed numbers come
        // before Serializable, and Bundle comes before Parcelable, since each would also match the
        // later, broader case. An unlisted type such as Short reaches the Serializable branch.
        // Only values that are neither Parcelable nor Serializable are logged and dropped.
        when (value) {
            is ValueHolder -> postcard.withObject(key, value.value)
            is String -> postcard.withString(key, value)
            is Boolean -> postcard.withBoolean(key, value)
            is Int -> postcard.withInt(key, value)
            is Long -> postcard.withLong(key, value)
            is Float -> postcard.withFloat(key, value)
            is Double -> postcard.withDouble(key, value)
            is Char -> postcard.withChar(key, value)
            is Byte -> postcard.withByte(key, value)
            is Bundle -> postcard.withBundle(key, value)
            is Parcelable -> postcard.withParcelable(key, value)
            is Serializable -> postcard.withSerializable(key, value)
            else -> logger?.log("RouterEngine", "unsupported extra type for key=$key (${value.javaClass.name}), skipped")
        }
    }

    companion object
}
