/*
 * Hosts a group chat as one GroupChatFragment in R.id.fragment_container. groupInfo comes from the
 * intent before onCreate and is handed to the fragment's arguments under the same key. Back
 * presses are routed through a dispatcher callback registered in initOnCreate. The screen finishes
 * on any MessageEvent with chatType 7, which the base dialog flow posts. On destroy, the hosted
 * fragment's root component is detached.
 */
package com.live.honey.module.group

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import com.live.honey.bean.MessageEvent
import com.live.honey.bean.group.GroupInfo
import com.live.honey.live.base.AbsLiveComponentFragment
import com.live.honeylite.R
import app.ui.binding.FragmentContainerBinding
import eventbus.EventBusHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.base2.SystemUiConfiguration

class GroupChatActivity : GroupBaseActivity<FragmentContainerBinding>() {

    /**
     * Holds the fragment created by showRootFragment, and clearFragmentData sets it to null.
     */
    private var currentFragment: AbsLiveComponentFragment<*>? = null

    companion object {
        @JvmStatic
        fun start(context: Context?, groupInfo: GroupInfo?, trackName: String?) {
            val intent = Intent(context, GroupChatActivity::class.java)
            // This is the same key that initBeforeOnCreate reads back.
            intent.putExtra("EXTRA_KEY_GROUP_INFO", groupInfo)
            context?.startActivity(intent)
        }
    }

    override fun getSystemUiConfiguration(): SystemUiConfiguration =
        super.getSystemUiConfiguration().apply {
            applyWindowInsets = false
        }

    override fun getViewBinding(): FragmentContainerBinding =
        FragmentContainerBinding.inflate(layoutInflater)

    override fun initBeforeOnCreate() {
        super.initBeforeOnCreate()
        EventBusHelper.register(this)
        intent?.let {
            groupInfo = it.getParcelableExtra("EXTRA_KEY_GROUP_INFO")
        }
        groupId = groupInfo?.groupId
    }

    override fun initOnCreate(savedInstanceState: Bundle?) {
        // While the fragment's panel is open, back closes it here and nothing else happens.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val groupChatFragment = currentFragment as? GroupChatFragment
                    val panelRoot = groupChatFragment?.groupChatComponent?.getAirPanelRoot()
                    if (panelRoot != null && panelRoot.isOpen()) {
                        panelRoot.close()
                        return
                    }
                    // Disabling the callback before re-dispatching makes the dispatcher pass over
                    // it to the next handler, so the call does not come straight back here.
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                }
            },
        )
        showRootFragment()
    }

    fun showRootFragment() {
        // The previous fragment's root component is detached before the new fragment replaces it.
        clearFragmentData()
        currentFragment = GroupChatFragment().apply {
            arguments = Bundle().apply {
                putParcelable("EXTRA_KEY_GROUP_INFO", groupInfo)
            }
        }
        currentFragment?.also { replaceFragment(R.id.fragment_container, it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
        // Cleanup runs after the bus is unregistered, so no chatType 7 event reaches this screen
        // during it.
        clearFragmentData()
    }

    fun clearFragmentData() {
        // The fragment is looked up in the manager rather than taken from currentFragment, so a
        // fragment the manager restored is still detached.
        supportFragmentManager.findFragmentById(R.id.fragment_container)?.let { fragment ->
            (fragment as? AbsLiveComponentFragment<*>)?.detachRootComponentIfExist()
        }
        currentFragment = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMessage(param: MessageEvent) {
        // Any chatType 7 event finishes the screen, whatever group id it carries, and an activity
        // that is no longer alive is left as it is.
        if (param.chatType == 7 && isAlive()) {
            finish()
        }
    }
}
