/*
 * Binds a task notice row from the bean's taskInfo: an optional icon, the title, and an action
 * button that is shown only for button types 1, 2 and 3. The button's text color and rounded
 * background come from hex strings in the task. A malformed color string is logged instead of
 * being allowed to crash the bind.
 */
package com.live.honey.module.message.chat.adapter.binder

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import chat.message.ChatViewHelper
import com.live.honey.bean.ChatBean
import com.live.honey.util.DrawableUtils
import com.live.honey.util.glide.EffectImageLoader
import com.live.honeylite.R
import listadapter.ItemBinderAdapter
import app.log.LoganLogger as AppLogger
import viewholder.ItemViewHolder

class TaskInfoNoticeBinder : ItemBinderAdapter.ItemBinder<ChatBean, ItemViewHolder>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(R.layout.holder_task_info_notice, parent)
    }

    override fun convert(holder: ItemViewHolder, position: Int, chatBean: ChatBean?) {
        val bean = chatBean ?: return
        val context = context ?: return
        // Without taskInfo even the time header is skipped, since it is bound only after this
        // check.
        val task = bean.taskInfo ?: return
        ChatViewHelper.bindTimeView(holder, bean)
        if (!TextUtils.isEmpty(task.icon)) {
            holder.getView<View>(R.id.icon_iv).visibility = View.VISIBLE
            EffectImageLoader.giftPanel(context, holder.getView<ImageView>(R.id.icon_iv), task.icon)
        } else {
            holder.getView<View>(R.id.icon_iv).visibility = View.GONE
        }
        holder.setText(R.id.text_view, task.title)

        // Any other buttonType, such as 0, hides the button; its text and colors are not reset
        // then.
        if (task.buttonType == 1 || task.buttonType == 2 || task.buttonType == 3) {
            holder.getView<View>(R.id.notice_btn_tv).visibility = View.VISIBLE
            holder.setText(R.id.notice_btn_tv, task.buttonText)
            // Color.parseColor throws IllegalArgumentException for a malformed string. The catch
            // logs it and keeps what was already applied, so a valid text color can stay in place
            // beside a failed background.
            try {
                if (!TextUtils.isEmpty(task.buttonTextColor)) {
                    holder.setTextColor(R.id.notice_btn_tv, Color.parseColor(task.buttonTextColor))
                }
                if (!TextUtils.isEmpty(task.buttonBgColor)) {
                    // The background is a solid rounded rectangle with a corner radius of 12,
                    // built from the hex string.
                    val drawable = DrawableUtils.createSolidRoundRectFromHex(task.buttonBgColor, 12f)
                    holder.getView<View>(R.id.notice_btn_tv).background = drawable
                }
            } catch (e: Exception) {
                AppLogger.info("ChatAdapter", "bindTaskInfo: e = " + e.message)
            }
        } else {
            holder.getView<View>(R.id.notice_btn_tv).visibility = View.GONE
        }
    }
}
