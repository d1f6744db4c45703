package app.scroll

import android.widget.ImageView
import app.animation2.LoadMode
import com.tortaria.svgaplayer.view.SVGAImageView
import org.libpag.PAGImageView

/**
 * 播放调度器的渲染目标抽象。[PlaybackController] 通过 host 操作渲染层。
 */
interface PlaybackView {

    /** 静态图片的底层 ImageView */
    fun getImageView(): ImageView

    /** PAG 的底层 PAGImageView */
    fun getPagView(): PAGImageView

    /** SVGA 的底层 SVGAImageView */
    fun getSvgaView(): SVGAImageView

    /**
     * 按格式切换可见渲染层。
     */
    fun showFormat(format: LoadMode)

    /** 清除全部渲染层内容 */
    fun clear()

    /** 释放渲染资源 */
    fun release()

    /**
     * 设置 debug 调试标签。
     * 仅在 Controller config.isDebug=true 时由 Controller 调用。
     * @param label 标签文本，null 表示隐藏标签
     */
    fun setDebugLabel(label: String?)
}
