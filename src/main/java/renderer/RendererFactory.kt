/*
 * Maps a LoadMode to the AnimationLoader that renders it: SVGA gets a new SvgaHostBinding, PAG
 * gets a PagImageLoader on the provider's file loader, and STATIC or NONE gets an
 * ImageHostListener on its image binder.
 */
package renderer

import app.animation2.AnimationLoader
import app.animation2.AnimationSlotProvider
import app.animation2.LoadMode
import app.pag.PagImageLoader
import app.svga.SvgaHostBinding
import ui.image.ImageHostListener

/**
 * 动画渲染器工厂
 */
object RendererFactory {

    /**
     * 获取动画渲染加载器
     */
    fun create(
        format: LoadMode,
        provider: AnimationSlotProvider,
    ): app.animation2.AnimationLoader {
        // This when is returned as a value and has no else branch, so any new LoadMode value needs
        // its own case here or the code will not compile.
        return when (format) {
            LoadMode.SVGA -> SvgaHostBinding()
            LoadMode.PAG -> PagImageLoader(provider.fileLoader)
            LoadMode.STATIC, LoadMode.NONE -> ImageHostListener(provider.imageBinder)
        }
    }
}
