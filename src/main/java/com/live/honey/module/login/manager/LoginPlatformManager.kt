/*
 * Holds one active third-party login handler, picked by number in setLoginType, and forwards
 * login, activity results, sign-out and release to it. Until setLoginType picks a known type,
 * every forwarding call does nothing.
 */
package com.live.honey.module.login.manager

import android.app.Activity
import android.content.Intent
import app.devicelogin.AccountCallback
import app.devicelogin.AccountSwitchController

object LoginPlatformManager {
    var loginHandler: AccountSwitchController? = null
    var loginCallback: AccountCallback? = null
    var loginType: Int = 0
    fun getAuthState(): String? = (loginHandler as? TikTokLoginManager)?.getState


    fun handleLoginIntent(intent: Intent?) {
        (loginHandler as? TikTokLoginManager)?.handleLoginResult(intent)
    }

    fun setLoginType(loginType: Int, callback: AccountCallback?) {
        this.loginCallback = callback
        this.loginType = loginType
        // Types other than 1, 2, 5 and 7 leave no handler, so later calls are no-ops.
        loginHandler = when (loginType) {
            1 -> GoogleLoginManager()
            2 -> FacebookLoginManager()
            5 -> TikTokLoginManager()
            7 -> NoOpGoogleLoginManager()
            else -> null
        }
        loginHandler?.showAccountList(loginCallback, this.loginType)
    }

    fun login(activity: Activity) {
        loginHandler?.startThirdPartyLogin(activity)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        loginHandler?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Keeps the handler and loginType and drops only the callback reference.
     */
    fun release() {
        loginHandler?.release()
        loginCallback = null
    }

    fun signOut() {
        loginHandler?.signOut()
    }
}
