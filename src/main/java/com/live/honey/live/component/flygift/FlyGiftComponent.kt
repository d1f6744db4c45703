/*
 * Queues flying gift animations for the room view. Gifts arrive through EventBus on the main
 * thread. Gifts with svga or video effects are skipped, and so is every gift while the room is in
 * game or drama mode. Up to MAX_SIZE gifts hold a slot in mFlyList, and further ones wait in
 * mCacheFlyList. checkList must be called once per finished animation: it frees the head slot,
 * moves one cached gift in and starts the first entry not yet playing. Both lists are touched only
 * from main-thread handlers and from checkList, which callers must run on the same thread.
 */
package com.live.honey.live.component.flygift

import android.app.Activity
import android.text.TextUtils

import org.greenrobot.eventbus.Subscribe

import com.live.honey.live.base.component.OrderIComponent
import com.live.honey.live.base.event.OnRoomProfileInitEvent
import com.live.honey.live.base.event.OnRoomResetEvent
import com.live.honey.live.proto.FlyPbGift
import com.live.honey.live.proto.PbGift
import com.live.honey.live.repository.RoomModeRepository
import com.live.honey.util.AndroidUtils

import app.log.LoganLogger

import org.greenrobot.eventbus.ThreadMode

class FlyGiftComponent(activity: Activity?, view: IFlyGiftView?) : OrderIComponent<IFlyGiftView>(activity, view) {

    /**
     * Gifts holding a display slot, oldest first; isPlaying marks those already handed to the
     * view.
     */
    private val mFlyList = arrayListOf<FlyPbGift>()
    /**
     * Overflow queue, drained first-in-first-out one gift per checkList call.
     */
    private val mCacheFlyList = arrayListOf<FlyPbGift>()

    override fun getName(): String {
        return "FlyGiftComponent"
    }


    override fun onAttach() {
        super.onAttach()
    }

    override fun onDetach() {
        super.onDetach()
        // Lets the view free its animation resources when the component is detached.
        view?.release()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventGift(gift: PbGift?) {
        val giftEffect = gift?.msg?.effect
        if (RoomModeRepository.isGameOrDramaRoomMode() || gift == null || giftEffect == null || gift.msg == null
            || TextUtils.equals(giftEffect?.type, "svga")
            || TextUtils.equals(giftEffect?.type, "video")
        ) return

        // 待插入的模型
        val flyPbGift = FlyPbGift(gift.msg)


        // 超过最大个数 则缓存不显示
        if (mFlyList.size >= MAX_SIZE) {
            // Example: with 12 gifts already in mFlyList, the 13th waits here and is not shown
            // until checkList frees a slot.
            mCacheFlyList.add(flyPbGift)
            return
        }

        // 开始播放
        flyPbGift.isPlaying = true
        mFlyList.add(flyPbGift)
        // The element just appended, so the new gift starts at once.
        view?.showAnim(mFlyList[mFlyList.size - 1])
        LoganLogger.debug("mFlyListSize_start", "checkList: " + mFlyList.size + "    " + mCacheFlyList.size)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReset(event: OnRoomResetEvent?) {
        // Only the view is reset; mFlyList and mCacheFlyList keep their contents.
        view?.onReset()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateProfile(event: OnRoomProfileInitEvent?) {
        view?.init(event?.bean)
    }

    /**计算Y轴偏移 躲开相同位置
     */
    private fun calculateYOffset(gift: FlyPbGift) {
        val comboKey = gift.msg.comboKey
        val uniqueKey = gift.msg.uniqueKey
        if (mFlyList.isEmpty() || TextUtils.isEmpty(comboKey) || TextUtils.isEmpty(uniqueKey)) return
        var same = false
        var flyPbGift: FlyPbGift? = null
        for (message in mFlyList) {
            // 找出跳过自己和已经找到的
            if (message.msg.comboKey == comboKey && message.msg.uniqueKey == uniqueKey)
                continue

            // 不止一个时不取
            if (same) {
                flyPbGift = null
                break
            }

            flyPbGift = message
            same = true
        }
        // 没有唯一的其他礼物时 在首个礼物的偏移量上叠加
        gift.offsetY = if (flyPbGift == null) {
            val lastGift = mFlyList.firstOrNull()
            (lastGift?.offsetY ?: 0) + AndroidUtils.dpToPx(2)
        } else 0
    }


    /**
     * 移除一个播放完成的任务
     *
     */
    fun checkList() {
        if (mFlyList.isEmpty()) {
            return
        }
        // 移除
        mFlyList.removeAt(0)
        // 队列中待播放的任务小于最大值 则将缓存中的移动到队列
        if (mFlyList.size < MAX_SIZE && mCacheFlyList.isNotEmpty()) {
            // Only one gift is promoted per call, matching the single slot just freed, so mFlyList
            // stays at or below MAX_SIZE.
            mFlyList.add(mCacheFlyList.removeAt(0))
        }
        // 播放队列中第一个未播放的任务
        if (mFlyList.isNotEmpty()) {
            val size: Int = mFlyList.size
            // Starts at most one gift per call, normally the one just promoted, since earlier
            // entries are already playing.
            for (i in 0 until size) {
                val flyPbGift: FlyPbGift = mFlyList[i]
                if (!flyPbGift.isPlaying) {
                    mFlyList[i].isPlaying = true
                    view?.showAnim(mFlyList[i])
                    break
                }
            }
        }
        LoganLogger.debug("mFlyListSize_end", "checkList: " + mFlyList.size + "    " + mCacheFlyList.size)
    }

    companion object {
        // 缓存的坑 最大值
        private const val MAX_SIZE = 12
    }
}
