/*
 * Normalises the three URLs by trimming them and turning blank ones into null. Returns null when
 * all three are blank; otherwise it delegates to RequestFactory.newRequest, passing opacity, loop
 * mode and scene through unchanged.
 */
package app.animation

import app.animation2.AnimationSlotResource
import app.animation2.LoopMode
import media2.RequestFactory

/**
 * [AnimationSlotResource] 构造工厂：统一 trim 与「无资源即返回 null」的判定。
 */
object FrameSpecFactory {
    /**
     * 用给定的 URL 构建一份动画资源。
     * 三个 URL 在 trim 后全部为空时返回 null。
     */
    @JvmStatic
    fun build(
        pagUrl: String? = null,
        svgaUrl: String? = null,
        imageUrl: String? = null,
        opacity: String? = null,
        loop: LoopMode = LoopMode.INFINITE,
        scene: String? = null,
    ): AnimationSlotResource? {
        val pag = pagUrl.trimToNull()
        val svga = svgaUrl.trimToNull()
        val image = imageUrl.trimToNull()
        if (pag == null && svga == null && image == null) return null
        // Example: pagUrl "  ", svgaUrl null and imageUrl " x.png " give newRequest(null, null,
        // opacity, "x.png", ...); note that opacity comes before the image argument.
        return RequestFactory.newRequest(pag, svga, opacity, image, loopMode = loop, scene = scene)
    }

    fun String?.trimToNull(): String? {
        val trimmed = this?.trim()
        // A string of only whitespace trims to "" and becomes null.
        return if (trimmed.isNullOrEmpty()) null else trimmed
    }
}
