/*
 * Shows a row with a moment's link description, and a tap opens the link's action and reports the
 * activity id with the stored position. bind stores the bean and position for the click handler
 * and hides the row when the moment has no link.
 */
package com.live.honey.module.feed.view.feed.base

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.MomentLinkViewBinding
import com.live.honey.bean.MomentBean
import com.live.honey.module.feed.MomentTracker
import router.ActionRouter

class MomentLinkView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private var momentBean: MomentBean? = null
    private val binding = MomentLinkViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Holds whatever bind received; MomentContentView passes its fromType here.
     */
    private var position: Int? = 0

    init {
        setOnClickListener {
            onLinkClick(context)
        }
    }

    private fun onLinkClick(context: Context) {
        // Routing and reporting both happen only when the action is non-empty, so a null or ""
        // action makes the tap do nothing.
        if (!TextUtils.isEmpty(momentBean?.getMoment()?.getLink()?.getAction())) {
            ActionRouter.route(context, momentBean?.getMoment()?.getLink()?.getAction())
            val id = momentBean?.getMoment()?.getLink()?.getActivityId()
            MomentTracker.reportMomentLink(id, position)
        }
    }

    fun bind(bean: MomentBean?, position: Int?) {
        this.momentBean = bean
        this.position = position
        val link = bean?.getMoment()?.getLink()
        // A link with an empty description still makes the row visible.
        if (link != null) {
            setVisibility(VISIBLE)
            binding.linkTv.setText(link.getDesc())
        } else {
            setVisibility(GONE)
        }
    }
}
