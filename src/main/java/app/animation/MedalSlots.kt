/*
 * Shows a user's medal animation through SlotAnimator and can attach an event listener to the
 * controller that SlotAnimator keeps in the view's tag. When video is disabled, the whole medal
 * resource is null. The slot is then cleared instead of falling back to the static medal image.
 */
package app.animation

import app.animation2.AnimationEventListener
import app.animation2.AnimationSlotConfig
import app.animation2.AnimationSlotResource
import app.animation2.LoopMode
import app.gate.MemoryGate
import app.scroll.PlaybackController
import com.live.honey.animationslot.view.AnimationSlotView
import com.live.honey.bean.User
import com.live.honeylite.R

object MedalSlots {
    @JvmStatic
    fun showMedal(
        anchor: Any?,
        view: AnimationSlotView?,
        user: User?,
        config: AnimationSlotConfig,
        videoEnabled: Boolean = MemoryGate.isMemoryEnoughForGift(),
        listener: AnimationEventListener? = null,
    ) {
        SlotAnimator.show(view, anchor, buildMedalFrame(user, videoEnabled), config)
        // The listener is attached after show because only show puts a controller into the tag; if
        // show cleared the slot, the tag is null and the listener is dropped.
        if (listener != null) {
            val controller = view?.getTag(R.id.tag_animation_slot_controller) as? PlaybackController
            controller?.setListener(listener)
        }
    }

    @JvmStatic
    fun clear(view: AnimationSlotView?) {
        SlotAnimator.clear(view)
    }

    @JvmStatic
    fun buildMedalFrame(user: User?, videoEnabled: Boolean): AnimationSlotResource? {
        // Disabled video suppresses even the static medal image, unlike the avatar path.
        if (!videoEnabled || user == null) return null
        return FrameSpecFactory.build(
            pagUrl = user.pagMedal,
            svgaUrl = user.dynamicMedal,
            imageUrl = user.medal,
            opacity = null,
            loop = LoopMode.INFINITE,
            scene = "user_medal",
        )
    }
}
