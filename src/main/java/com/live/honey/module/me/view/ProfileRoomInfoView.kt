/*
 * Shows a profile's room card: setData copies the fields of a SimpleRoomInfo into the views of the
 * inflated binding, and a null room hides the whole card. Each section of setData sets both its
 * visible and gone case, so a reused card bound to a new room does not keep the old room's badges.
 * The click listener reads the stored room again to open the live room and to report whether the
 * viewer owns it. Detaching from the window releases the cover border slot and stops the
 * light-number animation.
 */
package com.live.honey.module.me.view

import account.AccountManager2
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.animation.RoomCoverSlots
import app.animation.SlotConfigs
import com.live.honey.bean.SimpleRoomInfo
import com.live.honey.live.LiveActivity
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.util.glide.RoomImageLoader
import com.live.honeylite.R
import config.AppConfig
import app.ui.binding.ProfileRoomInfoViewBinding
import relation.track.RelationEventReporter

class ProfileRoomInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated into this view at construction; every later step reaches its child views through
     * this binding.
     */
    private val binding = ProfileRoomInfoViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Holds the last value passed to setData. The click listener reads it at click time, so a
     * click after setData(null) passes null room fields.
     */
    private var roomInfo: SimpleRoomInfo? = null

    init {
        // Opens the room with the stored room's id, source and object. It then reports "1" when
        // the current account matches the room master's uid and "2" otherwise.
        setOnClickListener {
            LiveActivity.startForLive(context, roomInfo?.roomId, "enterRoom", roomInfo?.src, roomInfo)
            RelationEventReporter.reportProfileRoom(
                if (AccountManager2.isCurrentUser(this.roomInfo?.master?.uid)) "1" else "2"
            )
        }
    }

    /**
     * Undoes the two long-running visuals that setData starts: the cover border slot and the
     * light-number SVGA animation.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        RoomCoverSlots.clear(binding.slotRoomCover)
        binding.lightNumSvga.stopAnimCompletely()
    }

    fun setData(roomInfo: SimpleRoomInfo?) {
        this.roomInfo = roomInfo
        if (roomInfo != null) {
            visibility = VISIBLE
            // 整体背景
            if (!TextUtils.isEmpty(roomInfo.bgUrl)) {
                RoomImageLoader.itemBackground(context, binding.background, roomInfo.bgUrl)
            } else {
                binding.background.setBackgroundResource(R.drawable.bg_room_list_item)
            }
            // 头像
            RoomImageLoader.cover(context, binding.avatar, roomInfo.cover, AndroidUtils.dpToPx(5))
            // The cover loader runs even when the cover is empty, and the avatarEmpty view is
            // shown only in that case.
            binding.avatarEmpty.visibility = if (TextUtils.isEmpty(roomInfo.cover)) VISIBLE else GONE
            RoomCoverSlots.showRoomCover(
                binding.slotRoomCover,
                binding.slotRoomCover,
                roomInfo.roomCoverBorderPag,
                roomInfo.roomCoverBorder,
                SlotConfigs.createDefaultConfig()
            )
            // 直播游戏
            binding.currentPlayGame.showGames(roomInfo.gameLabels)
            // The shadow follows the labels: a null or empty list hides it, and a list with one
            // label shows it.
            if (roomInfo.gameLabels != null && roomInfo.gameLabels!!.isNotEmpty()) {
                binding.currentPlayGameShadow.visibility = VISIBLE
            } else {
                binding.currentPlayGameShadow.visibility = GONE
            }
            // 房间名称
            binding.lockIcon.visibility = if (roomInfo.isLock) VISIBLE else GONE
            binding.roomNameValue.text = roomInfo.title
            // A count of zero or below hides the whole row instead of showing 0. The online count
            // below follows the same rule.
            if (roomInfo.memberNum > 0) {
                binding.memberNumLayout.visibility = VISIBLE
                binding.memberNumValue.text = roomInfo.memberNum.toString()
            } else {
                binding.memberNumLayout.visibility = GONE
            }
            // 在线 人数
            if (roomInfo.onlineNum > 0) {
                binding.onlineNumLayout.visibility = VISIBLE
                binding.onlineNumValue.text = roomInfo.onlineNum.toString()
            } else {
                binding.onlineNumLayout.visibility = GONE
            }
            // 房间火力值
            if (roomInfo.heat != null && roomInfo.heat!!.value > 0) {
                binding.heatLayout.visibility = VISIBLE
                binding.heatValue.text = AndroidUtils.formatCompactUpper(roomInfo.heat!!.value.toLong())
                if (AppConfig.isAnimationEnabled()) {
                    ImgLoadUtil.loadIntoViewLocalGif(context, binding.heatIcon, R.drawable.icon_room_hot_value)
                } else {
                    binding.heatIcon.setImageResource(R.drawable.icon_hot_fire_room_list)
                }
            } else {
                binding.heatLayout.visibility = GONE
            }
            // 房间号
            if (roomInfo.roomLightNumber != null) {
                binding.lightNumSvga.visibility = VISIBLE
                binding.roomIdLayout.visibility = GONE
                binding.lightNumSvga.startSVGAAnim(roomInfo.roomLightNumber?.lightNumberImg, 0)
                // lightNumberImgWh works as a width-to-height ratio: with a height of 40 px and a
                // ratio of 2.5, the width becomes 100 px. At 0 or below, the existing layout
                // params stay.
                if (roomInfo.roomLightNumber?.lightNumberImgWh!! > 0) {
                    val height = AndroidUtils.getDimensionPixelSize2(R.dimen.room_info_light_id_large_height)
                    // The new params replace the old ones entirely, so the parent-end and
                    // parent-top rules have to be added again here.
                    val layoutParams = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, height
                    )
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    layoutParams.width = (height * roomInfo.roomLightNumber?.lightNumberImgWh!!).toInt()
                    binding.lightNumSvga.setLayoutParams(layoutParams)
                }
            } else {
                binding.lightNumSvga.visibility = GONE
                binding.roomIdLayout.visibility = VISIBLE
                binding.roomIdValue.text = roomInfo.roomId
            }
            // 等级
            if (!TextUtils.isEmpty(roomInfo.roomLevelUrl)) {
                ImgLoadUtil.loadIntoViewNone(context, binding.roomLevelIcon, roomInfo.roomLevelUrl)
                binding.roomLevelIcon.visibility = VISIBLE
            } else {
                binding.roomLevelIcon.visibility = GONE
            }
            // 模式
            if (roomInfo.modeTag != null) {
                binding.modeTag.visibility = VISIBLE
                binding.modeTag.bind(roomInfo.modeTag!!.icon, roomInfo.modeTag!!.title, roomInfo.modeTag!!.bgUrl)
            } else {
                binding.modeTag.visibility = GONE
            }
        } else {
            // A null room hides the card and releases the cover border slot filled by an earlier
            // bind.
            visibility = GONE
            RoomCoverSlots.clear(binding.slotRoomCover)
        }
    }
}
