/*
 * Inflates the greeting fold entrance, opens the fold list in a toolbar container screen when
 * tapped, and shows GreetFoldManager's last unread count. refresh only reads values the manager
 * already holds, so it has to be called again after they change; init calls it once.
 */
package com.live.honey.module.message.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.MessageHeaderTitleViewBinding
import com.live.honey.base.ContainerToolbarActivity
import com.live.honey.module.message.greetfold.GreetFoldFragment
import com.live.honey.module.message.greetfold.GreetFoldManager
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R

/** The greeting fold entrance above the chat list, with the fold's unread count. */
class MessageHeaderTitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val binding = MessageHeaderTitleViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
        binding.greetFoldTitleTv.setText(R.string.text_greet_fold_switch_entrance_title)
        binding.greetFoldSwitchEntranceView.setOnClickListener {
            ContainerToolbarActivity.start(
                context,
                GreetFoldFragment::class.java.name,
                AndroidUtils.getString(R.string.text_greet_fold_switch_entrance_title)
            )
        }
        refresh()
    }

    /** Shown only while greetings are folded; the count is the fold's unread count. */
    fun refresh() {
        // Visibility follows only the user's fold switch, read from preferences.
        visibility = if (GreetFoldManager.isFoldSwitchOn()) VISIBLE else GONE
        // getCount returns the last stored count, which the manager updates after a background
        // counting pass; a count of 0 hides the number.
        val count = GreetFoldManager.getCount()
        binding.greetFoldSwitchEntranceUnreadCountTv.text = count.toString()
        binding.greetFoldSwitchEntranceUnreadCountTv.visibility = if (count > 0) VISIBLE else GONE
    }
}
