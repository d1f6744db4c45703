/*
 * Receives a login callback intent, passes it to LoginPlatformManager and closes at once, whether
 * it is launched fresh or handed a new intent while running.
 */
package com.live.honey.module.login

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import com.live.honey.module.login.manager.LoginPlatformManager

class TikTokCallbackActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        // Portrait is locked on every version except Android 8.0 (API 26).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            //锁定竖屏，8.0系统不设置方向
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        LoginPlatformManager.handleLoginIntent(intent)
        finish()
    }

    /**
     * Covers delivery to an existing instance, which skips onCreate.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        LoginPlatformManager.handleLoginIntent(intent)
        finish()
    }
}
