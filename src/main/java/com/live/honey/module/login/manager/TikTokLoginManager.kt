/*
 * Runs the TikTok authorization flow for LoginPlatformManager. showAccountList only stores the
 * callback weakly. startThirdPartyLogin builds the client and a fresh CSRF state, then opens the
 * TikTok app. handleLoginResult, reached through LoginPlatformManager.handleLoginIntent, parses
 * the returned intent against the redirect URI and reports to the callback. release drops the
 * client and callback, after which results are ignored.
 */
package com.live.honey.module.login.manager

import android.app.Activity
import android.content.Intent
import app.devicelogin.AccountCallback
import app.devicelogin.AccountSwitchController
import app.log.LoganLogger
import app.monitor.CrashReporter
import app.sdk2.SdkConfigHolder
import csrf.CsrfStateHelper
import tiktok.TikTokAuthClient
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import com.tiktok.open.sdk.auth.AuthRequest
import java.lang.ref.WeakReference

class TikTokLoginManager : AccountSwitchController {
    private var authClient: TikTokAuthClient? = null
    /**
     * Weak, so once the callback is garbage-collected, reports are dropped without error instead
     * of holding the screen in memory.
     */
    private var callbackRef: WeakReference<AccountCallback?>? = null
    val TAG = "TikTokLoginManager"

    private var state : String? = null

    val getState get() = state


    override fun startThirdPartyLogin(activity: Activity) {

        authClient = TikTokAuthClient(activity)
        // A new state for each attempt, readable through getState and
        // LoginPlatformManager.getAuthState.
        state = CsrfStateHelper.generateState()
        val request = AuthRequest(SdkConfigHolder.getInstance().getClientKey(), "user.info.basic", SdkConfigHolder.getInstance().getRedirectUri(), state!!)

        try {
            authClient?.authorize(request,TikTokAuthClient.AuthTarget.TikTokApp)
        } catch (e: Exception) {
            LoganLogger.debug("TikTokLoginManager", "tiktok login error: ${e.message}")
            callbackRef?.get()?.onSuccess("tiktok login error: ${e.message}")
            CrashReporter.recordException(e)
        }
    }

    override fun signOut() {
    }

    override fun release() {
        authClient = null
        callbackRef?.clear()
        callbackRef = null
    }

    override fun showAccountList(callback: AccountCallback?, loginType: Int?) {
        callbackRef = WeakReference(callback)

    }


    fun handleLoginResult(intent: Intent?) {
        // Returns early unless startThirdPartyLogin has created a client since the last release.
        authClient ?: return
        val result = authClient?.parseResult(intent, SdkConfigHolder.getInstance().getRedirectUri()) ?: return
        val authCode = result.authCode()
        if (authCode.isNotEmpty()) {
            callbackRef?.get()?.onError(authCode)
        } else {
            if (result.errorCode() != 0) {
                // The message source is chosen in order: errorMessage, then errorDescription, then
                // error(). For example, code -2 with only a description uses the description
                // format.
                val errorMessage = if (result.errorMessage() != null)
                    AndroidUtils.getFormattedString(R.string.text_error_code_with_message, result.errorCode(), result.errorMessage())
                else if (result.errorDescription() != null)
                    AndroidUtils.getFormattedString(R.string.text_error_code_with_error_description, result.errorCode(), result.errorDescription())
                else
                    AndroidUtils.getFormattedString(R.string.text_error_code_with_error, result.errorCode(), result.error())
                LoganLogger.info(TAG, "onLoginFailed: login fail, $errorMessage")
                callbackRef?.get()?.onSuccess(errorMessage)
                CrashReporter.recordException(RuntimeException("login fail: [${result.errorCode()}] - $errorMessage"))
            } else {
                LoganLogger.info(TAG, "onLoginFailed: login fail, authCode is empty")
                callbackRef?.get()?.onSuccess("login fail, authCode is empty")
                CrashReporter.recordException(RuntimeException("login fail: auth code is empty"))
            }
        }
    }

    /**
     * TikTok results come through handleLoginResult instead, so this does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }
}
