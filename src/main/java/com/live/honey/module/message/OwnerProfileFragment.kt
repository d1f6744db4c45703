/*
 * Shows the message list inside a MessageHost. It passes chat selection and the close button
 * through to the host, sizes its parent to 80% of the screen height, pads the list by the
 * navigation bar inset and shows the empty page without button text.
 */
package com.live.honey.module.message

import android.view.ViewGroup
import com.welvavik.core.util.utilcode.util.ScreenUtils
import app.ui.binding.RoomMessageBinding as FragmentRoomMessageBinding
import host.MessageHost
import app.emotion.ChatInfo
import app.base2.SystemUiConfiguration

class OwnerProfileFragment : MessageBaseFragment<FragmentRoomMessageBinding>(FragmentRoomMessageBinding::inflate) {
    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        val systemUiConfiguration = super.getSystemUiConfiguration()
        // 绑定导航栏
        systemUiConfiguration.applyNavigationBarWindowInsets = true
        // The list gets the navigation-bar inset as padding; clipToPadding=false in
        // initOnCreateView lets rows scroll into that padding.
        systemUiConfiguration.paddingNavigationBarWindowInsetsViews.add(mBinding.scRecyclerView)
        return systemUiConfiguration
    }

    private var host: MessageHost? = null

    companion object {
        fun newInstance(host: MessageHost?): OwnerProfileFragment {
            val fragment = OwnerProfileFragment()
            // host is a plain field rather than a Bundle argument, so a fragment recreated by the
            // framework has a null host and the host?.calls do nothing.
            fragment.host = host
            return fragment
        }
    }

    override fun initOnCreateView() {
        super.initOnCreateView()
        adjustListHeight()
        mBinding.toolbarRightView.setOnClickListener { host?.finish() }
        // 设置 clipToPadding 为 false
        mBinding.scRecyclerView.clipToPadding = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        host = null
    }

    override fun reportMessageClick(chatId: String, item: ChatInfo) {
        super.reportMessageClick(chatId, item)
        host?.onChatSelected(chatId)
    }

    override fun showEmptyPage(
        title: String?,
        content: String?,
        btnStr: String?,
        imgRes: Int,
        showBtn: Boolean,
        isNoNet: Boolean
    ) {
        super.showEmptyPage(title, content, btnStr, imgRes, showBtn, isNoNet)
        // mEmptyView is shown again with null button text, overriding whatever the base class set.
        mEmptyView?.showEmptyWithOptions(title, content, null, imgRes, showBtn, isNoNet)
    }

    private fun adjustListHeight() {

        val layoutParams: ViewGroup.LayoutParams? =  parentLayout?.layoutParams
        if (layoutParams != null) {
            // 设置高度为屏幕高度的 80%
            layoutParams.height = (ScreenUtils.getScreenHeight() * 0.80).toInt()
        }
        // The params are assigned back so the new height takes effect; with no parentLayout
        // nothing changes.
        parentLayout?.layoutParams = layoutParams
    }
}
