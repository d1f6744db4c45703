/*
 * Entrance badge for anchor tasks in chat: setData makes the view visible and writes the task
 * count into its text view.
 */
package com.live.honey.module.message.chat.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.live.honey.bean.im.ChatAnchorTaskEntranceData
import java.util.Locale
import app.ui.binding.ChatAnchorTaskEntranceBinding

class ChatAnchorTaskEntranceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ChatAnchorTaskEntranceBinding.inflate(LayoutInflater.from(context), this)

    fun setData(data: ChatAnchorTaskEntranceData) {
        visibility = View.VISIBLE
        // Formatting uses an English locale so the count text does not follow the device locale;
        // %s prints the value's string form.
        binding.taskCountText.text = String.format(Locale.ENGLISH, "%s", data.count)
    }
}
