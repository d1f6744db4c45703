/*
 * Binds crystal task rows, each with a title that may carry an inline help icon, a selection state
 * and content that depends on the task type. A selected task dims its whole row to half opacity.
 * Clicks on the title and on the invite button are forwarded through the base adapter's
 * child-click listener. Type 3 shows the task icon and description with a fixed "none" marker.
 * Type 1 shows them with a selectable marker. Type 2 swaps them for an invite button when the task
 * carries one.
 */
package com.live.honey.module.voice.adapter

import android.text.SpannableStringBuilder
import drawable.DrawableUtils
import android.text.Spanned
import android.text.TextUtils
import android.widget.ImageView
import com.elmelin.hiui.textview.TypeCompatTextView
import com.live.honey.bean.call.TaskData
import com.live.honey.live.component.chat.PbChatSpanUtil
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.OriginImageLoader
import com.live.honey.view.CenteredImageSpan
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class VoiceCallCrystalAdapter : BaseQuickAdapter<TaskData, BaseViewHolder>(
        R.layout.holder_voice_call_crystal_task) {
    override fun convert(holder: BaseViewHolder, item: TaskData) {
        // This row alpha multiplies with any child alpha set further down, so a selected row's
        // invite button is never brighter than half opacity.
        holder.itemView.alpha = if (item.selected) 0.5f else 1f
        holder.addOnClickListener(R.id.crystal_task_invite_tv)
        holder.addOnClickListener(R.id.crystal_task_title_tv)
        holder.setText(R.id.crystal_task_desc_tv, formatter.NameFormatter.format(item.desc))
        OriginImageLoader.origin(mContext, holder.getView<ImageView>(R.id.crystal_task_iv), item.icon)
        val completeSelectIv = holder.getView<ImageView>(R.id.crystal_task_complete_select_iv)
        val taskTitle = holder.getView<TypeCompatTextView>(R.id.crystal_task_title_tv)
        if (!TextUtils.isEmpty(item.helpAction)) {
            // Title followed by an inline help icon.
            val ssb = SpannableStringBuilder()
            ssb.append(item.title)
            ssb.append(" ")
            // The first space separates the title from the icon, and the span covers only the
            // second space. For the title "Gift", length is 5 and the icon replaces the character
            // at index 5.
            val length = ssb.length
            ssb.append(" ")
            val drawable = DrawableUtils.getDrawable(mContext, R.drawable.icon_crystal_task_help)
            // The icon is 16dp square and shifted down by 1dp.
            drawable?.setBounds(
                    0, AndroidUtils.dpToPx(1),
                    AndroidUtils.dpToPx(16), AndroidUtils.dpToPx(17))
            PbChatSpanUtil.adaptDensity(drawable)
            ssb.setSpan(CenteredImageSpan(drawable), length, length + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            taskTitle.text = ssb
        } else {
            taskTitle.text = item.title
        }
        // Types other than 1, 2 and 3 change no visibility, so the row keeps the state from its
        // previous binding.
        when (item.type) {
            3 -> {
                completeSelectIv.setImageResource(R.drawable.icon_voice_call_crystal_none)
                holder.setGone(R.id.crystal_task_iv, true)
                holder.setGone(R.id.crystal_task_desc_tv, true)
                holder.setGone(R.id.crystal_task_invite_tv, false)
            }
            2 -> {
                completeSelectIv.setImageResource(R.drawable.bg_voice_call_crystal_selector)
                holder.setSelected(R.id.crystal_task_complete_select_iv, item.selected)
                item.button?.let {
                    holder.setGone(R.id.crystal_task_iv, false)
                    holder.setGone(R.id.crystal_task_desc_tv, false)
                    holder.setGone(R.id.crystal_task_invite_tv, true)
                    holder.setText(R.id.crystal_task_invite_tv, it.title)
                    // While the row is selected, the invite alpha is left alone because the
                    // row-level dimming already applies.
                    if (!item.selected) {
                        holder.setAlpha(R.id.crystal_task_invite_tv, if (it.enable) 1.0f else 0.4f)
                    }
                    holder.setEnabled(R.id.crystal_task_invite_tv, it.enable)
                    // The early return skips the fallback below, which would show the icon and
                    // description again and hide the button.
                    return
                }
                holder.setGone(R.id.crystal_task_iv, true)
                holder.setGone(R.id.crystal_task_desc_tv, true)
                holder.setGone(R.id.crystal_task_invite_tv, false)
            }
            1 -> {
                completeSelectIv.setImageResource(R.drawable.bg_voice_call_crystal_selector)
                holder.setSelected(R.id.crystal_task_complete_select_iv, item.selected)
                holder.setGone(R.id.crystal_task_iv, true)
                holder.setGone(R.id.crystal_task_desc_tv, true)
                holder.setGone(R.id.crystal_task_invite_tv, false)
            }
        }
    }
}
