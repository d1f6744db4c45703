/*
 * Holds two global switches plus factories for slot configs and providers. Each config copies
 * diskCacheEnabled and reduceMotion when it is created, so changing a switch only affects configs
 * created afterwards. Every createProvider call builds a new provider, but all providers share one
 * DownloadFileCache, created on first access.
 */
package app.animation

import android.widget.ImageView
import app.animation2.AnimationSlotConfig
import app.animation2.AnimationSlotProvider
import app.animation2.LifecycleStrategy
import app.uri.ResUri
import com.live.honey.util.PlatformIdConfig
import com.live.honey.util.glide.ImgLoadUtil

/**
 * 动画槽位共用的 [AnimationSlotConfig] 与 [AnimationSlotProvider]。
 *
 * 两个开关 [diskCacheEnabled] 与 [reduceMotion] 作为各 config 的前两个参数。
 */
object SlotConfigs {
    @JvmField
    var diskCacheEnabled: Boolean = true

    /**
     * Read once, when SlotConfigs is first initialised.
     */
    @JvmField
    var reduceMotion: Boolean = PlatformIdConfig.instance.isEnabled()

    /**
     * 共享的下载文件缓存，首次使用时创建。
     */
    private val lazyCache: Lazy<DownloadFileCache> = lazy { newCache() }

    @JvmStatic
    val cache: DownloadFileCache by lazyCache

    @JvmStatic
    fun createProvider(): AnimationSlotProvider {
        // SlotAnimator.show uses this as its default argument, so each show without an explicit
        // provider gets a new provider around the same cache.
        return AnimationSlotProvider(::loadImage, cache)
    }

    private fun loadImage(target: Any, imageView: ImageView, url: String) {
        // A non-zero id is loaded from local resources; 0 sends the raw url string to
        // ImgLoadUtil.loadIntoViewNone.
        val resId = ResUri.toResId(url)
        if (resId != 0) {
            ImgLoadUtil.loadIntoViewFromLocal(target, imageView, resId, false)
        } else {
            ImgLoadUtil.loadIntoViewNone(target, imageView, url)
        }
    }

    private fun newCache(): DownloadFileCache {
        return DownloadFileCache()
    }

    @JvmStatic
    fun createPauseResumeConfig(): AnimationSlotConfig {
        // Same lifecycle strategy as createDefaultConfig, but only this config sets
        // scrollIdleConstraint, so the two compare unequal and are not reused for each other.
        return AnimationSlotConfig(
            diskCacheEnabled,
            reduceMotion,
            LifecycleStrategy.ON_PAUSE_RESUME,
            scrollIdleConstraint = true,
        )
    }

    @JvmStatic
    fun createDefaultConfig(): AnimationSlotConfig {
        // scrollIdleConstraint keeps the AnimationSlotConfig constructor default.
        return AnimationSlotConfig(diskCacheEnabled, reduceMotion, LifecycleStrategy.ON_PAUSE_RESUME)
    }

    @JvmStatic
    fun createStartStopConfig(): AnimationSlotConfig {
        return AnimationSlotConfig(diskCacheEnabled, reduceMotion, LifecycleStrategy.ON_START_STOP)
    }
}
