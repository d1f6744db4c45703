/*
 * Turns on the in-app debug tools only in internal test builds: `initDebugTools` returns early
 * otherwise. When enabled, it starts a `DebugSession` and then registers one group of debug pages
 * with `SdkConfig`.
 */
package com.live.honey.startup

import android.app.Application
import agora.logupload.AgoraLogUploader2
import app.config2.SdkCallback
import app.config2.SdkConfig
import app.debug.DebugPageOne
import app.debug.DebugPageThree
import app.debug.DebugPageTwo
import app.devtools.DebugSession
import app.kit.KitModule
import app.logging3.LoggingDebugPage
import app.logging3.LoggingPerfPage
import app.monitor.MonitorSupport
import com.live.honey.util.PlatformIdConfig

object DebugInitializer {

    fun initDebugTools(application: Application) {
        val isInternalTestEnabled = PlatformIdConfig.isInternalTest()
        if (!isInternalTestEnabled) {
            return
        }
        DebugSession.start()
        initDebugDrawer(application)
    }

    private fun initDebugDrawer(application: Application) {
        // Pages show in the order they are added, and `LinkedHashMap` keeps the group order as
        // inserted.
        val pageList: MutableList<KitModule> = ArrayList()
        pageList.add(LoggingDebugPage())
        val agoraLog = AgoraLogUploader2()
        pageList.add(agoraLog)
        pageList.add(LoggingPerfPage())
        pageList.add(MonitorSupport())
        pageList.add(DebugPageTwo())
        pageList.add(DebugPageOne())
        pageList.add(DebugPageThree())

        val kits: LinkedHashMap<String, List<KitModule>> = LinkedHashMap()
        kits["业务工具 (App)"] = pageList
        SdkConfig(application)
            .withDefaults()
            .setKits(kits)
            .setCallback(NoOpDebugListener())
            .init()
    }

    /**
     * It overrides nothing, so the interface's default behaviour is used for every callback.
     */
    private class NoOpDebugListener : SdkCallback {
    }
}
