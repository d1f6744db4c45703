package com.live.honey.live.component.flyHeart

import android.app.Activity
import com.live.honey.live.base.event.OnRoomExtEvent
import com.live.honey.live.base.event.OnRoomResetEvent
import com.live.honey.live.component.AbstractComponent
import com.live.honey.live.proto.PbHeart
import com.welvavik.core.common.component.IView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Keeps the room's heart (like) count. The room ext gives the per-message limit (heartLimit) and
 * the stage thresholds (heartStage); every PbHeart adds its count, capped by the limit, and
 * [currentStage] tells how many thresholds the total has passed.
 *
 * It has no view of its own and no room in the tree creates it; the subscriber index lists it.
 */
class HeartFlyComponent(activity: Activity?) : AbstractComponent<IView>(activity) {

    /** Hearts counted in this room. */
    var totalHearts: Long = 0
        private set

    /** 0 means no limit. */
    private var heartLimit: Int = 0
    private var heartStages: List<Int> = emptyList()

    override fun getName(): String = "HeartFlyComponent"

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventHeart(event: PbHeart?) {
        val heart = event?.msg ?: return
        val count = if (heartLimit > 0) heart.count.coerceAtMost(heartLimit) else heart.count
        if (count <= 0) return
        // The server total wins when it is ahead of the local count.
        totalHearts = maxOf(totalHearts + count, heart.total)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateProfile(event: OnRoomExtEvent?) {
        val ext = event?.getmExtBean() ?: return
        heartLimit = ext.heartLimit
        heartStages = ext.heartStage?.sorted() ?: emptyList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomReset(event: OnRoomResetEvent?) {
        totalHearts = 0
    }

    /** Number of heartStage thresholds the total has reached; 0 with no stages. */
    fun currentStage(): Int = heartStages.count { totalHearts >= it }
}
