/*
 * Shows a horizontal row of overlapping avatar images that rotates through a list of image
 * strings. setData stores the list, rebuilds the adapter, shows a shuffled copy, and then starts
 * or stops the rotation. While the view is attached and more than three entries exist, a
 * main-looper handler runs run() every 1600 ms, and each tick passes the next entry from dataList
 * to the adapter at index 0. setData must come first, because until setupAdapter runs the adapter
 * is null and each tick only moves currentIndex forward.
 */
package com.live.honey.module.voice.list.view

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.live.honey.util.AndroidUtils
import com.live.honey.view.SCLinearLayoutManager
import com.live.honeylite.R
import app.ui.binding.VoiceCallAvatarBinding
import app.log.LoganLogger
import task.MainThread

@Suppress("MemberVisibilityCanBePrivate")
class VoiceCallAvatarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, style: Int = 0) : FrameLayout(context, attrs, style), Runnable {

    companion object

    /**
     * Position in dataList of the next entry that advance hands to the adapter. It wraps to 0 once
     * it passes the end.
     */
    private var currentIndex = 0
    private val dataList = ArrayList<String>()
    /**
     * Built once, so every later setupAdapter call reuses the same layout manager.
     */
    private val layoutManager by lazy {
        SCLinearLayoutManager(context, RecyclerView.HORIZONTAL)
    }
    private var adapter: VoiceCallAvatarAdapter? = null
    private val binding = VoiceCallAvatarBinding.inflate(LayoutInflater.from(context),this)
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Refreshed on each setupAdapter call. The decoration reads this field at layout time, so it
     * follows the current direction.
     */
    private var rtl:Boolean = true

    fun setupAdapter(style:Int) {
        rtl = AndroidUtils.isRtl(getContext())
        // Negative offsets pull each item back over its neighbour: by 10dp by default, or by 4dp
        // when style is 1.
        var space = AndroidUtils.dpToPx(-10)
        var layoutRes = R.layout.holder_voice_chat_avatar
        if (style == 1) {
            layoutRes = R.layout.holder_voice_chat_small_avatar
            space = AndroidUtils.dpToPx(-4)
        }
        adapter = VoiceCallAvatarAdapter(layoutRes)
        binding.recyclerView.layoutManager = layoutManager
        // Only the first call adds the decoration. The `space` it captures therefore comes from
        // that first call's style, even when setData later runs with a different style.
        if (binding.recyclerView.itemDecorationCount == 0) {
            binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // The first item gets no offset. Every other item is shifted by `space` on its
                    // leading side, which is the right side in RTL and the left side in LTR.
                    if (parent.getChildAdapterPosition(view) == 0) {
                        if (rtl) {
                            outRect.right = 0
                        } else {
                            outRect.left =0
                        }
                    } else {
                        if (rtl) {
                            outRect.right = space
                        } else {
                            outRect.left = space
                        }
                    }
                }
            })
        }
        binding.recyclerView.adapter = adapter
    }

    /**
     * A null list keeps the previous entries, but the adapter is still rebuilt and the entries are
     * reshuffled.
     */
    fun setData(style: Int, data: List<String>?) {
        setupAdapter(style = style)
        if (data != null) {
            dataList.clear()
            dataList.addAll(data)
        }
        var cloneList = ArrayList<String>()
        cloneList.addAll(dataList)
        // Only the copy is shuffled, so advance still walks dataList in the order it was given.
        cloneList.shuffle()
        adapter?.setNewData(cloneList)
        if (canScroll()) {
            startScroll()
        } else {
            stopScroll()
        }
    }

    fun canScroll(): Boolean {
        // With 3 entries the row stays static. With 4 or more it rotates.
        return dataList.size > 3
    }

    fun startScroll() {
        if (canScroll() && isAttachedToWindow) {
            // Dropping any queued run first means repeated calls, such as setData followed by an
            // attach, never start two loops.
            handler.removeCallbacks(this)
            handler.post(this)
        }
    }

    fun stopScroll() {
        // Clears everything queued on this handler, including the delayed run.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startScroll()
    }

    override fun onDetachedFromWindow() {
        stopScroll()
        super.onDetachedFromWindow()
    }

    override fun run() {
        if (!isAttachedToWindow) return
        // While the RecyclerView is animating, the insert is deferred through MainThread.post and
        // checks again that the view is still attached.
        if (binding.recyclerView.isAnimating) {
            MainThread.post {
                if (isAttachedToWindow) {
                    advance()
                }
            }
        } else {
            advance()
        }

        // The next tick is queued on either path. Only detaching, or stopScroll, ends the loop.
        if (isAttachedToWindow) {
            handler.postDelayed(this, 1600L)
        }
    }

    private fun advance() {
        try {
            if (dataList.isEmpty()) {
                return
            }
            // With 5 entries, ticks insert indices 0 to 4. The sixth tick sees currentIndex 5,
            // resets it to 0, and inserts entry 0 again.
            if (currentIndex >= dataList.size) {
                currentIndex = 0
            }
            if (currentIndex < dataList.size) {
                adapter?.addData(0, dataList[currentIndex])
            }
            ++currentIndex
        } catch (e: Exception) {
            LoganLogger.debug("VoiceCallEntranceView","e: $e")
        }
    }
}
