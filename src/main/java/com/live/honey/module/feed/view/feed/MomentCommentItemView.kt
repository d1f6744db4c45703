/*
 * Renders one comment row under a moment: commenter avatar with an optional border, comment text,
 * relative publish time, and a name line built in a SpannableStringBuilder. The name line holds
 * the commenter's name and, for replies, an arrow icon followed by the replied-to user's name.
 * Each name is its own clickable, coloured, 13dp span. bind stores the moment, comment and
 * listener in fields that the handlers set up once in init read at click time, so rebinding a
 * recycled row redirects every click without registering new handlers.
 */
package com.live.honey.module.feed.view.feed

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.moment.MomentActionListener
import app.text.LinkMovementMethodCompat
import textfilter.normalizeWhitespace
import app.ui.binding.MomentDetailCommentViewBinding
import formatter.NameFormatter
import com.live.honey.bean.CommentData
import com.live.honey.bean.MomentBean
import com.live.honey.live.component.chat.PbChatSpanUtil
import com.live.honey.module.feed.MomentMoreOperateHelper
import com.live.honey.module.feed.MomentTracker
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honey.util.AndroidUtils
import com.live.honey.view.CenteredImageSpan
import com.live.honeylite.R
import androidx.core.content.ContextCompat
import text.RelativeTime

class MomentCommentItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {
    private val binding = MomentDetailCommentViewBinding.inflate(LayoutInflater.from(context), this)
    private var moment: MomentBean? = null
    private var commentData: CommentData? = null
    private var listener: MomentActionListener? = null
    /**
     * Read once at construction. It picks the arrow direction for reply rows.
     */
    private var rtl = AndroidUtils.isRtl(context)

    init {
        // An avatar tap reports the commenter, the more button opens the comment menu, and a tap
        // anywhere else on the row calls clickComment and logs a tracker event. All three use
        // whatever bind stored last.
        binding.avatarIv.setOnClickListener { listener?.onUserClick(commentData?.user) }
        binding.commentMoreIv.setOnClickListener { MomentMoreOperateHelper.showCommentMoreDialog(moment, commentData) }
        setOnClickListener {
            listener?.clickComment(moment, commentData)
            MomentTracker.reportReleaseEntry(4)
        }
    }

    fun bind(commentData: CommentData?, moment: MomentBean?, listener: MomentActionListener?) {
        this.moment = moment
        this.listener = listener
        this.commentData = commentData
        // The fields are assigned before this return. After a null comment, the click handlers see
        // null data while the views still show the previous row's content.
        if (commentData == null) return
        VoiceAvatarLoader.loadAvatarUrl(context, binding.avatarIv, commentData.user?.avatar)

        // A missing or empty border URL hides the border view, so a recycled row does not keep an
        // earlier user's border.
        if (TextUtils.isEmpty(commentData.user?.avatarBorder)) {
            binding.avatarBorderIv.visibility = View.GONE
        } else {
            VoiceAvatarLoader.loadAvatarBorder(context, binding.avatarBorderIv, commentData.user?.avatarBorder)
            binding.avatarBorderIv.visibility = View.VISIBLE
        }

        binding.commentTv.text = commentData.text?.normalizeWhitespace()
        // The time text only changes when createTime is present. Otherwise the text from an
        // earlier bind stays.
        commentData.createTime?.toLong()?.let { binding.createTimeTv.text = RelativeTime.formatPublishTime(it) }

        val tagColor = AndroidUtils.getColor(R.color.color_004eba)

        val userSpanText = SpannableStringBuilder()
        val userNameText: String? = commentData.user?.name?.normalizeWhitespace()
        // start marks where the current segment begins, so each span covers only that segment. For
        // the commenter's name it is 0.
        var start = userSpanText.length
        userSpanText.append(String.format("%s", NameFormatter.format(userNameText)))
        userSpanText.setSpan(object : ClickableSpan() {
            // Reads the fields at click time instead of capturing the bound values, so it follows
            // the latest bind.
            override fun onClick(widget: View) = this@MomentCommentItemView.listener?.onUserClick(this@MomentCommentItemView.commentData?.user) ?: Unit
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Turns off the default link underline, so only the colour span marks the name.
                ds.isUnderlineText = false
            }
        }, start, userSpanText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        userSpanText.setSpan(ForegroundColorSpan(tagColor), start, userSpanText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // The true flag makes 13 a dp size rather than pixels.
        userSpanText.setSpan(AbsoluteSizeSpan(13, true), start, userSpanText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        val replyUser = commentData.replyUser
        if (replyUser != null) {
            userSpanText.append(" ")
            val replyIconSize = AndroidUtils.dpToPx(12)
            val replyIconHeight = AndroidUtils.dpToPx(16)
            val replyIcon = ContextCompat.getDrawable(getContext(), if (rtl) R.drawable.icon_12_pt_next_left else R.drawable.icon_12_pt_next)
            // The icon gets a 12dp-wide box running from 4dp to 16dp down from the top, so it sits
            // 4dp lower than the line start.
            replyIcon?.setBounds(0, AndroidUtils.dpToPx(4), replyIconSize, replyIconHeight)
            PbChatSpanUtil.adaptDensity(replyIcon)

            start = userSpanText.length
            // The image span replaces only the first character of this two-character pair and
            // leaves the space after it. With a 5-character commenter name, the separating space
            // is at index 5, the icon span covers 6 to 7, and the reply name starts at 10.
            userSpanText.append("\u200F ")
            userSpanText.setSpan(CenteredImageSpan(replyIcon), start, start + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            userSpanText.append("\u200F ")

            val replyUserNameText: String? = replyUser.name?.normalizeWhitespace()
            start = userSpanText.length
            userSpanText.append(String.format("%s", NameFormatter.format(replyUserNameText)))
            userSpanText.setSpan(object : ClickableSpan() {
                // Unlike the commenter span, this one captures replyUser directly, so a click
                // reports the reply target from this bind.
                override fun onClick(widget: View) = this@MomentCommentItemView.listener?.onUserClick(replyUser) ?: Unit
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            }, start, userSpanText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            userSpanText.setSpan(ForegroundColorSpan(tagColor), start, userSpanText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            userSpanText.setSpan(AbsoluteSizeSpan(13, true), start, userSpanText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        // Set as the movement method so that taps on the text reach the ClickableSpans.
        binding.userNameTv.movementMethod = LinkMovementMethodCompat
        binding.userNameTv.setHintTextColor(AndroidUtils.getColor(R.color.transparent))
        binding.userNameTv.text = userSpanText
    }

    fun setShowDivider(show: Boolean) {
        binding.dividerView.visibility = if (show) View.GONE else View.VISIBLE
    }
}
