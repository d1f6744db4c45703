/*
 * Shows a horizontal row of moment images in a RecyclerView, and hides the whole view unless the
 * moment count is positive. Touches on the list are passed on as clicks on this container. The
 * adapter is created lazily and kept for the life of the view: it is taken off the RecyclerView on
 * detach and put back on attach, so the data from the last setData call is kept across detach and
 * reattach.
 */
package com.live.honey.module.me.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.live.honey.bean.MomentWall
import com.live.honey.module.me.adapter.ProfileMomentEntranceAdapter
import com.live.honey.util.AndroidUtils
import decoration.SpaceItemDecoration
import app.ui.binding.ProfileMomentEntranceBinding

@SuppressLint("ClickableViewAccessibility")
class ProfileMomentEntranceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding = ProfileMomentEntranceBinding.inflate(LayoutInflater.from(context), this)

    private val adapter by lazy {
        ProfileMomentEntranceAdapter()
    }

    private val layoutManager by lazy {
        LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }

    init {
        binding.momentRecycler.addItemDecoration(SpaceItemDecoration(AndroidUtils.dpToPx(15), AndroidUtils.dpToPx(6), true))
        binding.momentRecycler.layoutManager = layoutManager
        binding.momentRecycler.adapter = adapter

        // 触摸
        binding.momentRecycler.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                performClick()
            }
            false
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This puts back the adapter removed in onDetachedFromWindow; the check skips the first
        // attach, when init has already set it.
        if (binding.momentRecycler.adapter == null) {
            binding.momentRecycler.adapter = adapter
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing the adapter makes the RecyclerView let go of its item views while the view is
        // off screen.
        binding.momentRecycler.adapter = null
    }

    fun setData(data: MomentWall?) {
        // An empty image list is treated the same as a missing one, so the strip is hidden.
        val imgList = data?.imgList?.takeIf { it.isNotEmpty() }
        if (imgList != null) {
            binding.momentRecycler.visibility = VISIBLE
            adapter.setNewData(imgList.map { it.url })
        } else {
            binding.momentRecycler.visibility = View.GONE
        }
        // Visibility depends only on the count, so a positive count with no images shows the view
        // with the strip hidden, and a count of 0 hides the view even if images exist.
        visibility = if (((data?.count ?: 0)) > 0) VISIBLE else GONE
    }

}
