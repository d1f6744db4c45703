/*
 * Provides a comment box for a moment or for a reply to one of its comments. bind stores the
 * target and sets the hint, and the send icon passes the normalized text and that target to a
 * weakly held MomentActionListener. A nested TextWatcher recounts the input after every change. It
 * uses the length without surrounding whitespace to show a countdown near the limit and to enable
 * the send icon. Sending, or tapping the empty area, hides the keyboard and clears the text, which
 * runs the watcher again and disables sending. Detaching drops both the watcher and the listener,
 * so setCommentListener must be called again after the view is reattached.
 */
package com.live.honey.module.feed.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.live.honey.bean.CommentData
import com.live.honey.bean.MomentBean
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.KeyboardUtils
import app.moment.MomentActionListener
import app.text.filter.TextUtils2
import app.ui.binding.CommentInputBinding
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.Locale

class CommentInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    private val binding = CommentInputBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Holds a strong reference back to this view so it can update remindTv and sendIv.
     */
    private val textWatcher = CommentTextWatcher(this)
    /**
     * Held weakly, so this view does not keep the listener reachable; onDetachedFromWindow clears
     * it.
     */
    private var commentListener: WeakReference<MomentActionListener?>? = null

    private var moment: MomentBean? = null
    private var comment: CommentData? = null

    init {
        binding.editText.addTextChangedListener(textWatcher)
        // Caps the raw input at 300 characters. The 150-character limit checked by the watcher is
        // only signalled, not enforced.
        binding.editText.filters = arrayOf(InputFilter.LengthFilter(300))
        binding.sendIv.setOnClickListener { onSendClick() }
        binding.emptyView.setOnClickListener { onCloseClick() }
    }

    private fun onSendClick() {
        // Nothing is sent when no listener is set or it has been collected, but the keyboard and
        // text are still cleared below.
        commentListener?.get()
            ?.onReplyComment(
                TextUtils2.normalizeWhitespace(binding.editText.text.toString()),
                moment,
                comment
            )
        hideKeyboard()
        // Clearing the text runs afterTextChanged again, which hides the counter and disables the
        // send icon.
        binding.editText.setText("")
    }

    private fun onCloseClick() {
        hideKeyboard()
        binding.editText.setText("")
    }

    fun hideKeyboard() {
        KeyboardUtils.hideSoftInput(binding.editText)
    }

    /**
     * Either argument may be null. A non-null comment makes this a reply to that comment and puts
     * its author's nickname into the hint; otherwise the hint is for replying to the moment.
     */
    fun bind(moment: MomentBean?, comment: CommentData?) {
        this.moment = moment
        this.comment = comment
        if (comment != null) {
            binding.editText.hint = String.format(
                AndroidUtils.getString2(R.string.text_reply_to_comment_hint),
                comment.user?.nickname
            )
        } else {
            binding.editText.hint = AndroidUtils.getString2(R.string.text_reply_to_moment_hint)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Removing first keeps the watcher from being registered twice, since init has already
        // added it before the first attach.
        binding.editText.removeTextChangedListener(textWatcher)
        binding.editText.addTextChangedListener(textWatcher)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.editText.removeTextChangedListener(textWatcher)
        // After this, sending reaches no listener until setCommentListener is called again.
        commentListener?.clear()
        commentListener = null
    }

    fun showKeyboard() {
        KeyboardUtils.showSoftInput(binding.editText)
    }

    /**
     * Only afterTextChanged does any work; it updates the parent view's counter, toast and send
     * icon.
     */
    class CommentTextWatcher(private val view: CommentInputView) : TextWatcher {
        // Callbacks other than afterTextChanged go to a proxy that does nothing
        private val proxyWatcher = Proxy.newProxyInstance(
            TextWatcher::class.java.classLoader,
            arrayOf(TextWatcher::class.java),
            NoOpInvocationHandler
        ) as TextWatcher

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            proxyWatcher.beforeTextChanged(s, start, count, after)
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            proxyWatcher.onTextChanged(s, start, before, count)
        }

        override fun afterTextChanged(s: Editable?) {
            // Length of the input without leading and trailing whitespace
            val charSequence = s.toString()
            // Trims every character up to and including space from both ends. For "  ab "
            // startIndex stops at 2 and endIndex drops from 4 to 3, giving "ab" with length 2.
            var startIndex = 0
            var endIndex = charSequence.length - 1
            var isPrevious = false
            while (startIndex <= endIndex) {
                val char = charSequence[if (!isPrevious) startIndex else endIndex] <= ' '
                if (!isPrevious) {
                    if (!char) {
                        isPrevious = true
                        continue
                    } else {
                        startIndex++
                    }
                } else {
                    if (!char) {
                        break
                    }
                    endIndex--
                }
            }
            // For empty or all-whitespace input, startIndex ends past endIndex, so the subsequence
            // is empty and length is 0.
            val length = charSequence.subSequence(startIndex, 1 + endIndex).toString().length

            // With a trimmed length of 145 the counter shows 5; at 140 or less it stays hidden.
            if (length > MOMENT_COMMENT_REMIND_LENGTH) {
                view.binding.remindTv.visibility = View.VISIBLE
                view.binding.remindTv.text = String.format(
                    Locale.ENGLISH, "%d",
                    MAX_INPUT_LENGTH - length
                )
            } else {
                view.binding.remindTv.visibility = View.GONE
            }
            // Shown again on every edit while the trimmed length stays at 150 or more.
            if (length >= MAX_INPUT_LENGTH) {
                Toaster.show(R.string.text_moment_comment_limit)
            }
            // Both flags follow non-blank input, so whitespace-only text cannot be sent from the
            // icon.
            view.binding.sendIv.isEnabled = length > 0
            view.binding.sendIv.isSelected = length > 0
        }

        object NoOpInvocationHandler : InvocationHandler {
            override fun invoke(proxy: Any?, method: Method?, args: Array<out Any?>?) = Unit
        }
    }

    fun setCommentListener(listener: MomentActionListener?) {
        commentListener = WeakReference(listener)
    }

    companion object {
        private const val MOMENT_COMMENT_REMIND_LENGTH = 140
        private const val MAX_INPUT_LENGTH = 150
    }
}
