/*
 * Shared binding helpers for chat rows: they style bubbles, badges, time labels, send-state
 * indicators, image sizes and the text for unsupported messages. Each function works on a given
 * view or ItemViewHolder and a ChatBean and keeps no per-row state; the only state is the dp-based
 * size limits computed once when the object is first used. Bubble styling tries the message's own
 * bubble, then a fallback id, then the default send or receive drawable.
 */
package chat.message

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import account.AccountManager2
import bubble.BubbleManager
import com.live.honey.bean.ChatBean
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honeylite.R
import router.ActionRouter
import formatter.NameFormatter
import viewholder.ItemViewHolder

object ChatViewHelper {

    /**
     * Image display limits in pixels: landscape images are 200dp wide and at least 140dp tall;
     * portrait and square ones are 140dp wide and at most 200dp tall.
     */
    private val portraitWidth = AndroidUtils.dpToPx(140).toFloat()
    private val landscapeMinHeight = AndroidUtils.dpToPx(140).toFloat()
    private val landscapeWidth = AndroidUtils.dpToPx(200).toFloat()
    private val portraitMaxHeight = AndroidUtils.dpToPx(200).toFloat()

    fun setFormattedText(view: TextView?, text: CharSequence?) {
        if (view == null) return
        // Null or empty text is set as is; anything else goes through NameFormatter in its String
        // form, so spans on the input are not kept.
        if (text == null || text.isEmpty()) {
            view.text = text
        } else {
            view.text = NameFormatter.format(text.toString())
        }
    }

    fun applyBubble(context: Context, bubbleLayout: FrameLayout, contentView: TextView?, bean: ChatBean, fallbackBubbleId: String?) {
        val bubbleId = bean.bubble
        // The message's own bubble is tried first, then fallbackBubbleId; the first one found sets
        // both the background and the text colour.
        var model = BubbleManager.findBubble(bubbleId)
        if (model == null) {
            model = BubbleManager.findBubble(fallbackBubbleId)
        }

        if (model != null) {
            BubbleManager.applyBubbleBackground(context, bubbleLayout, model.icon)
            setTextColorOrDefault(contentView, model.fontColor)
            return
        }

        // With no bubble found, the drawable is picked by sender and the text gets the default
        // colour.
        val resId = if (AccountManager2.isCurrentUser(bean.from)) {
            R.drawable.icon_im_send_bubble
        } else {
            R.drawable.icon_im_receive_bubble
        }
        bubbleLayout.background = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, resId)
        setTextColorOrDefault(contentView, null)
    }

    fun bindBusTypeBadge(holder: ItemViewHolder, updateMessage: ChatBean) {
        // The badge shows only for busType 1 messages sent by the current user; both badge views
        // share one visibility, and the label is set only when visible.
        val showBadge = updateMessage.busType == 1
                && AccountManager2.isCurrentUser(updateMessage.from)
        val visibility = if (showBadge) View.VISIBLE else View.GONE
        holder.getView<View>(R.id.message_bus_type_tv).visibility = visibility
        holder.getView<View>(R.id.message_bus_type_iv).visibility = visibility
        if (showBadge) {
            holder.setText(R.id.message_bus_type_tv, AndroidUtils.getString2(R.string.text_guild_greeting_dialog_normal_ai_btn))
        }
    }

    fun bindTimeView(holder: ItemViewHolder, bean: ChatBean) {
        val timeText = bean.stringTime
        // The time label is hidden when showTime is false or the formatted time is null or empty.
        val visible = bean.showTime && !timeText.isNullOrEmpty()
        holder.getView<View>(R.id.tv_time).visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            holder.setText(R.id.tv_time, timeText)
        }
    }

    fun buildNotSupportedText(context: Context): CharSequence {
        val text = AndroidUtils.getString2(R.string.message_not_support)
        val upgradeText = AndroidUtils.getString2(R.string.message_upgrade)
        // A null string from getString2 throws here; text without the upgrade phrase is returned
        // unstyled.
        if (!text!!.contains(upgradeText!!)) return text

        val span = SpannableString(text)
        // Only the first occurrence is coloured red and made clickable; clicks reach the span only
        // when the TextView uses a movement method such as LinkMovementMethod.
        val start = text.indexOf(upgradeText)
        val end = start + upgradeText.length
        span.setSpan(ForegroundColorSpan(Color.RED), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        span.setSpan(UpgradeClickSpan(context), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return span
    }

    fun scaleImageSize(bean: ChatBean) {
        val size = bean.imageWH
        // Reads and overwrites imageWH in place, so it needs at least two entries, and a later
        // call sees the scaled size rather than the original.
        val width = size[0].toFloat()
        val height = size[1].toFloat()
        val scaledWidth: Float
        val scaledHeight: Float
        // Example: 800x200 gives width 200dp and height 200*(200dp/800)=50dp, raised to 140dp;
        // 300x600 gives width 140dp and height 280dp, capped to 200dp; a square image takes the
        // portrait branch.
        if (width > height) {
            scaledWidth = landscapeWidth
            scaledHeight = (height * (scaledWidth / width)).coerceAtLeast(landscapeMinHeight)
        } else {
            scaledWidth = portraitWidth
            scaledHeight = (height * (scaledWidth / width)).coerceAtMost(portraitMaxHeight)
        }
        size[0] = scaledWidth.toInt()
        size[1] = scaledHeight.toInt()
    }

    fun bindTaskGuide(holder: ItemViewHolder, updateMessage: ChatBean, context: Context) {
        val taskIconIv = holder.getView<ImageView>(R.id.chat_user_guide_task_iv)
        // The icon shows only when taskStatus is 1 and taskIcon is non-empty; otherwise it is
        // hidden, so a reused row does not keep a stale icon.
        if (updateMessage.taskStatus == 1 && !TextUtils.isEmpty(updateMessage.taskIcon)) {
            taskIconIv.visibility = View.VISIBLE
            ImgLoadUtil.loadIntoView(context, taskIconIv, updateMessage.taskIcon)
        } else {
            taskIconIv.visibility = View.GONE
        }
    }

    fun bindSendState(holder: ItemViewHolder, sendState: Int) {
        // State 2 hides both indicators, 3 shows the failure icon, and any other value shows the
        // progress view.
        when (sendState) {
            2 -> {
                holder.getView<View>(R.id.progress_me).visibility = View.GONE
                holder.getView<View>(R.id.iv_fail_me).visibility = View.GONE
            }

            3 -> {
                holder.getView<View>(R.id.progress_me).visibility = View.GONE
                holder.getView<View>(R.id.iv_fail_me).visibility = View.VISIBLE
            }

            else -> {
                holder.getView<View>(R.id.progress_me).visibility = View.VISIBLE
                holder.getView<View>(R.id.iv_fail_me).visibility = View.GONE
            }
        }
    }

    private fun setTextColorOrDefault(textView: TextView?, fontColor: String?) {
        if (textView == null) return
        // fontColor must be a format Color.parseColor accepts, or it throws
        // IllegalArgumentException; null or empty uses color_161822.
        if (!TextUtils.isEmpty(fontColor)) {
            textView.setTextColor(Color.parseColor(fontColor!!))
        } else {
            textView.setTextColor(AndroidUtils.getColor2(R.color.color_161822))
        }
    }

    /**
     * Clicking the highlighted upgrade text routes through ActionRouter with the span's stored
     * context.
     */
    private class UpgradeClickSpan(private val context: Context) : ClickableSpan() {
        override fun onClick(widget: View) {
            ActionRouter.route(context, "")
        }
    }
}
