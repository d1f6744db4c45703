/*
 * Startup task that sets the CmpDispatcher debug flag from PlatformIdConfig, then sets up audio,
 * the big image viewer, the video player and ThinkingData through AppInitializer, all inside one
 * TraceReporter trace named after taskName.
 */
package com.live.honey.startup

import android.content.Context
import app.monitor.TraceReporter
import com.live.honey.util.PlatformIdConfig
import com.welvavik.core.common.component.dispatcher.CmpDispatcher
import androidx.startup.Initializer

class AsyncMediumStartUpInitializer : StartUpInitializer() {
    override fun taskName(): String {
        return "AsyncMediumStartUpInitializer"
    }

    /**
     * 依赖
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        // With an empty list, androidx.startup runs no other initializer before this one.
        return listOf()
    }

    override fun execute(context: Context) {
        TraceReporter.instance.startTrace(taskName())
        CmpDispatcher.DEBUG = PlatformIdConfig.instance.isEnabled()
        AppInitializer.initializeAudio(context.applicationContext)
        AppInitializer.initializeBigImageViewer(context.applicationContext)
        AppInitializer.initializeVideoPlayer(context.applicationContext)
        AppInitializer.initializeThinkingData(context.applicationContext)
        TraceReporter.instance.stopTrace(taskName())
    }
}
