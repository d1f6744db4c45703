/*
 * Shows a fixed phone-binding prompt when the Phone bean asks for it. setData stores the bean and
 * makes the view visible only if the bean is non-null with showPhoneBind set; the title and
 * description come from string resources, not from the bean. A click routes the stored action when
 * one is present and reports the tap either way.
 */
package com.live.honey.module.guild.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.ui.binding.GuildBindViewBinding
import com.live.honey.bean.guild.Phone
import com.live.honeylite.R
import router.ActionRouter
import relation.track.RelationEventReporter

class GuildBindPhoneView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding: GuildBindViewBinding =
        GuildBindViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        setOnClickListener {
            if (!TextUtils.isEmpty(data?.action)) {
                ActionRouter.route(context, data?.action)
            }

            // The report fires on every click, including when the action is empty and nothing is
            // routed.
            RelationEventReporter.reportAnchorHomepagePhone("phone")
        }
    }

    private var data: Phone? = null

    fun setData(data: Phone?) {
        this.data = data
        // Both a null bean and showPhoneBind false lead to GONE.
        val canShow = data != null && data.showPhoneBind

        if (canShow) {
            this.visibility = View.VISIBLE
            binding.titleTv.text = context.getString(R.string.text_phone_guild_bind_title)
            binding.descTv.text = context.getString(R.string.text_phone_guild_bind_desc)
        } else {
            this.visibility = View.GONE
        }
    }
}
