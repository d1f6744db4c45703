/*
 * Sends login and signup analytics events through the inherited send function, each under a fixed
 * event name with a small parameter map. It also pushes user identity, properties and public data
 * to AnalyticsTracker after login. Most methods use the lambda form of send, which hands in a map
 * to fill. reportLoginAuthShown builds its own map instead. Numbers are stored as strings in the
 * lambda-based events, while action_time stays a Long.
 */
package config

import analytics.AnalyticsTracker
import android.text.TextUtils
import android.util.ArrayMap
import app.log.LoganLogger
import com.live.honey.bean.PublicDataTrackBean
import com.live.honey.bean.User
import com.live.honey.bean.UserDataTrackBean
import tracker.BaseTracker

/**
 * 登录事件上报
 */

object LoginReporter : BaseTracker() {
    // 登录鉴权页面展示时
    fun reportLoginAuthShown(actionTime: Long) {
        val map = ArrayMap<String, Any?>()
        map.put("action_time", actionTime)
        send("show_loginauth", map)
    }

    //点击UI速登按钮
    fun reportQuickLoginClick(actionResult: Int, actionScene: Int, actionScene1: Int,actionScene2: Int) {
        // The !! assertion throws if send passes a null map; every lambda in this object relies on
        // the same assumption.
        send("click_login_quicklogin") { prams: ArrayMap<String, Any?>? ->
            prams!!["action_result"] = actionResult.toString()
            prams["action_scene"] = actionScene.toString()
            prams["action_scene1"] = actionScene1.toString()
            prams["action_scene2"] = actionScene2.toString()
        }
    }

    //登录鉴权成功
    fun reportLoginAuthSuccess(actionScene: Int, actionType: Int? = 0) {
        send("status_loginauth_success") { prams: ArrayMap<String, Any?>? ->
            prams!!["action_scene"] = actionScene.toString()
            // The default is 0, but an explicit null is sent as the string "null".
            prams["action_type"] = actionType.toString()
        }
    }

    /** 快速注册完成
     */
    fun reportQuickSignupFinish(picResult: String) {
        send("status_finish_quicksignup") { prams: ArrayMap<String, Any?>? ->
            prams!!["pic_result"] = picResult
        }
    }

    /**
     * A null user sends nothing.
     */
    fun reportUserData(user: User?) {
        if (user == null) {
            return
        }
        try {
            AnalyticsTracker.setUserData(UserDataTrackBean(user))
            val map = ArrayMap<String, Any?>()
            // An empty registerTime uses the current time; otherwise it is parsed as a Long. A
            // non-numeric value throws here, after setUserData has already run, so the user
            // properties and public data are skipped.
            val registerTime = if (TextUtils.isEmpty(user.registerTime)) System.currentTimeMillis() else (user.registerTime?.toLong() ?: 0L)
            map.put("create_time", registerTime)
            AnalyticsTracker.setUserProperties(map)
            val publicDataTrackBean = PublicDataTrackBean()
            publicDataTrackBean.attachUser(user)
            publicDataTrackBean.attachInfra()
            AnalyticsTracker.setPublicData(publicDataTrackBean)
        } catch (e: Exception) {
            // Catches any exception from the steps above and only logs it, so login flow callers
            // never see a failure.
            LoganLogger.info("LoginReport", "reportData e: $e")
        }
    }

    // 上报带广告 id 的事件
    fun reportAction(action: String, adId: String?) {
        // A null adId is put into the map as a null value, not replaced.
        send(action) { prams: ArrayMap<String, Any?>? ->
            prams!!["ad_id"] = adId
        }
    }

    // 上报带 tab_id 的事件，tabId 为空时上报 "0"
    fun reportWithTabId(action: String, tabId: String?) {
        send(action) { prams: ArrayMap<String, Any?>? ->
            prams!!["tab_id"] = tabId ?: "0"
        }
    }
}
