/*
 * Drives playback on an AnimationSlotView. show resolves a Context from the anchor, reuses or
 * binds a PlaybackController stored under tag_animation_slot_controller, binds the resource,
 * starts it and makes the view visible. clear recycles that controller, removes the tag and hides
 * the view. That tag is the shared state: MedalSlots reads it after show to attach listeners.
 */
package app.animation

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import app.animation2.AnimationSlotConfig
import app.animation2.AnimationSlotProvider
import app.animation2.AnimationSlotResource
import app.scroll.PlaybackController
import com.live.honey.animationslot.view.AnimationSlotView
import com.live.honeylite.R

/**
 * 动画槽位门面：以最少样板完成「显示 / 清理」动画。
 *
 * <p>控制器保存在 [AnimationSlotView] 的 tag 中，config 未变化时复用。
 */
object SlotAnimator {

    /**
     * 播放 [resource] 到 [view]；[view] 或 [anchor] 为 null 时不做处理，
     * [resource] 为 null 或内容为空时清理槽位。
     */
    @JvmStatic
    fun show(
        view: AnimationSlotView?,
        anchor: Any?,
        resource: AnimationSlotResource?,
        config: AnimationSlotConfig,
        provider: AnimationSlotProvider = SlotConfigs.createProvider(),
    ) {
        // A null view or anchor leaves visibility and any current controller untouched, so a
        // previous animation keeps playing.
        if (view == null || anchor == null) return
        // hasContent also catches resources built elsewhere whose URLs are empty strings.
        if (resource == null || !hasContent(resource)) {
            clear(view)
            return
        }
        // An anchor that is not a Context, View or Fragment, or a Fragment whose context is null,
        // returns silently and leaves the slot as it was.
        val context = resolveContext(anchor) ?: return
        val controller = getOrCreateController(view, config, provider)
        controller.bind(context, anchor, resource)
        controller.start()
        view.visibility = View.VISIBLE
    }

    /**
     * 清理 [view] 上的动画并隐藏槽位。幂等，view 为 null 时直接返回。
     */
    @JvmStatic
    fun clear(view: AnimationSlotView?) {
        if (view == null) return
        val controller = view.getTag(R.id.tag_animation_slot_controller) as? PlaybackController
        controller?.recycle2()
        // Removing the tag makes the next show bind a fresh controller instead of returning the
        // recycled one.
        view.setTag(R.id.tag_animation_slot_controller, null)
        view.visibility = View.GONE
    }

    /**
     * 资源是否真的带有可播放内容；空壳资源（三个 URL 全空）视为清理信号。
     */
    fun hasContent(resource: AnimationSlotResource): Boolean {
        return !resource.pagUrl.isNullOrEmpty()
            || !resource.svgaUrl.isNullOrEmpty()
            || !resource.imageUrl.isNullOrEmpty()
    }

    /**
     * 取得 view 上与 [config] 匹配的控制器；否则重新 bind 并存入 tag。
     */
    fun getOrCreateController(
        view: AnimationSlotView,
        config: AnimationSlotConfig,
        provider: AnimationSlotProvider,
    ): PlaybackController {
        val existing = view.getTag(R.id.tag_animation_slot_controller) as? PlaybackController
        // Matching relies on AnimationSlotConfig equality; a different config binds a new
        // controller that overwrites the tag.
        if (existing != null && existing.config == config) return existing
        val created = view.bind(provider, config)
        view.setTag(R.id.tag_animation_slot_controller, created)
        return created
    }

    /**
     * Fragment.context is null while the fragment is not attached, which makes show return early.
     */
    fun resolveContext(anchor: Any): Context? {
        return when (anchor) {
            is Context -> anchor
            is View -> anchor.context
            is Fragment -> anchor.context
            else -> null
        }
    }
}
