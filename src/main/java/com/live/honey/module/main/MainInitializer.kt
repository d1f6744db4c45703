/*
 * Sets up the app's modules when the main screen initializes. start() first runs config,
 * live-language and lazy-module setup in call order on the calling thread, then sends the index
 * request. It then queues deferred module setup as a Normal-priority task. Finally it runs log
 * cleanup and the APK check directly and queues the channel report and remote config refresh as
 * Low-priority tasks. The index response is saved to IndexCache and followed by a DefaultRequest
 * event on the event bus.
 */
package com.live.honey.module.main

import abtest.AbTestManager
import account.AccountManager2 as UserAccountManager
import android.Manifest
import app.home.api.ChannelReportRequest
import app.home.api.IndexRequest
import app.home.api.TePropertiesReportRequest
import appcontext.AppContextHolder
import cn.thinkingdata.analytics.TDAnalytics
import com.live.honey.bean.IndexBean
import com.live.honey.bean.IndexDataBean
import com.live.honey.bean.PublicDataTrackBean
import com.live.honey.live.LiveLanguageUtil
import com.live.honey.module.login.manager.ApkSecurityCheckManager
import com.live.honey.module.login.manager.LoginManager
import com.live.honey.module.relation.SelfRelationManager
import com.live.honey.module.webview.WebCallNativePayManager
import com.live.honey.pag.PagAnimationManager
import com.live.honey.util.DeviceUtils
import com.live.honey.util.PreferenceKeys
import com.live.honey.util.lang.LocalManageUtil
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.util.utilcode.util.SpUtils
import config.ConfigInitializer
import app.emotion.ImManager
import eventbus.EventBusHelper
import invite.LogFileManager
import app.json.JsonHelper
import nickname.NicknameStyleManager
import permission.PermissionHelper
import app.product2.StartupTasks
import request.defaults.DefaultRequest
import app.sdk2.RemoteConfigServiceProvider
import task.TaskExecutor
import task.TaskPriority
import analytics.AnalyticsTracker
import app.config3.IndexCache

/**
 * 启动时各模块初始化流程编排
 */
object MainInitializer {

    @JvmField
    val instance = this

    fun start() {
        // 基础配置（同步）
        ConfigInitializer.initWhenMainActivityInit()

        // Live 模块初始化（同步）
        LiveLanguageUtil.init()

        // 初始化任务管理器
        initTaskManager()

        // 请求首页索引
        fetchIndex()

        // 正常优先级初始化模块
        postInitNormal()

        // Runs last in start(), after the Normal-priority task is posted.
        initLater()
    }

    /**
     * Only the channel report and the config refresh are queued here; log cleanup and the legality
     * check run right away on the calling thread.
     */
    fun initLater() {
        postChannelReportLow()
        LogFileManager.clearLogFiles()
        ApkSecurityCheckManager.instance.startLegalityCheck()
        postFlushLow()
    }

    fun postInitNormal() {
        TaskExecutor.post(TaskPriority.Normal) {
            initDeferredModules()
        }
    }

    fun initTaskManager() {
        StartupTasks.getInstance().initLazyModules()
    }

    fun fetchIndex() {
        IndexRequest().execute(IndexDataCallback())
    }

    /**
     * A null body skips both caching and the event; onError only passes through to the base class.
     */
    private class IndexDataCallback : ApiCallback<IndexDataBean?>() {
        override fun onSuccess(code: Int, bean: IndexDataBean?) {
            super.onSuccess(code, bean)
            bean?.let {
                IndexCache.saveIndex(IndexBean(it))
                // Posted after saving, so a subscriber that reads IndexCache on this event finds
                // the new index.
                EventBusHelper.post(DefaultRequest())
            }
        }

        override fun onError(code: Int, message: String) {
            super.onError(code, message)
        }
    }

    fun postChannelReportLow() {
        TaskExecutor.post(TaskPriority.Low) {
            reportChannelInfo()
        }
    }

    fun postFlushLow() {
        TaskExecutor.post(TaskPriority.Low) {
            flushPending()
        }
    }

    private fun flushPending() {
        RemoteConfigServiceProvider.getInstance().refresh()
    }

    /**
     * executeSync blocks the current thread; the only caller is the Low-priority task posted by
     * postChannelReportLow.
     */
    private fun reportChannelInfo() {
        val channelInfo = DeviceUtils.getAppsChannelInfo()
        val conversion = LoginManager.conversionJson
        ChannelReportRequest(channelInfo, conversion).executeSync()
    }

    private fun initDeferredModules() {
        LocalManageUtil.requestLanguagePackage()

        // IM is started only when RED_DOT is true; it defaults to true when the key was never
        // stored.
        if (SpUtils.getInstance().getBoolean(PreferenceKeys.RED_DOT, true)) {
            ImManager.init()
        }

        NicknameStyleManager.fetchStyles()
        AbTestManager.instance.init()
        SelfRelationManager.refreshFromServer()
        PagAnimationManager.instance.init()
        AnalyticsTracker.instance.init()
        trackDeviceInfo()
        WebCallNativePayManager.fetchProducts()
        // This runs inside the Normal-priority task, after the other deferred modules.
        updateLocationPermission()
    }

    fun updateLocationPermission() {
        // Reports true only when both fine and coarse location are granted; if either is missing,
        // it reports false.
        val enabled = PermissionHelper.hasPermission(
            AppContextHolder.getContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) && PermissionHelper.hasPermission(
            AppContextHolder.getContext(),
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        MainTracker.reportLocationEnabled(enabled)
    }

    /**
     * Sends the distinct id, the public bean as JSON and the preset properties to the server in
     * one blocking request. The preset part is null when getPresetProperties returns null.
     */
    fun trackDeviceInfo() {
        val distinctId = TDAnalytics.getDistinctId()
        val publicTrackBean = PublicDataTrackBean().apply {
            attachUser(UserAccountManager.getCurrentUser())
            attachInfra()
        }
        val publicTrack = JsonHelper.getInstance().toJson(publicTrackBean)
        val eventProperties = TDAnalytics.getPresetProperties()
            ?.toEventPresetProperties()
            ?.toString()
        TePropertiesReportRequest(
            distinctId,
            publicTrack,
            eventProperties
        ).executeSync()
    }
}
