/*
 * Shows an AI reply-suggestion strip in a chat: a status icon beside a horizontal list of
 * suggestion texts. Every user action goes through one callback that takes an action code and a
 * text. bind decides visibility and installs the callback, setStatus switches the icon between its
 * init, loading and success looks and stores the status, and setSuggestions fills the list. The
 * icon tap sends code 1 in the init state and 0 in the success state, while a list item tap sends
 * code 2 with that item's text and also logs a tracking event. The adapter, the layout manager and
 * the background drawables are each held in a LazyFactory wrapper and read through a matching
 * m-prefixed getter.
 */
package com.live.honey.module.message.chat.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.live.honey.bean.im.AiSuggestionData
import com.live.honey.bean.im.reddot.AiSuggestionTextData
import com.live.honey.module.message.ChatTracker
import com.live.honey.util.AndroidUtils
import com.live.honey.util.DrawableUtils
import com.live.honey.view.SCLinearLayoutManager
import com.live.honeylite.R
import androidx.core.content.ContextCompat
import decoration.SpaceItemDecoration
import ui.setDebouncedClickWithTouchFeedback
import common.LazyFactory
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import app.ui.binding.AiChatSuggestionBinding

class AiGeneratesChatSuggestionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), BaseQuickAdapter.OnItemClickListener {
    private val adapter = LazyFactory.create {
        AiSuggestionAdapter()
    }
    private val layoutManager = LazyFactory.create {
        SCLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL)
    }
    private val transparentDrawable = LazyFactory.create {
        DrawableUtils.createSolidRoundRect(AndroidUtils.getColor2(R.color.transparent), 0f)
    }
    private val whiteDrawable = LazyFactory.create {
        DrawableUtils.createSolidRoundRect(AndroidUtils.getColor2(R.color.white), 0f)
    }
    private val mAdapter: AiSuggestionAdapter
        get() = adapter.value

    private val mLayoutManager: SCLinearLayoutManager
        get() = layoutManager.value

    private val mTransparentDrawable: Drawable
        get() = transparentDrawable.value

    private val mWhiteDrawable: Drawable
        get() = whiteDrawable.value

    private val binding = AiChatSuggestionBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Receives (action code, text): 0 from the icon in the success state, 1 from the icon in the
     * init state, and 2 with a suggestion's text. It stays null until bind is called with enabled
     * data, so taps before then report nothing.
     */
    private var clickListener: ((Int, String) -> Unit)? = null
    /**
     * Last value passed to setStatus, starting at STATUS_INIT (0); only the icon tap handler reads
     * it.
     */
    private var status: Int = 0
    init {
        binding.aiStatusIv.setDebouncedClickWithTouchFeedback {
            // In the loading state or any unknown status the tap is ignored, because only init and
            // success have branches.
            when(status) {
                STATUS_INIT -> {
                    clickListener?.invoke(1, "")
                }
                STATUS_SUCCESS -> {
                    clickListener?.invoke(0, "")
                }
            }
        }
        binding.recyclerView.layoutManager = mLayoutManager
        // Adds dp-based spacing between suggestion items, converted to pixels once at
        // construction.
        binding.recyclerView.addItemDecoration(
            SpaceItemDecoration(
                AndroidUtils.dpFloatToPx(0f),
                AndroidUtils.dpFloatToPx(10f),
                false
            )
        )
        binding.recyclerView.adapter = mAdapter
        // The view handles item taps itself through onItemClick, which reports code 2.
        mAdapter.onItemClickListener = this
    }

    /**
     * Replaces the whole list; a null list is passed straight to the adapter.
     */
    fun setSuggestions(list: List<AiSuggestionTextData>?) {
        mAdapter.setNewData(list)
    }

    /**
     * Only changes appearance and the stored status and never invokes the callback. For example,
     * setStatus(STATUS_LOADING) drops the icon padding and image and plays the generating
     * animation, and a later setStatus(STATUS_SUCCESS) stops that animation and shows a close icon
     * on a light circle.
     */
    fun setStatus(status: Int) {
        this.status = status
        when (status) {
            STATUS_INIT -> {
                binding.aiStatusIv.setPadding(AndroidUtils.dpToPx(6), AndroidUtils.dpToPx(6), AndroidUtils.dpToPx(6), AndroidUtils.dpToPx(6))
                binding.aiStatusIv.stopAnimation()
                binding.aiStatusIv.background = ContextCompat.getDrawable(context, R.drawable.bg_4e02ff_to_00d8ff_oval)
                binding.aiStatusIv.setImageResource(R.drawable.icon_ai_suggestion_init)
                // Returning to the init state also discards any shown suggestions; the emptiness
                // check skips clear on an adapter that is already empty.
                if (!mAdapter.isEmpty()) {
                    mAdapter.clear()
                }
                binding.backgroundView.background = mTransparentDrawable
            }
            STATUS_LOADING -> {
                binding.aiStatusIv.setPadding(0, 0, 0, 0)
                binding.aiStatusIv.background = ContextCompat.getDrawable(context, R.drawable.bg_4e02ff_to_00d8ff_oval)
                // The image is cleared so only the animation shows inside the gradient oval, and
                // the padding was removed so the animation uses the full icon bounds.
                binding.aiStatusIv.setImageResource(0)
                binding.aiStatusIv.startSVGAAnim("ai_chat_generating.svga", 0)
                binding.backgroundView.background = mTransparentDrawable
            }
            STATUS_SUCCESS -> {
                binding.aiStatusIv.setPadding(AndroidUtils.dpToPx(6), AndroidUtils.dpToPx(6), AndroidUtils.dpToPx(6), AndroidUtils.dpToPx(6))
                binding.aiStatusIv.stopAnimation()
                binding.aiStatusIv.background = ContextCompat.getDrawable(context, R.drawable.bg_circle_f8f8f8)
                // The success state keeps the existing list, so suggestions passed to
                // setSuggestions stay visible next to the close icon.
                binding.aiStatusIv.setImageResource(R.drawable.icon_close_black)
                binding.backgroundView.background = mTransparentDrawable
            }
            else -> {
                // Unknown status values only reset the background and leave the icon as it was.
                binding.backgroundView.background = mTransparentDrawable
            }
        }
    }

    /**
     * Drops the callback so later taps report nothing; bind must run again with enabled data to
     * restore one.
     */
    fun clearListener() {
        clickListener = null
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // A position outside the adapter's data is ignored instead of throwing.
        val data = mAdapter.data.getOrNull(position) ?: return
        // A null text is sent as an empty string, so the callback always gets a non-null String.
        clickListener?.invoke(2, data.text.orEmpty())
        // The event carries the item's type under imai_type and is sent even when no callback is
        // set.
        ChatTracker.instance.send("click_imai_results") { map ->
            map!!["imai_type"] = data.type
        }
    }

    /**
     * Hides the whole view for null or disabled data. In that case the previous callback is kept
     * rather than replaced, so clearListener is what drops it.
     */
    fun bind(suggestionData: AiSuggestionData?, clickListener: (Int, String) -> Unit) {
        if (null == suggestionData || !suggestionData.enable) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            this.clickListener = clickListener
        }
    }

    /**
     * Values accepted by setStatus; any other number falls to its else branch.
     */
    companion object {
        const val STATUS_INIT = 0
        const val STATUS_LOADING = 1
        const val STATUS_SUCCESS = 2
    }
}
