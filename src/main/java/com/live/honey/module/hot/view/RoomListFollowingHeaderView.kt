/*
 * Shows a horizontal strip of followed users' live rooms as a list header and hides itself when
 * there are none. Tapping a room starts LiveActivity with that room's id, type, source and room
 * object. The click is reported only if reportSource has been set. The special-follow row routes
 * to the focus list page and sends a tracking event. Callers can save and restore the strip's
 * scroll position, detach the adapter, and apply a skin through setSkinMode.
 */
package com.live.honey.module.hot.view

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.router.AppRouter
import app.ui.binding.ViewVoiceListHeaderFollowerBinding
import com.live.honey.bean.FollowLivingData
import com.live.honey.live.LiveActivity
import com.live.honey.live.LiveReport
import com.live.honey.module.hot.live.adapter.FollowRoomListAdapter
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honey.view.SCLinearLayoutManager
import com.live.honeylite.R
import decoration.SpaceItemDecoration
import relation.track.RelationEventReporter

class RoomListFollowingHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    val binding = ViewVoiceListHeaderFollowerBinding.inflate(
        LayoutInflater.from(context), this
    )

    private val mAdapter by lazy {
        FollowRoomListAdapter()
    }
    /**
     * Room clicks are reported only while this is non-null, so it must be set before the user can
     * tap a room.
     */
    var reportSource: String? = null
    //保存列表的滚动状态
    fun getScrollState(): Parcelable? {
        // Returns null when no layout manager is attached.
        return binding.rvFollowersRoom.layoutManager?.onSaveInstanceState()
    }

    fun restoreScrollState(bundle: Parcelable?) {
        // A null state is ignored, so the current scroll position stays as it is.
        bundle ?: return
        binding.rvFollowersRoom.layoutManager?.onRestoreInstanceState(bundle)
    }

    init {
        binding.rvFollowersRoom.layoutManager = SCLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL)
        binding.rvFollowersRoom.addItemDecoration(SpaceItemDecoration(AndroidUtils.dpToPx(15), AndroidUtils.dpToPx(15), true))
        binding.rvFollowersRoom.adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter.getItem(position) as? FollowLivingData ?: return@setOnItemClickListener
            LiveActivity.startForLive(context, data.room?.roomId, data.room?.type.toString(), data.room?.src, data.room)
            //打点
            reportSource?.let {
                LiveReport.reportClickRoom(it)
            }

        }
        binding.specialFollowLl.setOnClickListener {
            //跳到特别关注页
            AppRouter.route("/relation/focus/list")
                .putInt("index_type", 1)
                .navigate(context)

            // The tracking event is sent after navigation is requested, on every tap.
            RelationEventReporter.instance.send("click_followinglive_specialfollow")
        }
    }

    //清空头部的列表adapter
    fun clearAdapter() {
        // After this, the RecyclerView no longer holds mAdapter, while setData still writes into
        // mAdapter.
        binding.rvFollowersRoom.adapter = null
    }

    fun setData(list: List<FollowLivingData>?) {
        // toMutableList makes a new list, so the adapter never holds the caller's list; a null
        // list is passed on as null.
        mAdapter.setNewData(list?.toMutableList<FollowLivingData?>())
        // Visibility follows the input: if the list is null or empty, the whole header is GONE;
        // otherwise it is VISIBLE.
        if (!CollectionUtils.isListEmpty(list)) {
            binding.root.visibility = VISIBLE
        } else {
            binding.root.visibility = View.GONE
        }
    }

    fun setSkinMode(mode: Int?) {
        mAdapter.setMode(mode)
        // Only mode 1 changes the header colours; any other value, null included, reaches only the
        // adapter.
        if (mode == 1) {
            binding.root.setBackgroundColor(AndroidUtils.getColor2(R.color.color_f8f8f8))
            binding.followTitleTv.setTextColor(AndroidUtils.getColor2(R.color.color_a2a3a7))
            binding.specialFollowTv.setTextColor(AndroidUtils.getColor2(R.color.color_d0d1d3))
            binding.specialFollowArrowIv.setColorFilter(AndroidUtils.getColor2(R.color.color_d0d1d3))
        }
    }

    companion object

}
