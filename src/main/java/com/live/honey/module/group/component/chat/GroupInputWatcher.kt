package com.live.honey.module.group.component.chat

import android.text.Editable
import android.text.TextWatcher

/**
 * Enables the send button of the group input bar only while the input holds text.
 */
class GroupInputWatcher(private val view: GroupChatView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        view.sendView?.isEnabled = !s.isNullOrEmpty()
    }
}
