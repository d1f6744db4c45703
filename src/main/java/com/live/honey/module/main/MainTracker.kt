/*
 * Builds main-screen analytics events. Most methods put string values into an ArrayMap and pass it
 * with an action name to BaseTracker's send. reportLocationEnabled skips send and hands its map
 * straight to AnalyticsReporter without an action name.
 */
package com.live.honey.module.main

import analytics.AnalyticsReporter
import android.util.ArrayMap
import tracker.BaseTracker

object MainTracker : BaseTracker() {

    private const val ACTION_SHOW_HOMEPAGE = "show_homepage"
    private const val ACTION_SHOW_BOTTOM_TAB_TIPS = "show_buttomtab_tips"
    private const val ACTION_CLICK_BOTTOM_TAB = "click_buttomtab"
    private const val ACTION_CLICK_BOTTOM_TAB_TIPS = "click_buttomtab_tips"

    /**
     * A null actionResult is stored as a null value under action_result rather than left out.
     */
    fun clickBottomTab(actionResult: Int?) {
        val map = ArrayMap<String, Any?>()
        map["action_result"] = actionResult?.toString()
        send(ACTION_CLICK_BOTTOM_TAB, map)
    }

    fun clickBottomTabTips(scene: Int) {
        val map = ArrayMap<String, Any?>()
        map["action_scene"] = scene.toString()
        send(ACTION_CLICK_BOTTOM_TAB_TIPS, map)
    }

    /**
     * The lambda fills the map that send supplies, so the tab id travels with the given action.
     */
    fun sendActionWithTab(action: String, tabId: String?) {
        send(action) { map ->
            putTabId(map, tabId)
        }
    }

    fun showHomepage() {
        send(ACTION_SHOW_HOMEPAGE)
    }

    fun reportLocationEnabled(enabled: Boolean) {
        val map = ArrayMap<String, Any?>()
        map["enablelocation"] = enabled.toString()
        AnalyticsReporter.report(map)
    }

    fun showBottomTabTips(scene: Int) {
        val map = ArrayMap<String, Any?>()
        map["action_scene"] = scene.toString()
        send(ACTION_SHOW_BOTTOM_TAB_TIPS, map)
    }

    private fun putTabId(map: ArrayMap<String, Any?>, tabId: String?) {
        // A null tabId is sent as an empty string, so the key is always present.
        map["tab_id"] = tabId ?: ""
    }
}
