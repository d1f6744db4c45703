/*
 * Renders activity-center cards. Each card gets a background, an action button styled by its
 * button type, and a row of step views rebuilt from the item's steps. The value set through
 * setStyle picks both the card background and the colors of ordinary buttons. It is shared by all
 * rows and read only at bind time, so it should be set before rows bind.
 */
package com.live.honey.module.hot.live.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.live.honey.bean.ActivityStep
import com.live.honey.bean.RoomActivityCenter
import com.live.honey.module.hot.view.RoomListActivityCenterItemImageView
import com.live.honey.module.hot.view.RoomListActivityCenterItemView
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import drawable.DrawableUtils
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class HeaderActivityCenterAdapter :
    BaseQuickAdapter<RoomActivityCenter, HeaderActivityCenterAdapter.Holder>(R.layout.holder_header_activity_center) {

    /**
     * 1 is the default look; any other value selects the grey variant in setStyle and
     * updateButton.
     */
    private var style: Int = 1

    private var backgroundRes: Int = R.drawable.bg_activity_center

    override fun convert(holder: Holder, item: RoomActivityCenter?) {
        // Registers the button so that its taps go to the adapter's item child click listener.
        holder.addOnClickListener(R.id.operate_btn)
        holder.itemView.background = DrawableUtils.getDrawable(mContext, backgroundRes)
        item?.let {
            updateButton(holder, it)
            populateSteps(holder, it.getSteps())
        }
    }

    private fun updateButton(holder: Holder, ui: RoomActivityCenter?) {
        holder.getButton()?.text = ui?.getButton()?.getText()
        // Button type 1 shows the red dot and the filled highlight. Every other type hides the dot
        // and takes its colors from style; for example, after setStyle(2) it gets color_bebebe
        // text on the cfd0d4 border.
        if (ui?.getButton()?.getButtonType() == 1) {
            holder.getRedDot()?.visibility = View.VISIBLE
            holder.getButton()?.setTextColor(AndroidUtils.getColor2(R.color.color_161822))
            holder.getButton()?.background =
                DrawableUtils.getDrawable(mContext, R.drawable.bg_rectangle_ffc890_radius30)
        } else {
            holder.getRedDot()?.visibility = View.GONE
            if (style == 1) {
                holder.getButton()?.setTextColor(AndroidUtils.getColor2(R.color.color_ffd2a4))
                holder.getButton()?.background =
                    DrawableUtils.getDrawable(mContext, R.drawable.bg_ffd2a4_border_r15)
            } else {
                holder.getButton()?.setTextColor(AndroidUtils.getColor2(R.color.color_bebebe))
                holder.getButton()?.background =
                    DrawableUtils.getDrawable(mContext, R.drawable.bg_cfd0d4_border_r15)
            }
        }
    }

    private fun populateSteps(holder: Holder, steps: List<ActivityStep?>?) {
        // The container is cleared on every bind because holders are reused; otherwise a reused
        // card would add the new steps after the previous item's steps.
        holder.getStepContainer()?.removeAllViews()
        steps?.forEachIndexed { _, step ->
            if (step == null) return@forEachIndexed
            // Layout type 2 gets the image step view; 1 and every unknown type use the plain step
            // view. Null steps are skipped.
            when (step.getLayoutType()) {
                1 -> {
                    val v = RoomListActivityCenterItemView(mContext)
                    v.setData(step)
                    holder.getStepContainer()?.addView(v)
                }
                2 -> {
                    val v = RoomListActivityCenterItemImageView(mContext)
                    v.setData(step)
                    holder.getStepContainer()?.addView(v)
                }
                else -> {
                    val v = RoomListActivityCenterItemView(mContext)
                    v.setData(step)
                    holder.getStepContainer()?.addView(v)
                }
            }
        }
    }

    fun setStyle(style: Int) {
        this.style = style
        backgroundRes =
            if (style == 1) R.drawable.bg_activity_center else R.drawable.bg_f8f8f8_radius8
    }

    /**
     * Looks up the step container, button and red dot once per holder, so a bind does not search
     * the view tree each time. A null view leaves all three null, and every use of them is
     * null-safe.
     */
    inner class Holder(view: View?) : BaseViewHolder(view) {

        private var stepContainer: LinearLayout? = null
        private var button: TextView? = null
        private var redDot: ImageView? = null

        init {
            view?.let {
                stepContainer = it.findViewById(R.id.ll_view)
                button = it.findViewById(R.id.operate_btn)
                redDot = it.findViewById(R.id.activity_red_iv)
            }
        }

        fun getStepContainer(): LinearLayout? = stepContainer
        fun getButton(): TextView? = button
        fun getRedDot(): ImageView? = redDot
    }
}
