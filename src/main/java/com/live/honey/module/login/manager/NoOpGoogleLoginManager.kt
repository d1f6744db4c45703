/*
 * Implements the account-switch controller with empty bodies: every call returns at once, no login
 * starts and no callback is ever invoked, so it can stand in for GoogleLoginManager through the
 * shared interface.
 */
package com.live.honey.module.login.manager

import android.app.Activity
import android.content.Intent
import app.devicelogin.AccountCallback
import app.devicelogin.AccountSwitchController

class NoOpGoogleLoginManager : AccountSwitchController {

    override fun showAccountList(callback: AccountCallback?, requestCode: Int?) { }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) { }

    override fun startThirdPartyLogin(activity: Activity) { }

    override fun signOut() { }

    override fun release() { }
}
