/*
 * Plays a room cover frame from a pag URL and an svga URL, looping forever, through SlotAnimator.
 * There is no memory check and no static image, so the result depends only on the two URLs.
 */
package app.animation

import app.animation2.AnimationSlotConfig
import app.animation2.AnimationSlotResource
import app.animation2.LoopMode
import com.live.honey.animationslot.view.AnimationSlotView

object RoomCoverSlots {
    @JvmStatic
    fun showRoomCover(
        anchor: Any?,
        view: AnimationSlotView?,
        pagUrl: String?,
        svgaUrl: String?,
        config: AnimationSlotConfig,
    ) {
        SlotAnimator.show(view, anchor, buildRoomCoverFrame(pagUrl, svgaUrl), config)
    }

    @JvmStatic
    fun clear(view: AnimationSlotView?) {
        SlotAnimator.clear(view)
    }

    @JvmStatic
    fun buildRoomCoverFrame(pagUrl: String?, svgaUrl: String?): AnimationSlotResource? {
        // With imageUrl null, two blank URLs make FrameSpecFactory return null, and showRoomCover
        // then clears the slot.
        return FrameSpecFactory.build(
            pagUrl = pagUrl,
            svgaUrl = svgaUrl,
            imageUrl = null,
            opacity = null,
            loop = LoopMode.INFINITE,
            scene = "room.coverFrame",
        )
    }
}
