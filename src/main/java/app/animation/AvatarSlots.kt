/*
 * Builds avatar-border animation resources and hands them to SlotAnimator to play on an
 * AnimationSlotView or to clear it. The URLs come either from a user's three border fields or from
 * the caller. buildFrame drops the pag and dynamic URLs when MemoryGate.isMemoryEnough() is false,
 * so a low-memory device falls back to the static image. If no URL is left, FrameSpecFactory
 * returns null, and SlotAnimator.show treats null as a request to clear the slot.
 */
package app.animation

import android.text.TextUtils
import app.animation2.AnimationSlotConfig
import app.animation2.AnimationSlotResource
import app.animation2.LoopMode
import app.gate.MemoryGate
import com.live.honey.animationslot.view.AnimationSlotView
import com.live.honey.bean.User

object AvatarSlots {
    @JvmStatic
    fun showAvatar(
        anchor: Any?,
        view: AnimationSlotView?,
        user: User?,
        config: AnimationSlotConfig,
    ) {
        SlotAnimator.show(view, anchor, buildAvatarFrame(user), config)
    }

    @JvmStatic
    fun showWithUrls(
        anchor: Any?,
        view: AnimationSlotView?,
        dynamicUrl: String?,
        pagUrl: String?,
        imageUrl: String?,
        config: AnimationSlotConfig,
    ) {
        val resource = buildFrame(dynamicUrl, pagUrl, imageUrl)
        SlotAnimator.show(view, anchor, resource, config)
    }

    @JvmStatic
    fun clear(view: AnimationSlotView?) {
        SlotAnimator.clear(view)
    }

    @JvmStatic
    fun buildAvatarFrame(user: User?): AnimationSlotResource? {
        // A null user yields null, so showAvatar clears the slot instead of playing anything.
        if (user == null) return null
        return buildFrame(user.dynamicAvatarBorder, user.pagAvatarBorder, user.avatarBorder)
    }

    @JvmStatic
    fun buildFrame(
        dynamicUrl: String?,
        pagUrl: String?,
        imageUrl: String?
    ): AnimationSlotResource? {
        // The memory check runs on every build, so the same URLs can give an animated resource at
        // one moment and an image-only one later.
        val enableVideo = MemoryGate.isMemoryEnough()
        val pag = if (enableVideo && !TextUtils.isEmpty(pagUrl)) pagUrl else null
        val svga = if (enableVideo && !TextUtils.isEmpty(dynamicUrl)) dynamicUrl else null
        // FrameSpecFactory also trims, so a whitespace-only URL still ends up null.
        val image = if (TextUtils.isEmpty(imageUrl)) null else imageUrl
        // Example: dynamicUrl "a.svga", pagUrl "" and imageUrl "b.png" give svga "a.svga", pag
        // null and image "b.png" when memory is enough; when memory is short, only "b.png" is
        // passed.
        return FrameSpecFactory.build(
            pagUrl = pag,
            svgaUrl = svga,
            imageUrl = image,
            opacity = null,
            loop = LoopMode.INFINITE,
            scene = "user.avatarFrame",
        )
    }
}
