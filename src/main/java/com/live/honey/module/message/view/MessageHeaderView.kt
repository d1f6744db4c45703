package com.live.honey.module.message.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.emotion.ImManager
import app.ui.binding.HolderMessageMatchViewBinding
import com.live.honey.base.ContainerToolbarActivity
import com.live.honey.module.feed.ui.FollowingMomentFragment
import com.live.honey.module.message.FilterType
import com.live.honey.module.message.inform.InformFragment
import com.live.honey.module.relation.RelationContainerFragment
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R

/**
 * Header of the message list: a warning line, the entrances (moments, inform, relations), the
 * greeting fold entrance and the filter bar.
 */
class MessageHeaderView(context: Context) : LinearLayout(context) {

    private val warnView = TextView(context)
    private val binding = HolderMessageMatchViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        orientation = VERTICAL
        warnView.visibility = View.GONE
        addView(warnView, 0)
        // No page is known for the official entrance, so it stays hidden.
        binding.officialEntranceView.visibility = View.GONE
        binding.momentEntranceView.setTitle(R.string.text_following_moments)
        binding.noticeEntranceView.setTitle(R.string.title_inform)
        binding.relationEntranceView.setTitle(R.string.text_relation)
        binding.momentEntranceView.setOnClickListener {
            open(FollowingMomentFragment::class.java.name, R.string.text_following_moments)
        }
        binding.noticeEntranceView.setOnClickListener {
            open(InformFragment::class.java.name, R.string.title_inform)
        }
        binding.relationEntranceView.setOnClickListener {
            open(RelationContainerFragment::class.java.name, R.string.text_relation)
        }
    }

    private fun open(fragmentName: String, titleRes: Int) {
        ContainerToolbarActivity.start(context, fragmentName, AndroidUtils.getString(titleRes))
    }

    fun setOnMessageListFilterChanged(listener: (FilterType) -> Unit) {
        binding.messageListFilterBar.setOnFilterChanged(listener)
    }

    fun refreshState() {
        binding.messageHeaderTitleView.refresh()
    }

    fun onPageResume() {
        refreshState()
        refreshEntries()
    }

    /** Redraws the inform badge from the stored unread count of the inform chat. */
    fun refreshEntries() {
        ImManager.runAsync {
            val count = ImManager.getUnreadCount("INFORM_10000", "1")
            ImManager.runOnMain { binding.noticeEntranceView.setBadgeCount(count) }
        }
    }

    fun refreshRelationRedDot() {
        refreshEntries()
    }

    /** The greeting fold entrance shows only while greetings are folded. */
    fun setRefreshEnabled(enabled: Boolean) {
        binding.messageHeaderTitleView.refresh()
        binding.messageHeaderTitleView.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    fun setUnreadCount(count: Int) {
        binding.messageListFilterBar.setUnreadCount(count)
    }

    fun setWarnText(text: String?) {
        warnView.text = text
        warnView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
