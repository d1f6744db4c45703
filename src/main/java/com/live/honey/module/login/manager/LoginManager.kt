/*
 * Keeps the login screen's shared state and helpers: the numeric login types the build channel
 * allows, a server time cached in preferences, install-conversion data, and the clickable terms
 * and privacy links. startLogin clears per-user state, sends a LogoutRequest and signs out of
 * LoginPlatformManager's active handler. onConversionData sets firstLaunch, and reportFirstLaunch
 * consumes it once. Network results come back through nested ApiCallback subclasses.
 */
package com.live.honey.module.login.manager

import analytics.AnalyticsTracker
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.api.LogoutRequest
import app.api.ServerTimeRequest
import app.config3.AppConfigManager
import app.config5.ChannelChecks
import app.log.LoganLogger
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK
import com.live.honey.bean.ServerTimeData
import com.live.honey.module.hot.live.HotRoomListSource
import com.live.honey.module.main.MainInitializer
import com.live.honey.module.relation.SelfRelationManager
import com.live.honey.module.webview.WebViewActivity
import com.live.honey.util.PreferenceKeys
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.api.base.BaseApiBean
import com.welvavik.core.util.utilcode.util.SpUtils
import config.LoginReporter
import org.json.JSONObject

object LoginManager {
    /**
     * Written by onConversionData and cleared by reportFirstLaunch, possibly from different
     * threads, so each read sees the latest write.
     */
    @Volatile
    var firstLaunch = false
    var conversionJson: String? = null
    @Volatile
    var debugLog = false
    // Login types offered depend on the build channel
    private val loginTypes : Set<Int> = ChannelChecks.run {
        // The numbers match LoginPlatformManager.setLoginType: 1 Google, 2 Facebook, 5 TikTok, 7
        // the no-op Google handler. Restricted is checked first, so a channel that is both
        // restricted and limited gets 2, 7, 5.
        if (this.isRestricted) {
            setOf(2, 7, 5)
        } else if (this.isLimited) {
            setOf(2, 1)
        } else {
            setOf(2, 1, 5)
        }
    }

    fun isSupportedLoginType(loginType: Int): Boolean {
        return loginTypes.contains(loginType)
    }

    fun getSavedServerTime(): Long {
        // Falls back to 0 when no time has been stored yet.
        return SpUtils.getInstance().getLong(PreferenceKeys.CONFIG_REQUEST_TIME, 0L)
    }

    fun saveServerTime(time: Long) {
        SpUtils.getInstance().put(PreferenceKeys.CONFIG_REQUEST_TIME, time)
    }

    fun syncServerTime() {
        ServerTimeRequest().execute(ServerTimeCallback())
    }

    /**
     * Clears analytics, hot-room and relation caches before the request goes out, so one user's
     * data does not carry over to the next. The caller's callback is wrapped so it runs after the
     * base handling.
     */
    fun startLogin(loginType: Int, callback: ApiCallback<BaseApiBean>? = null) {
        AnalyticsTracker.flush()
        HotRoomListSource.resetRequestType()
        SelfRelationManager.clear()
        LogoutRequest(loginType).execute(LoginCallbackWrapper(callback))
        // Runs as soon as the request is queued, without waiting for its result.
        LoginPlatformManager.signOut()
    }

    fun applyTermsSpans(view: TextView) {
        val spannable = SpannableStringBuilder()
        spannable.append(view.context.resources.getString(R.string.text_login_terms_use_desc))
        spannable.append(" ")
        // The terms link starts after the description and one space. For example, a 10-character
        // description puts the span from 11 to 11 plus the link text length.
        var index = spannable.length
        spannable.append(view.context.resources.getString(R.string.text_login_terms_use))
        // INCLUSIVE_EXCLUSIVE stops the span from growing when the next text is appended at its
        // end.
        spannable.setSpan(TermsSpan(view), index, spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spannable.append(view.context.resources.getString(R.string.text_login_privacy_policy_desc))
        spannable.append(" ")
        index = spannable.length
        spannable.append(view.context.resources.getString(R.string.text_login_privacy_policy))
        spannable.setSpan(PrivacySpan(view), index, spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        view.text = spannable
        // Without LinkMovementMethod the ClickableSpans never receive taps.
        view.movementMethod = LinkMovementMethod.getInstance()
    }

    fun reportFirstLaunch(source: String?) {
        LoganLogger.warn("LoginManager", "source = $source, isFirstLaunch = $firstLaunch")
        // Sends the report once per set flag, and clearing the flag stops later calls from sending
        // it again.
        if (firstLaunch) {
            LoginReporter.send("first_device")
            firstLaunch = false
        }
    }

    fun onConversionData(conversionData: Map<String, Any>) {
        //转化数据 本次是否首次打开
        firstLaunch = true == conversionData["is_first_launch"]
        if (debugLog) {
            reportFirstLaunch("LoginManager")
        }
        // If this throws, the failure is only printed, conversionJson keeps its previous value,
        // and the channel report still runs.
        try {
            conversionJson = JSONObject(conversionData).toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        MainInitializer.postChannelReportLow()
    }

    internal class ServerTimeCallback : ApiCallback<ServerTimeData?>() {
        override fun onSuccess(code: Int, bean: ServerTimeData?) {
            super.onSuccess(code, bean)
            // Uses the device clock when the response or its result is null, so calibration always
            // gets a value.
            val serverTime = bean?.result ?: System.currentTimeMillis()
            ThinkingAnalyticsSDK.calibrateTime(serverTime)
        }
    }

    internal class TermsSpan(private val view: TextView) : ClickableSpan() {
        override fun onClick(widget: View) {
            // A null URL from config becomes an empty string before the web view opens, using the
            // context of the TextView given at construction.
            val url: String = AppConfigManager.getUserPolicyUrl().orEmpty()
            WebViewActivity.launchWithToolbar(view.context, url, true)
        }
    }

    internal class PrivacySpan(private val view: TextView) : ClickableSpan() {
        override fun onClick(widget: View) {
            val url: String = AppConfigManager.getPrivacyPolicyUrl().orEmpty()
            WebViewActivity.launchWithToolbar(view.context, url, true)
        }
    }

    /**
     * Passes success, finish and error to the caller's callback after the base class has handled
     * each. With a null callback only the base handling runs.
     */
    internal class LoginCallbackWrapper(private val callback: ApiCallback<BaseApiBean>?) : ApiCallback<BaseApiBean>() {
        override fun onSuccess(code: Int, bean: BaseApiBean?) {
            super.onSuccess(code, bean)
            callback?.onSuccess(code, bean)
        }

        override fun onFinish() {
            super.onFinish()
            callback?.onFinish()
        }

        override fun onError(code: Int, message: String?) {
            super.onError(code, message)
            callback?.onError(code, message)
        }
    }
}
