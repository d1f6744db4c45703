/*
 * Message list screen for a tabbed host: reselecting the tab scrolls the list to the top, tab
 * changes recolour the status bar strip, and tapping a conversation opens its chat after the base
 * class handles the click. Empty-state requests go to the base class first and then to the empty
 * view.
 */
package com.live.honey.module.message

import app.emotion.ChatInfo
import app.main.TabEventListener
import app.ui.binding.MessageListBinding as FragmentMessageListBinding
import com.live.honey.bean.ChatParams
import com.live.honey.bean.User
import com.live.honey.module.message.chat.ChatActivity
import ui.scrollToFirstPosition

class MessageListFragment : MessageBaseFragment<FragmentMessageListBinding>(FragmentMessageListBinding::inflate),
    TabEventListener {

    override fun onTabReselected() {
        recyclerView?.scrollToFirstPosition()
    }

    override fun onTabChanged(color: Int) {

        if (isAlive()) {
            mBinding.statusBarEdge.root.setBackgroundColor(color)
        }
    }

    override fun reportMessageClick(chatId: String, item: ChatInfo) {
        super.reportMessageClick(chatId, item)
        // The chat target is a User built from chatId and the item's name and icon.
        ChatParams.Builder().user(User.wrap(chatId, item.name, item.icon)).build().let {
            ChatActivity.start(mContext, it)
        }
    }

    override fun showEmptyPage(
        title: String?,
        desc: String?,
        button: String?,
        drawableWidth: Int,
        showButton: Boolean,
        showImage: Boolean,
    ) {
        super.showEmptyPage(title, desc, button, drawableWidth, showButton, showImage)
        // When mEmptyView is null, only the base class call takes effect.
        mEmptyView?.showEmptyWithOptions(title, desc, button, drawableWidth, showButton, showImage)

    }


    /**
     * This override and onVisibilityChanged do nothing here.
     */
    override fun onPageReady() {
    }

    override fun onVisibilityChanged(visible: Boolean) {
    }
}
