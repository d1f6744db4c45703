/*
 * Groups the app's startup steps for third-party SDKs and in-app libraries, one public method per
 * step, so callers can choose when each runs. Most steps wrap their work in a `TraceReporter`
 * start/stop pair keyed by a string, so the time of each step is reported on its own;
 * `initializePlatform` and `initializeEventReceiver` have no trace. Many steps read
 * `PlatformIdConfig.isInternalTest()` to turn on debug logging, debug modes or debug tools, so
 * internal test builds behave differently from release builds. The object keeps no state of its
 * own; its two private classes are listeners handed to `GotoManager` and to the `EventBus`
 * builder. `startAppsFlyer` calls the SDK's `start`, which relies on `initializeAppsFlyer` having
 * already passed the `AppsFlyer` key to `init`.
 */
package com.live.honey.startup

import android.app.Application
import android.content.Context
import android.view.Gravity
import analytics.AppsFlyerListener
import app.action.SwitchDomainAction
import app.api.ApiClientBuilder
import app.debug.DebugSwitchState
import app.debug.liveim.SdkFacade
import app.eventbus.EventBusBuilder
import app.eventbus.EventBusLogSink
import app.eventbus.index.AppSubscriberIndex
import app.eventbus.index.ComponentSubscriberIndex
import app.http.client.EncryptionInterceptor
import app.http.client.LoggingInterceptor
import app.image.ImageDownloader
import app.jsbridge.GotoActionHandler
import app.log.LoganLogger
import app.logging2.TrackerFactory
import app.logging3.SalvageConnectReporter
import app.mk.MkInitializer
import app.monitor.CrashReporter
import app.monitor.TraceReporter
import app.navigation.BridgeRequest
import app.navigation.GotoManager
import http2.HttpRequester
import app.player2.ExoPlayerManager
import app.report.RequesterHolder
import app.request.model.ResultStatus
import app.sdk2.SdkConfigHolder
import app.sdk2.DefaultSdkConfiguration
import app.sdk2.PlatformInitializer
import app.sdkconfig.SdkConfiguration
import app.svga2.SvgaGotoAdapterImpl
import app.svga2.SvgaImgLoadAdapterImpl
import app.svga2.SvgaQualityAdapterImpl
import app.svga2.SvgaResLoadAdapterImpl
import app.svga2.SvgaThreadAdapterImpl
import audio.AppAudio
import cn.thinkingdata.analytics.TDAnalytics
import cn.thinkingdata.analytics.TDConfig
import com.appsflyer.AppsFlyerLib
import com.google.android.gms.security.ProviderInstaller
import com.tortaria.svgaplayer.setting.SVGAAdapterContainer
import com.live.honeylite.R
import com.live.honey.base.request.DefaultErrorHandler
import com.live.honey.module.login.manager.DeviceOnlyIdManager
import com.live.honey.module.login.manager.FacebookLoginManager
import com.live.honey.module.login.manager.LoginManager
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CrashExceptionHandler
import com.live.honey.util.InstallReferrerHelper
import com.live.honey.util.PlatformIdConfig
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.utils.Debuger
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.tencent.mmkv.MMKV
import com.welvavik.core.api.base.ApiDebugCallback
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.Utils
import imageviewer.BigImageViewerConfig
import java.io.IOException
import java.util.logging.Level
import media.proxy.VideoCacheManager
import tv.danmaku.ijk.media.exo2.ExoPlayerCacheManager
import tv.danmaku.ijk.media.player.IjkMediaPlayer

/**
 * Initialization steps for the SDKs and libraries used by the app.
 */
object AppInitializer {

    fun initializeTracker(applicationContext: Context) {
        val traceReporter = TraceReporter
        val traceKey = "initializeTracker"
        traceReporter.startTrace(traceKey)

        // Registers the default trackers through `TrackerFactory`; the context argument is not
        // used here.
        TrackerFactory.registerDefaults()

        traceReporter.stopTrace(traceKey)
    }

    fun initializeApiSetting(applicationContext: Context) {
        val traceReporter = TraceReporter
        val traceKey = "initializeApiSetting"
        traceReporter.startTrace(traceKey)
        try {
            val isDebugModel = PlatformIdConfig.isInternalTest()
            // The API client gets the debug flag, an error handler tagged "ApiRequest", a
            // certificate read from a bundled asset, and interceptors in the order written, with
            // `ApiDebugCallback` added last and only in internal test builds. Opening the asset
            // can throw `IOException`, which skips the rest of the chain.
            ApiClientBuilder.create()
                .setDebug(isDebugModel)
                .setErrorHandler(DefaultErrorHandler("ApiRequest"))
                .setCertificate(applicationContext.assets.open("MomoRootCA.der"))
                .addInterceptor(EncryptionInterceptor())
                .addInterceptor(LoggingInterceptor())
                .apply { if (isDebugModel) addInterceptor(ApiDebugCallback(true)) }

        } catch (e: IOException) {
            e.printStackTrace()
            // The failure is printed and recorded to `CrashReporter` instead of rethrown, so
            // startup goes on, and the trace below still stops because it sits after the catch.
            CrashReporter.recordException(e)
        }
        traceReporter.stopTrace(traceKey)
    }

    fun initializeThinkingData(applicationContext: Context) {
        val traceReporter = TraceReporter
        val traceKey = "initializeThinkingData"
        traceReporter.startTrace(traceKey)
        val isInternalTestEnabled = PlatformIdConfig.isInternalTest()
        // The cast throws ClassCastException if SdkConfigHolder holds any other SdkConfiguration
        // type.
        val sdkConfiguration: SdkConfiguration = SdkConfigHolder.getInstance() as DefaultSdkConfiguration
        val appId = sdkConfiguration.getDefaultAppId()

        // The app id depends on the domain switch: when `isDevDomain()` is true the release app id
        // is used, otherwise the default app id. The data URL always comes from the configuration.
        val config = TDConfig.getInstance(applicationContext, if (SwitchDomainAction.isDevDomain()) sdkConfiguration.getReleaseAppId() else appId, sdkConfiguration.getDataUrl())
        // Debug mode is set only in internal test builds; otherwise the config keeps its default
        // mode.
        if (isInternalTestEnabled) config.setMode(TDConfig.ModeEnum.DEBUG)
        TDAnalytics.init(config)
        TDAnalytics.enableAutoTrack(35)

        traceReporter.stopTrace(traceKey)

        // This runs after the trace stops, so it is outside the measured span, and it runs
        // whatever `isInternalTest()` returns.
        LoginManager.debugLog = true
    }

    fun initializeEventBus(applicationContext: Context) {
        val traceReporter = TraceReporter
        val traceKey = "initializeEventBus"
        traceReporter.startTrace(traceKey)

        val isInternalTestEnabled = PlatformIdConfig.isInternalTest()
        // Two subscriber indexes are registered, and the context comes from `Utils.getApp()`, not
        // from the `applicationContext` argument. Both no-subscriber logging and the no-subscriber
        // event are on only in internal test builds, and log output goes to `EventBusLogger`
        // below.
        EventBusBuilder.builder()
            .addIndex(AppSubscriberIndex())
            .addIndex(ComponentSubscriberIndex())
            .appContext(Utils.getApp())
            .throwSubscriberException(false)
            .logNoSubscriberMessages(isInternalTestEnabled)
            .logger(EventBusLogger())
            .sendNoSubscriberEvent(isInternalTestEnabled)
            .strictMode(true)
            .install()

        traceReporter.stopTrace(traceKey)
    }

    fun initializeGoto(applicationContext: Context) {
        val traceReporter = TraceReporter
        val traceKey = "initializeGOTO"

        traceReporter.startTrace(traceKey)

        // The action handler handles goto actions, and `GotoHandler` receives the invalid and
        // unsupported cases.
        GotoManager.register(GotoActionHandler())
        GotoManager.setListener(GotoHandler())

        traceReporter.stopTrace(traceKey)
    }

    fun initializeDigitalUnion(applicationContext: Context) {
        val traceReporter = TraceReporter
        val traceKey = "initializeDigitalUnion"
        traceReporter.startTrace(traceKey)

        DeviceOnlyIdManager.initAnmsSdk()

        traceReporter.stopTrace(traceKey)
    }

    fun initializeFacebook(applicationContext: Context) {
        val traceReporter = TraceReporter
        val traceKey = "initializeFacebook"
        traceReporter.startTrace(traceKey)

        // Each of these short steps hands the context to one SDK entry point inside its own trace.
        FacebookLoginManager.initSdk(applicationContext)

        traceReporter.stopTrace(traceKey)
    }

    fun initializeBigImageViewer(applicationContext: Context) {
        val traceReporter = TraceReporter
        val traceKey = "initializeBigImageViewer"
        traceReporter.startTrace(traceKey)

        BigImageViewerConfig.init(ImageDownloader.create(applicationContext))

        traceReporter.stopTrace(traceKey)
    }

    fun initializeLiveIm(applicationContext: Context) {
        val traceReporter = TraceReporter
        val traceKey = "initializeLiveIm"
        traceReporter.startTrace(traceKey)

        SdkFacade.init(applicationContext)

        traceReporter.stopTrace(traceKey)
    }

    fun startAppsFlyer(applicationContext: Context) {
        val traceReporter = TraceReporter
        val traceKey = "startAppsFlyer"
        traceReporter.startTrace(traceKey)

        // The `AppsFlyer` start call comes first, then the install referrer connection is opened
        // through `InstallReferrerHelper`.
        AppsFlyerLib.getInstance().start(applicationContext)
        InstallReferrerHelper.connect(applicationContext)

        traceReporter.stopTrace(traceKey)
    }

    fun initializeToaster(applicationContext: Context) {
        val traceReporter = TraceReporter
        val traceKey = "initializeToaster"
        traceReporter.startTrace(traceKey)

        // A safe cast: when the context is not an `Application`, `Toaster` is left uninitialized
        // with no error, and the trace still stops.
        val application = applicationContext as? Application
        if (application != null) {
            Toaster.init(application)
            Toaster.setDebugMode(PlatformIdConfig.isInternalTest())
            // Toasts sit at the bottom with a 50 dp vertical offset, converted to pixels for the
            // current screen density.
            Toaster.setGravity(Gravity.BOTTOM, 0, AndroidUtils.dpToPx(50))
        }

        traceReporter.stopTrace(traceKey)
    }

    fun initializeMmkv(applicationContext: Context) {
        val traceReporter = TraceReporter
        val traceKey = "initializeMMKV"
        traceReporter.startTrace(traceKey)

        // `MMKV` has to be initialized before any `MMKV` instance is obtained, so this step must
        // run before code that reads `MMKV` storage.
        MMKV.initialize(applicationContext)

        traceReporter.stopTrace(traceKey)
    }

    fun initializeSvgaSetting(applicationContext: Context) {
        val traceReporter = TraceReporter
        val traceKey = "initializeSvgaSetting"
        traceReporter.startTrace(traceKey)

        // Registers the adapters that the SVGA player uses for image loading, resource loading,
        // threading, goto actions and quality.
        SVGAAdapterContainer
            .setApplicationContext(applicationContext)
            .setSVGAImgLoadAdapter(SvgaImgLoadAdapterImpl())
            .setSVGAResLoadAdapter(SvgaResLoadAdapterImpl())
            .setSVGAThreadAdapter(SvgaThreadAdapterImpl())
            .setSVGAGotoAdapter(SvgaGotoAdapterImpl())
            .setSVGAQualityAdapter(SvgaQualityAdapterImpl())
            .setSVGAMaxSize(15)
            .setSVGATagShow(if (PlatformIdConfig.isInternalTest()) DebugSwitchState.isSvgaInfoShow() else false)

        traceReporter.stopTrace(traceKey)
    }

    fun initializeVideoPlayer(applicationContext: Context) {
        val traceReporter = TraceReporter
        val traceKey = "initializeVideoPlayer"
        traceReporter.startTrace(traceKey)

        // The player and cache managers are registered as classes, so the video library creates
        // the instances itself.
        PlayerFactory.setPlayManager(ExoPlayerManager::class.java)
        VideoCacheManager.setCacheManager(ExoPlayerCacheManager::class.java)

        GSYVideoType.setRenderType(1)

        GSYVideoType.setShowType(4)

        // Debug output of the video player library is enabled only in internal test builds.
        if (PlatformIdConfig.isInternalTest()) Debuger.enable()

        var netCatch = ResultStatus(
            IjkMediaPlayer.OPT_CATEGORY_FORMAT,
            "rtsp_transport",
            "tcp"
        )

        netCatch = ResultStatus(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "reconnect", 5)
        netCatch = ResultStatus(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "min-frames", 2)
        netCatch =
            ResultStatus(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max_cached_duration", 30)
        netCatch = ResultStatus(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1)
        netCatch = ResultStatus(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0)
        netCatch = ResultStatus(
            IjkMediaPlayer.OPT_CATEGORY_FORMAT,
            "dns_cache_clear",
            1
        )
        netCatch = ResultStatus(
            IjkMediaPlayer.OPT_CATEGORY_FORMAT,
            "dns_cache_timeout",
            -1
        )

        traceReporter.stopTrace(traceKey)
    }

    fun initializePlatform(applicationContext: Context) {
        // No trace wraps this step, so its time is not reported separately.
        PlatformInitializer.getInstance().init(applicationContext)
    }

    fun initializeAudio(applicationContext: Context) {
        val traceReporter = TraceReporter
        val traceKey = "initializeAudio"
        traceReporter.startTrace(traceKey)

        AppAudio.start(applicationContext, PlatformIdConfig.isInternalTest())

        traceReporter.stopTrace(traceKey)
    }

    fun initializeEventReceiver() {
        // Installs an `HttpRequester` in the shared `RequesterHolder`; it takes no context and has
        // no trace.
        RequesterHolder.getInstance().setRequester(HttpRequester())
    }

    fun initializeUncaughtExceptionHandler(applicationContext: Context) {
        val traceReporter = TraceReporter
        val traceKey = "initializeUncaughtExceptionHandler"
        traceReporter.startTrace(traceKey)
        CrashExceptionHandler().install()
        traceReporter.stopTrace(traceKey)
    }

    fun initializeSecurityProvider(applicationContext: Context) {
        TraceReporter.startTrace("initializeSecurityProvider")
        try {
            // Any `Throwable` is caught, including a missing or outdated Play services, and
            // logged, so a failed provider update never stops startup.
            ProviderInstaller.installIfNeeded(applicationContext)
            LoganLogger.debug("Security", "Security Provider installed successfully")
        } catch (e: Throwable) {
            LoganLogger.error("Security", "Security Provider installation failed", e)
        }
        TraceReporter.stopTrace("initializeSecurityProvider")
    }

    fun initializeLogger(applicationContext: Context) {
        val traceReporter = TraceReporter
        val traceKey = "initializeLogger"
        traceReporter.startTrace(traceKey)
        // This step only calls `reportConnect()`; it does not configure `LoganLogger`.
        SalvageConnectReporter.reportConnect()
        traceReporter.stopTrace(traceKey)
    }

    fun initializeAppsFlyer(applicationContext: Context) {
        val traceReporter = TraceReporter
        val traceKey = "initializeAppsFlyer"
        traceReporter.startTrace(traceKey)
        val appsFlyer = AppsFlyerLib.getInstance()
        appsFlyer.setDebugLog(PlatformIdConfig.isInternalTest())
        // Unlike `initializeThinkingData`, this reads the key from `SdkConfigHolder` with no cast,
        // so any `SdkConfiguration` type works here.
        appsFlyer.init(
            SdkConfigHolder.getInstance().getAppsFlyerKey(),
            AppsFlyerListener(),
            applicationContext
        )
        traceReporter.stopTrace(traceKey)
    }


    fun initializeMk(applicationContext: Context) {
        val traceReporter = TraceReporter
        val traceKey = "initializeMK"
        traceReporter.startTrace(traceKey)
        // A new `MkInitializer` is created on each call and then dropped.
        MkInitializer().init(applicationContext)
        traceReporter.stopTrace(traceKey)
    }


    /**
     * Handles the `goto` actions that `GotoManager` cannot run. An invalid action is logged and
     * recorded to `CrashReporter` as a non-fatal `RuntimeException`; a null action shows as "null"
     * in both messages. An unsupported request is logged and a "not supported" toast is shown to
     * the user.
     */
    private class GotoHandler : GotoManager.Listener {
        override fun onInvalidGoto(action: String?) {
            LoganLogger.trace("GotoHelper", "goto : $action is invalid.")

            CrashReporter.recordException(RuntimeException("onInvalidGoto: action = $action"))
        }

        override fun onUnsupportedGoto(gotoParser: BridgeRequest) {
            LoganLogger.trace("GotoHelper", "goto : $gotoParser is no supported.")
            Toaster.show(R.string.text_not_suport)
        }
    }

    /**
     * Both methods flatten EventBus log calls into a single debug line tagged "EventBus". A null
     * level prints as "null" through the safe call, and the throwable is printed through
     * `toString()`, so no stack trace is included.
     */
    private class EventBusLogger : EventBusLogSink {
        override fun logThrowable(
            level: Level?,
            msg: String?,
            throwable: Throwable?
        ) {
            LoganLogger.debug("EventBus", "${level?.name}, $msg, $throwable")
        }

        override fun logMessage(
            level: Level?,
            msg: String?
        ) {
            LoganLogger.debug("EventBus", "${level?.name}, $msg")
        }
    }
}
