/*
 * Shows a moment's comments as a vertical stack of one styled text view per comment, plus an
 * optional "more" row at the end. bind stores the moment and listener, records the paging cursor
 * from the last comment and rebuilds all rows through refreshCommentViews. loadMoreComment fetches
 * the next page off the main thread, then appends it to the moment's own comment list, advances
 * the cursor and rebuilds the rows on the main thread. deleteComment keeps the list and the child
 * views in step by removing the same index from both.
 */
package com.live.honey.module.feed.view.feed.base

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
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.elmelin.hiui.textview.TypeCompatTextView
import com.live.honey.base.request.ApiResult
import com.live.honey.bean.CommentData
import com.live.honey.bean.MomentBean
import com.live.honey.live.component.chat.PbChatSpanUtil
import com.live.honey.module.feed.MomentRepository
import com.live.honey.module.feed.MomentTracker
import com.live.honey.util.AndroidUtils
import com.live.honey.view.CenteredImageSpan
import com.live.honeylite.R
import app.text.LinkMovementMethodCompat
import textfilter.normalizeWhitespace
import app.moment.MomentActionListener
import app.profile.nav.PersonalNavigator
import account.AccountManager2
import app.coroutines.CoroutineErrorHandler
import app.ui.binding.MomentCommentViewBinding
import androidx.core.content.ContextCompat
import ui.ContextUtils
import formatter.NameFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MomentCommentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflates the layout with this view as parent; every comment row and the "more" row go into
     * binding.commentsView.
     */
    private val binding =
        LayoutInflater.from(context).let { MomentCommentViewBinding.inflate(it, this) }

    private var momentBean: MomentBean? = null
    private var isOtherUser = false
    private var momentPosition = 0
    /**
     * Paging cursor sent with the next page request: the createTime of the last comment held, set
     * by bind and after each loaded page.
     */
    private var lastCreateTime: Long? = 0L
    private var commentListener: MomentActionListener? = null
    /**
     * Read once at construction and used to pick the arrow icon that points toward the reply
     * target.
     */
    private var isRtl = AndroidUtils.isRtl(context)

    /**
     * Created lazily on the first updateMoreView call and reused afterwards, so it is added and
     * removed rather than rebuilt.
     */
    private var moreView: TypeCompatTextView? = null
    /**
     * Kept so a second tap on "more" while a request runs does not start a parallel load.
     */
    private var loadMoreJob: Job? = null

    /**
     * Counts the bound moment's list, not the child views; 0 when there is no moment, no comments
     * or no list.
     */
    val commentCount: Int
        get() {
            return momentBean?.comments?.lists?.size ?: 0
        }


    /**
     * A null list adds nothing; rows are appended in list order after any existing children.
     */
    fun addCommentViews(list: List<CommentData>?) {
        list?.forEachIndexed { _, commentData ->
            setCommentView(commentData)
        }
    }

    /**
     * Row views sit at the same index as their comments because refreshCommentViews adds them in
     * list order before the "more" row. Example: comments [a, b, c], deleting b finds index 1,
     * drops b from the list, then removes child 1.
     */
    fun deleteComment(commentWrapper: CommentData?) {
        if (commentWrapper != null) {
            val index = indexOfComment(commentWrapper.commentId)
            if (index != -1) {
                removeCommentById(commentWrapper.commentId)
                // When the last comment goes, all children are cleared, which also removes the
                // "more" row.
                if (commentCount == 0) {
                    binding.commentsView.removeAllViews()
                } else {
                    binding.commentsView.removeViewAt(index)
                }
            }
        }
    }

    /**
     * Returns the first match by TextUtils.equals, so two null ids match; -1 when there is no
     * moment, no list or no match.
     */
    fun indexOfComment(commentId: String?): Int {
        momentBean?.comments?.lists?.forEachIndexed { index, commentWrapper ->
            if (TextUtils.equals(commentWrapper.commentId, commentId)) {
                return index
            }
        }

        return -1
    }

    fun loadMoreComment() {
        if (loadMoreJob?.isActive == true) return

        // Non-Success results are ignored: the list, cursor and rows stay as they were.
        val loadMoreCommentBody: suspend CoroutineScope.() -> Unit = {
            val result = MomentRepository
                .getMomentCommentList(momentBean?.moment?.momentId, lastCreateTime)
            if (result is ApiResult.Success) {
                val paging = result.data.third

                val list = paging?.lists
                // The list is mutated and the views rebuilt on the main thread.
                withContext(Dispatchers.Main) {
                    // Set on every Success, so hasNext can turn false and the "more" row is
                    // removed by the rebuild.
                    momentBean?.comments?.hasNext = result.data.third?.isHasNext

                    // An empty or null page leaves the cursor unchanged, which also keeps
                    // updateLastCreateTime from reading the last item of an empty list.
                    list?.takeIf { it.isNotEmpty() }?.let {
                        momentBean?.comments?.lists?.addAll(it)
                        updateLastCreateTime(it)
                    }
                    refreshCommentViews()
                }
            }
        }

        // Prefers the lifecycle scope of the owner found from the context, so the load is tied to
        // that owner's lifecycle.
        loadMoreJob = ContextUtils.findLifecycleOwner(context)?.lifecycleScope?.launch(
            Dispatchers.IO + CoroutineErrorHandler(-1, "")
        ) {
            loadMoreCommentBody()
        } ?: CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
            loadMoreCommentBody()
        }
    }

    /**
     * Removes every comment with a matching id, not just the first, from the bound moment's list.
     */
    fun removeCommentById(commentId: String?) {
        val iterator = momentBean?.comments?.lists?.iterator()
        if (iterator != null) {
            while (iterator.hasNext()) {
                if (TextUtils.equals(iterator.next().commentId, commentId)) {
                    iterator.remove()
                }
            }
        }
    }

    /**
     * A null position becomes 0; it is only passed to the comment-click tracking call.
     */
    fun bind(bean: MomentBean?, position: Int?, listener: MomentActionListener?) {
        this.commentListener = listener
        this.momentBean = bean
        this.momentPosition = position ?: 0
        isOtherUser = !AccountManager2.isCurrentUser(bean?.user?.uid)
        val list = momentBean?.comments?.lists
        if (!list.isNullOrEmpty()) {
            // Guarded because updateLastCreateTime reads the last element and would throw on an
            // empty list.
            updateLastCreateTime(list)
        }
        refreshCommentViews()
    }

    /**
     * Call after the comment rows are added so the "more" row lands after them.
     */
    fun updateMoreView() {
        moreView = moreView ?: TypeCompatTextView(context).apply {
            val lp = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            lp.topMargin = AndroidUtils.dpToPx(5)
            lp.leftMargin = AndroidUtils.dpToPx(10)
            lp.bottomMargin = AndroidUtils.dpToPx(10)
            layoutParams = lp
            setTextSize(13f)
            setTextColor(AndroidUtils.getColor2(R.color.color_004eba))
            text = AndroidUtils.getString2(R.string.text_comment_more)
            setCompoundDrawablesWithIntrinsicBounds(
                null, null,
                ContextCompat.getDrawable(context, R.drawable.icon_12_pt_next_down),
                null
            )
            compoundDrawablePadding = AndroidUtils.dpToPx(4)
            // Each tap goes through loadMoreComment, which ignores it while a load is active.
            setOnClickListener {
                loadMoreComment()
            }
        }

        val hasMore = momentBean?.comments?.hasNext == true
        // Adds the row only when the server reports more pages and it is not already attached;
        // otherwise it is removed, and removing a row that is not a child changes nothing.
        if (hasMore && moreView?.parent == null) {
            binding.commentsView.addView(moreView)
        } else {
            binding.commentsView.removeView(moreView)
        }
    }

    /**
     * Rebuilds every row from scratch. A null comments object hides the view; an empty list
     * returns from let with a non-null result, so the rows are cleared but visibility is left as
     * it was.
     */
    fun refreshCommentViews() {
        binding.commentsView.removeAllViews()
        momentBean?.comments?.let {
            if (it.lists?.isEmpty() == true) {
                return@let
            }

            visibility = View.VISIBLE
            addCommentViews(it.lists)

            updateMoreView()

        } ?: let {
            visibility = View.GONE
        }
    }

    /**
     * Precondition: list is non-empty, since last() throws otherwise.
     */
    fun updateLastCreateTime(list: List<CommentData>) {
        lastCreateTime = list.last().createTime
    }

    /**
     * Builds one row as a single spannable string: "name: text" for a plain comment, or "name ➜
     * replyName: text" for a reply, each name tapping through to that user's profile.
     */
    private fun setCommentView(comment: CommentData) {
        val commentView = TypeCompatTextView(context)
        val lp = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        commentView.setPadding(
            AndroidUtils.dpToPx(10), AndroidUtils.dpToPx(4),
            AndroidUtils.dpToPx(10), AndroidUtils.dpToPx(4)
        )
        commentView.layoutParams = lp

        commentView.setTextSize(13f)
        commentView.setTextColor(AndroidUtils.getColor2(R.color.color_161822))

        // A tap outside the name links reports the whole comment to the listener and logs the tap
        // with the bound position.
        commentView.setOnClickListener {
            commentListener?.clickComment(momentBean, comment)
            MomentTracker.reportMomentCommentComment(momentPosition)
        }

        val spannableStringBuilder = SpannableStringBuilder()
        val color = AndroidUtils.getColor2(R.color.color_004eba)
        val name = comment.user?.name?.normalizeWhitespace()
        //baseName 昵称
        val baseName = "%s".format(NameFormatter.format(name))
        // Start offset of the commenter's name, 0 here because the builder is empty.
        var baseLen = spannableStringBuilder.length
        spannableStringBuilder.append(baseName)
        spannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                PersonalNavigator.startProfile(context, comment.user?.uid)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, baseLen, spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        // A plain comment gets its colon right after the name; a reply gets it after the reply
        // target's name instead.
        if (comment.replyUser == null) {
            spannableStringBuilder.append(": ")
        }
        // Colour and 13 dip size cover the name and, for a plain comment, its ": ". Example: name
        // "Ann" gives "Ann: " with the click span on 0..3 and these spans on 0..5; for a reply
        // they cover only 0..3.
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(color), baseLen, spannableStringBuilder.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.setSpan(
            AbsoluteSizeSpan(13, true), baseLen, spannableStringBuilder.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        if (comment.replyUser != null) {
            spannableStringBuilder.append(" ")

            val drawable = ContextCompat.getDrawable(
                context,
                if (isRtl) R.drawable.icon_12_pt_next_left else R.drawable.icon_12_pt_next
            )

            // The icon is 12 dp wide and drawn from 4 dp to 16 dp down, so it sits lower than a
            // top-aligned box.
            drawable?.setBounds(0, AndroidUtils.dpToPx(4), AndroidUtils.dpToPx(12), AndroidUtils.dpToPx(16))
            PbChatSpanUtil.adaptDensity(drawable)
            // The image span replaces the single right-to-left mark appended next. Example: after
            // "Ann " the offset is 4, so the mark at 4..5 is drawn as the arrow.
            baseLen = spannableStringBuilder.length
            spannableStringBuilder.append("\u200f")
            spannableStringBuilder.append(" ")

            //set span
            spannableStringBuilder.setSpan(
                CenteredImageSpan(drawable),
                baseLen,
                baseLen + 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )

            //order logic
            spannableStringBuilder.append("\u200f")
            spannableStringBuilder.append(" ")


            //nickName
            val replyUserName = comment.replyUser?.name?.normalizeWhitespace()
            // Start offset of the reply target's name, used for its click span and then for its
            // colour and size spans, which also cover the ": ".
            val replayBaseLen = spannableStringBuilder.length
            //baseNickName
            val replayBaseName = "%s".format(NameFormatter.format(replyUserName))
            spannableStringBuilder.append(replayBaseName)


            spannableStringBuilder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    PersonalNavigator.startProfile(context, comment.replyUser?.uid)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            }, replayBaseLen, spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            // ":"
            spannableStringBuilder.append(": ")
            spannableStringBuilder.setSpan(
                ForegroundColorSpan(color), replayBaseLen, spannableStringBuilder.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spannableStringBuilder.setSpan(
                AbsoluteSizeSpan(13, true), replayBaseLen, spannableStringBuilder.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        val text = comment.text
        val textColor = AndroidUtils.getColor2(R.color.color_161822)
        // A right-to-left mark precedes the comment body in both layouts; the body itself is then
        // coloured and sized at 15 dip, larger than the 13 dip names.
        spannableStringBuilder.append("\u200f")
        val commentLen = spannableStringBuilder.length
        spannableStringBuilder.append(text)
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(textColor),
            commentLen, spannableStringBuilder.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.setSpan(
            AbsoluteSizeSpan(15, true), commentLen, spannableStringBuilder.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        commentView.text = spannableStringBuilder
        // Needed for the ClickableSpan name links to receive taps.
        commentView.movementMethod = LinkMovementMethodCompat
        commentView.setHintTextColor(AndroidUtils.getColor2(R.color.transparent))

        // Rows are appended in call order, which is what keeps child indices matching list indices
        // for deleteComment.
        binding.commentsView.addView(commentView)
    }
}
