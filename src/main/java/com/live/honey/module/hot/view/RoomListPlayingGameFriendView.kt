/*
 * Shows a list of friends who are playing games, in a RecyclerView inside a padded layout with a
 * configurable title icon and text. setData hides the view when there is nothing to show. A tapped
 * item is opened through ActionRouter and reported to LiveReport. The title setters ignore null
 * and zero, so the layout's existing icon and text stay unless a real resource id is passed.
 */
package com.live.honey.module.hot.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.ui.binding.RoomGameFriendPlayingBinding
import com.live.honey.bean.roomlistgame.RoomListPlayGameFriendData
import com.live.honey.live.LiveReport
import com.live.honey.module.hot.live.adapter.RoomPlayingGameFriendListAdapter
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honey.view.SCLinearLayoutManager
import common.LazyFactory
import router.ActionRouter
import decoration.SpaceItemDecoration

/**
 * description：正在玩游戏好友列表
 *
 *
 */
class RoomListPlayingGameFriendView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding =
        RoomGameFriendPlayingBinding.inflate(LayoutInflater.from(context), this)

    private val adapterHolder: Lazy<RoomPlayingGameFriendListAdapter> =
        LazyFactory.create { RoomPlayingGameFriendListAdapter() }

    private val adapter: RoomPlayingGameFriendListAdapter
        get() = adapterHolder.value

    init {
        setPadding(0, AndroidUtils.dpToPx(5), 0, AndroidUtils.dpToPx(5))
        binding.recycleView.layoutManager = SCLinearLayoutManager(context, 0)
        binding.recycleView.addItemDecoration(
            SpaceItemDecoration(
                AndroidUtils.dpToPx(2),
                AndroidUtils.dpToPx(2),
                true
            )
        )
        binding.recycleView.adapter = adapter
        // The item is cast safely, so a row of another type is ignored. A row is only routed and
        // reported when its action is non-null.
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as? RoomListPlayGameFriendData
            if (item != null) {
                val action = item.action
                if (action != null) {
                    ActionRouter.route(context, action)
                    LiveReport.reportRoomGameType(
                        "click_friendplaying_game",
                        item.gameTypeSrc
                    )
                }
            }
        }
    }

    fun setData(list: List<RoomListPlayGameFriendData>?) {
        // When the list counts as empty, the view is hidden but the adapter keeps its previous
        // items. If the view is made visible again, those items are still there until the next
        // non-empty call.
        if (CollectionUtils.isListEmpty(list)) {
            visibility = View.GONE
            return
        } else {
            visibility = View.VISIBLE
        }
        adapter.setNewData(list)
    }

    fun setTitleIcon(res: Int?) {
        res?.let {
            // Android never assigns resource id 0, so 0 here means "no icon" and keeps the current
            // image.
            if (it != 0)
                binding.gameConfigModuleIcon.setImageResource(it)
        }

    }

    fun setTitleText(text: Int?) {
        text?.let {
            if (it != 0)
                binding.gameConfigModuleText.text = AndroidUtils.getString2(it)
        }
    }
}
