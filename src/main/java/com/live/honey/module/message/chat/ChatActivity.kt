/*
 * Hosts the chat screen. start() builds an intent that carries the chat user, and initOnCreate
 * reads that user back, wraps it in a standalone ChatConfig and places a ChatFragment in the
 * container. The fragment reports close and finish requests through ChatActivityListener, and both
 * finish the activity. A back press goes to the fragment first, so an open panel is closed before
 * the screen is left.
 */
package com.live.honey.module.message.chat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.OnBackPressedCallback
import com.live.honey.base.FragmentContainerActivity
import com.live.honey.bean.ChatParams
import com.live.honey.bean.User
import com.live.honey.util.PlatformIdConfig
import app.log.LoganLogger
import app.monitor.UiShowTracker

class ChatActivity : FragmentContainerActivity(), ChatActivityListener {

    private var chatFragment: ChatFragment? = null
    /**
     * The callback is created enabled. If no panel was closed, it disables itself and dispatches
     * the press again, so the dispatcher falls through to the default back handling instead of
     * calling this callback in a loop.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (chatFragment?.closePanelIfOpen() == true) return
            isEnabled = false
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun initOnCreate(savedInstanceState: Bundle?) {
        // A missing extra, or one that is not a User, gives null, which builds a config with no
        // user.
        val user = intent.getSerializableExtra("KEY_USER") as? User
        val config = ChatConfig.standalone(user)
        val fragment = ChatFragment.newInstance(config, this)
        chatFragment = fragment
        replaceFragment(fragmentContainerViewId, fragment, ChatFragment::class.java.canonicalName)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onFinishRequested() {
        finish()
    }

    override fun onCloseRequested() {
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        UiShowTracker.endUiTrace(ChatActivity::class.java.simpleName)
        super.onCreate(savedInstanceState)
    }

    companion object {
        @JvmStatic
        fun start(context: Context?, params: ChatParams?) {
            try {
                val intent = Intent(context, ChatActivity::class.java)
                // With the flag on, null params or an empty uid throw IllegalArgumentException.
                // The catch below logs it, so no activity is started.
                if (PlatformIdConfig.isEnabled) {
                    requireNotNull(params) { "params must not be null" }
                    require(!TextUtils.isEmpty(params.user.uid)) { "userID must not be null" }
                }
                // With the flag off, null params or a null user still start the activity, just
                // without either extra.
                params?.user?.let {
                    intent.putExtra("key_user_id", it.uid)
                    intent.putExtra("KEY_USER", it)
                }
                context?.startActivity(intent)
            } catch (e: Exception) {
                LoganLogger.info("ChatActivity", "start ChatActivity error: $e")
            }
        }
    }
}
