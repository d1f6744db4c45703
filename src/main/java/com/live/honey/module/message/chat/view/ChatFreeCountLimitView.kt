/*
 * Shows a centered gradient bar built from ChatLockData. bind fills the title and an optional gift
 * icon and stores the gift id and key, and a tap anywhere on the bar passes the stored gift id to
 * the listener. Null data hides the bar.
 */
package com.live.honey.module.message.chat.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.live.honey.bean.im.ChatLockData
import com.live.honey.util.glide.EffectImageLoader
import com.live.honeylite.R
import androidx.core.content.ContextCompat
import ui.setDebouncedClickListener
import app.ui.binding.ChatFreeCountLimitViewBinding

class ChatFreeCountLimitView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = ChatFreeCountLimitViewBinding.inflate(LayoutInflater.from(context), this)
    private var listener: ((String?) -> Unit)? = null
    /**
     * Set only by bind with non-null data; it is reported to the listener on tap and may be null.
     */
    var giftId: String? = null
    /**
     * Written only by bind with non-null data; nothing in this class reads it.
     */
    var key: String? = null

    init {
        background = ContextCompat.getDrawable(context, R.drawable.bg_fec529_to_fd0294_radius32_90alpha)
        gravity = Gravity.CENTER
        // The tap sends whatever giftId holds at that moment, so a later bind changes what is
        // reported.
        binding.root.setDebouncedClickListener {
            listener?.invoke(giftId)
        }
    }

    fun clearListener() {
        listener = null
    }

    fun bind(
        key: String?,
        data: ChatLockData?
    ) {
        // When data is null the view is hidden, but key and giftId keep their previous values.
        if (null != data) {
            this.key = key
            visibility = View.VISIBLE
            val title = data.title
            binding.titleTv.text = title

            // An empty or null icon hides the gift image instead of loading it.
            if (!TextUtils.isEmpty(data.giftIcon)) {
                binding.giftIv.visibility = View.VISIBLE
                EffectImageLoader.giftWall(context, binding.giftIv, data.giftIcon)
            } else {
                binding.giftIv.visibility = View.GONE
            }

            giftId = data.giftId
        } else {
            visibility = View.GONE
        }
    }

    fun setListener(listener: ((String?) -> Unit)?) {
        this.listener = listener
    }
}
