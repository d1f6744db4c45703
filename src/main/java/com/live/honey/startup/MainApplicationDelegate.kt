/*
 * Drives application startup and the lifecycle callbacks for the main process. `attachBaseContext`
 * first saves the system language and applies the chosen one, then `onCreate` sets up the router,
 * queues startup initializer classes in `ModuleRegistry`, registers the activity tracker and the
 * language listener, and runs `initializeAsync` on an IO coroutine. Debug tools are set up last.
 * Configuration changes re-apply the language, and memory callbacks are forwarded to the image
 * loader and to `MemoryGate`.
 */
package com.live.honey.startup

import analytics.ActivityTracker
import android.content.Context
import android.content.res.Configuration
import app.debug.DebugConfigManager
import app.debug.InReleaseDebugger
import app.gate.MemoryGate
import app.gate.PerfSwitchStore
import app.log.LoganLogger
import app.monitor.CrashReporter
import app.monitor.TraceReporter
import app.router.AppRouter
import app.router.RouterConfig
import app.startup.ModuleRegistry
import com.elmelin.hiui.task.CoroutineManager
import com.live.honey.util.PlatformIdConfig
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.util.glide.PreloadImageLoader
import com.live.honey.util.lang.LanguageLocalListener
import com.live.honey.util.lang.LocalManageUtil
import com.live.honey.util.lang.MultiLanguage
import com.live.honey.widget.mediapicker.MediaUriToCache
import router.TheRouterEngine
import java.util.Locale

class MainApplicationDelegate : AbstractApplicationDelegate() {


    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // The system language is saved before `MultiLanguage` applies the chosen one, so it is
        // recorded while the base context is still unwrapped.
        LocalManageUtil.saveSystemCurrentLanguage(base)
        MultiLanguage.attachBaseContext(base)
        PerfSwitchStore.init()
        InReleaseDebugger.setEnabled(false)
    }

    fun initializeLogging() {
        // Sets up `AppRouter` with `TheRouterEngine`; router logs go to `LoganLogger.warn`, and
        // debug mode follows `isInternalTest()`.
        AppRouter.init(
            TheRouterEngine(),
            RouterConfig.Builder(application)
                .setLogger { tag: String, msg: String -> LoganLogger.warn(tag, msg) }
                .setDebug(PlatformIdConfig.isInternalTest())
                .build()
        )
    }

    fun initializeMultiLanguage() {
        MultiLanguage.init(object : LanguageLocalListener {
            override fun getSetLanguageLocale(context: Context?): Locale {
                // The locale is built again from the stored language each time it is asked for.
                // Configuration changes are routed back to this class's `onConfigurationChanged`.
                return Locale(LocalManageUtil.getLocaleLanguage())
            }

            override fun onAfterConfigurationChanged(newConfig: Configuration?) {
                onConfigurationChanged(newConfig)
            }
        })
    }

    fun initializeAsync() {
        LoganLogger.warn("Startup-main", "main application initializeAsync")

        // This runs on an IO thread launched from `onCreate`, so it may finish after `onCreate`
        // returns. `LowStartUpInitializer` is queued only from here.
        MediaUriToCache.cleanupStaleCache(getApplicationContext2())

        if (PlatformIdConfig.isInternalTest()) {
            DebugConfigManager.loadConfiguration()
        }

        ModuleRegistry.with(getApplicationContext2()).add(LowStartUpInitializer::class.java)

        PreloadImageLoader.preloadInitial()
    }

    fun initializeMediumStartUp() {
        ModuleRegistry.with(getApplicationContext2()).add(MediumStartUpInitializer::class.java)
        ModuleRegistry.with(getApplicationContext2()).add(AsyncMediumStartUpInitializer::class.java)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        LocalManageUtil.saveSystemCurrentLanguage(getApplicationContext2())
        MultiLanguage.attachBaseContext(getApplicationContext2())
    }

    override fun onCreate() {
        super.onCreate()

        initializeLogging()

        // `HigherStartUpInitializer` is queued before the `onCreate` trace starts, so its time
        // falls outside that span.
        ModuleRegistry.with(getApplicationContext2()).add(HigherStartUpInitializer::class.java)

        val traceReporter = TraceReporter
        traceReporter.startTrace("t_fun_application_OnCreate")

        ModuleRegistry.with(getApplicationContext2()).add(HighStartUpInitializer::class.java)

        ActivityTracker.getInstance().register(application)

        initializeMultiLanguage()

        traceReporter.startTrace("t_app_start_UiMain")
        initializeMediumStartUp()

        LoganLogger.warn("Startup-main", "main application onCreate complete")

        // Startup work handed to an IO coroutine, so `onCreate` does not wait for it.
        CoroutineManager.runIO { initializeAsync() }

        // Runs after the async work is launched, so debug tools may start before `initializeAsync`
        // finishes.
        DebugInitializer.initDebugTools(application)

        traceReporter.stopTrace("t_fun_application_OnCreate")
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Each memory signal is logged, passed to the image loader so it can free memory, and
        // recorded to `MemoryGate` with its source name.
        CrashReporter.logMessage("onLowMemory")
        ImgLoadUtil.onLowMemory()
        MemoryGate.trackSource("onLowMemory")
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        LoganLogger.warn("Startup-main", "onTrimMemory: level=$level")
        ImgLoadUtil.onTrimMemory(level)
        MemoryGate.trackSource("onTrimMemory")
    }

    companion object
}
