/*
 * Holds the like, more and comment buttons for one moment. bind stores the bean, the source type,
 * the comment listener and whether the author is someone other than the signed-in account, and the
 * three click handlers read these fields. bind must run before a click, or the handlers act on a
 * null bean. Every comment tap is reported with whether comments were enabled.
 */
package com.live.honey.module.feed.view.feed.base

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import account.AccountManager2
import app.ui.binding.MomentOperateBarBinding
import com.live.honey.bean.MomentBean
import com.live.honey.module.feed.MomentMoreOperateHelper
import com.live.honey.module.feed.MomentTracker
import com.live.honey.module.hot.view.like.LikeLogic
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster
import app.moment.MomentActionListener

class MomentOperateBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding = MomentOperateBarBinding.inflate(LayoutInflater.from(context), this)
    private var momentBean: MomentBean? = null

    /**
     * True when the author's uid is not the current account's; passed to the more dialog.
     */
    private var notSelf = false
    private var fromType = 0
    private var commentListener: MomentActionListener? = null

    init {
        binding.likeButton.setOnLikeButtonClickListener {
            onLikeClick()
        }
        binding.moreButton.setOnClickListener {
            onShareClick()
        }
        binding.commentButton.setOnClickListener {
            onCommentClick()
        }
    }

    /**
     * Requests the opposite of the current like: isLike 1 sends false, and any other value,
     * including null, sends true. The source type falls back to 0.
     */
    private fun onLikeClick() {
        LikeLogic.setSourceId(fromType)
            .setSourceType(momentBean?.getMoment()?.getType() ?: 0)
            .likeFeed(
                momentBean,
                !(momentBean?.isLike() == 1)
            )
    }

    private fun onShareClick() {
        MomentMoreOperateHelper.showMomentMoreDialog(
            notSelf,
            momentBean?.getUser()?.uid,
            momentBean?.getMoment(),
            fromType
        )
    }

    private fun onCommentClick() {
        // Missing comment info counts as disabled, so the tap shows a toast instead of calling the
        // listener.
        val enable = momentBean?.getComments()?.getEnable() ?: false
        if (enable) {
            commentListener?.clickComment(momentBean)
        } else {
            Toaster.show(AndroidUtils.getString(R.string.text_moment_enable_replay))
        }

        // Reported on every tap, with "1" when the listener was called and "0" when the toast was
        // shown.
        MomentTracker.reportMomentComment(fromType, if (enable) "1" else "0")
    }

    fun bind(bean: MomentBean?, fromType: Int?, listener: MomentActionListener?) {
        this.commentListener = listener
        momentBean = bean
        // A null fromType is stored as 0, while commentButton below receives the raw nullable
        // value.
        this.fromType = fromType ?: 0
        notSelf = !AccountManager2.isCurrentUser(bean?.getUser()?.uid)

        binding.likeButton.setLike(momentBean?.isLike() == 1)
        binding.likeButton.setLikeNum(bean?.getLikeCount() ?: 0)
        binding.commentButton.bind(bean, fromType)
        // Missing comment info counts as enabled here, so the button stays fully opaque; a
        // disabled button is dimmed to 0.2 alpha.
        val enable = bean?.getComments()?.getEnable() ?: true
        binding.commentButton.setAlpha(if (enable) 1f else 0.2f)
    }

}
