/*
 * Registers itself on the app context for ACTION_USER_PRESENT and, on each unlock, posts a
 * ReconnectIMEvent when an account is logged in but the chat connection is missing or not
 * connected. The registered flag lets register and unregister be called repeatedly without
 * registering twice or unregistering a receiver that was never added.
 */
package com.live.honey.module.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import account.AccountManager2
import app.log.LoganLogger
import appcontext.AppContextHolder
import chat.ChatManager
import com.live.honey.bean.event.ReconnectIMEvent
import eventbus.EventBusHelper

/**
 * Hears the screen being unlocked while the main screen is bound, and asks for an IM reconnect
 * when a logged-in account has lost its link meanwhile.
 */
class UserPresentReceiver : BroadcastReceiver() {

    private var registered = false

    fun register() {
        if (registered) return
        val context = AppContextHolder.getContext() ?: return
        context.registerReceiver(this, IntentFilter(Intent.ACTION_USER_PRESENT))
        registered = true
    }

    fun unregister() {
        if (!registered) return
        // The flag is cleared before the call; an IllegalArgumentException, which the platform
        // throws for a receiver not registered with that context, is only logged.
        registered = false
        try {
            AppContextHolder.getContext()?.unregisterReceiver(this)
        } catch (e: IllegalArgumentException) {
            LoganLogger.warn(TAG, "unregister: ${e.message}")
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action != Intent.ACTION_USER_PRESENT) return
        // A null connection counts as not connected.
        if (AccountManager2.isLoggedIn() && ChatManager.getConnection()?.isConnected != true) {
            LoganLogger.debug(TAG, "user present, reconnecting IM")
            EventBusHelper.post(ReconnectIMEvent())
        }
    }

    companion object {
        private const val TAG = "UserPresentReceiver"
    }
}
