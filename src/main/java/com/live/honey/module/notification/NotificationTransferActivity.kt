/*
 * Routes a tap on a notification to the right screen, and closes itself on every path through
 * onCreate. With no current user, or one whose initialize is 0, it opens LoginActivity and stops
 * there. Otherwise it reports basic user data once per install, then reports notiPushType when
 * present. It closes without navigating when ConnectionUtil has a channel id, or when
 * ConnectManager is in a room and no float window is shown. In every other case it passes gotoStr
 * to MainActivity.startWithAction.
 */
package com.live.honey.module.notification

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import account.AccountManager2
import app.push2.PushStatsReporter
import call.link.ConnectionUtil
import com.live.honey.live.component.voiceConnection.media.ConnectManager
import com.live.honey.live.floatWindow.screenFloatWindow.ScreenFloatManager
import com.live.honey.module.login.LoginActivity
import com.live.honey.module.main.MainActivity
import com.live.honey.util.PreferenceKeys
import com.welvavik.core.util.utilcode.util.SpUtils
import config.LoginReporter

class NotificationTransferActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // Portrait is locked on every SDK level except API 26 (O). On API 26 the manifest or theme
        // orientation is left as is.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        val loginUser = AccountManager2.getCurrentUser()
        // Both login branches finish and return before any reporting, so a user who is not set up
        // is never reported.
        if (loginUser == null) {
            startActivity(Intent(this@NotificationTransferActivity, LoginActivity::class.java))
            finish()
            return
        } else if (loginUser.initialize == 0) {
            startActivity(Intent(this@NotificationTransferActivity, LoginActivity::class.java))
            finish()
            return
        } else {
            // Report the user's data only once
            val basicInfo = SpUtils.getInstance().getBoolean(PreferenceKeys.KEY_BASIC_INFO_REPORTED, false)
            if (!basicInfo) {
                LoginReporter.reportUserData(loginUser)
                SpUtils.getInstance()
                    .put(PreferenceKeys.KEY_BASIC_INFO_REPORTED, true)
            }
        }
        val notiPushType = intent.getStringExtra("notiPushType")
        // A missing extra gives null, and TextUtils.isEmpty treats null and "" alike, so neither
        // is reported.
        if (!TextUtils.isEmpty(notiPushType)) {
            PushStatsReporter.report(notiPushType)
        }

        val channelId = ConnectionUtil.getInstance().getChannelId()
        // A non-empty channel id closes the activity before gotoStr is read, so the notification's
        // action is dropped.
        if (!TextUtils.isEmpty(channelId)) {
            finish()
            return
        } else {
            val connectManager = ConnectManager.getConnectManager()
            val screenFloatManager = ScreenFloatManager.getInstance()
            // Being in a room only blocks navigation while the float window is hidden. In a room
            // with the float window showing, execution goes on to MainActivity.
            if (connectManager.isInRoom && !screenFloatManager.isShowFloat()) {
                finish()
                return
            }
        }

        // gotoStr may be null; it is passed to startWithAction unchanged.
        val gotoStr = intent.getStringExtra("gotoStr")
        MainActivity.startWithAction(this@NotificationTransferActivity, gotoStr)
        finish()
    }
}
