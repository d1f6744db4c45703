/*
 * Watches text for MomentCreateActivity: the before-change and on-change callbacks go to a
 * do-nothing proxy, while afterTextChanged refreshes the activity's content state and reports the
 * trimmed length.
 */
package com.live.honey.module.feed.ui

import android.text.Editable
import android.text.TextWatcher
import java.lang.reflect.Proxy

class TrimmingTextWatcher(private val activity: MomentCreateActivity) : TextWatcher {
    /**
     * Proxy backed by NoOpTextWatcherHandler, so delegated calls have no effect.
     */
    private val delegate = Proxy.newProxyInstance(
        TextWatcher::class.java.classLoader,
        arrayOf(TextWatcher::class.java),
        NoOpTextWatcherHandler
    ) as TextWatcher

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        delegate.beforeTextChanged(s, start, count, after)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        delegate.onTextChanged(s, start, before, count)
    }

    override fun afterTextChanged(s: Editable?) {
        val currentText: String = s.toString()

        // 去掉首尾空白（含控制字符）后的文本长度
        val trimmedText = currentText.trim { it <= ' ' }.length

        activity.apply {
            // Content state is reapplied before the new length is reported.
            MomentCreateActivity.applyContentState(
                activity,
                MomentCreateActivity.getContentState(activity)
            )
            // For example, the text " hi\n" reports 2, as trim drops every character at or below a
            // space.
            MomentCreateActivity.onContentLengthChanged(activity, trimmedText)
        }
    }
}
