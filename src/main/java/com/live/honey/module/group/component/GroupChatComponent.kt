/*
 * Hosts the group chat as a layer component: it builds a GroupChatView at order 0, hands it the
 * media picker launcher, wraps it in a ChatComponent and attaches that as a child. The chat
 * component is kept so its panel root can be exposed.
 */
package com.live.honey.module.group.component

import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.live.honey.live.base.component.BaseLayerComponent
import com.live.honey.module.group.component.chat.ChatComponent
import com.live.honey.module.group.component.chat.GroupChatView
import com.live.honey.module.message.view.ConfigurablePanel
import com.live.honey.widget.mediapicker.MediaPickerLauncher

class GroupChatComponent(
    activity: FragmentActivity,
    layout: FrameLayout?,
    private val mediaPickerLauncher: MediaPickerLauncher,
) : BaseLayerComponent(activity, layout) {

    private var mChatComponent: ChatComponent?=null

    override fun addChildComponent(layout: FrameLayout?){
        val chatView = GroupChatView(layout, CHAT_ORDER)
        chatView.setMediaPickerLauncher(mediaPickerLauncher)
        mChatComponent = ChatComponent(activity, chatView)
        attachChild(mChatComponent)
    }

    /**
     * Returns null until addChildComponent has created the chat component.
     */
    fun getAirPanelRoot(): ConfigurablePanel? {
        return mChatComponent?.getAirPanelRoot()
    }

    override fun getName(): String {
        return "GroupChatComponent"
    }

    companion object{
        private const val CHAT_ORDER = 0
    }
}
