/*
 * Holds debug overrides for the main tabs, set through the MainTabCallback setters. The getters
 * honour these overrides only while debugEnabled is true; otherwise they return the defaults 5 and
 * false.
 */
package com.live.honey.module.main

import app.log.LoganLogger

/**
 * Debug switcher for Main
 */
object DebugMainUiConfig : MainTabCallback {
    private var useDebugTab: Boolean = false

    // Debug 未开启时不使用该值，返回默认模式 5
    private var debugTabMode: Int = -1
    private var debugEnabled = false
    fun getDebugTabMode(): Int {
        // If debugging is enabled but no mode was ever set, this returns -1.
        val mode = if (isDebugEnabled()) {
            debugTabMode
        } else {
            5
        }
        LoganLogger.debug("Debugger.MainUi", "getDebugMainUiTabModeConfig: $mode")
        return mode
    }

    fun isDebugEnabled(): Boolean {
        return debugEnabled
    }

    fun isUseDebugTab(): Boolean {
        // useDebugTab is kept while debugging is disabled and takes effect again when it is
        // re-enabled.
        val useDebug = if (isDebugEnabled()) {
            useDebugTab
        } else {
            false
        }
        LoganLogger.debug("Debugger.MainUi", "isUseDebugMainUiTab: $useDebug")
        return useDebug
    }

    override fun setEnabled(enabled: Boolean) {
        debugEnabled = enabled
    }

    override fun setUseDebugTab(use: Boolean) {
        useDebugTab = use
    }

    override fun setDebugTabMode(mode: Int) {
        debugTabMode = mode
    }
}
