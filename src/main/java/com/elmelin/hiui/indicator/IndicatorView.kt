/*
 * Draws an indicator by handing measuring, layout and drawing to an IndicatorDrawer built from the
 * shared mIndicatorOptions object. XML attributes are applied to those options before the first
 * drawer is created. initDrawer rebuilds the drawer, and setIndicatorOptions forwards new options
 * to it, so the drawer follows the options. Orientation only rotates the canvas before the drawer
 * paints.
 */
package com.elmelin.hiui.indicator

import drawer.IndicatorDrawer
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.elmelin.hiui.indicator.base.BaseIndicatorView
import indicator.IndicatorStyler
import indicator.IndicatorConfig

class IndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseIndicatorView(context, attrs, defStyleAttr) {
    @JvmField
    var drawer: IndicatorDrawer

    init {
        // Styles must be applied before the drawer is built so that it reads the styled options.
        IndicatorStyler.applyStyle(context, attrs, mIndicatorOptions)
        drawer = IndicatorDrawer(mIndicatorOptions)
    }

    override fun initDrawer() {
        // The drawer is replaced with one built from the current options before the base
        // initDrawer runs.
        drawer = IndicatorDrawer(mIndicatorOptions)
        super.initDrawer()
    }

    fun rotateCanvas(canvas: Canvas) {
        // 竖直方向
        if(mIndicatorOptions.orientation == 1){
            val radius = width * 1f / 2
            // Orientation 1 rotates 90° around (w/2, w/2): with a width of 20 the pivot is (10,
            // 10), so a horizontal drawing lands vertically. Orientation 3 rotates 180° about the
            // centre, and other values draw unrotated.
            canvas.rotate(90f, radius, radius)
        // 反向
        }else if(mIndicatorOptions.orientation == 3){
            val radiusX = width * 1f / 2
            val radiusY = height * 1f / 2
            canvas.rotate(180f, radiusX, radiusY)
        }
    }
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        rotateCanvas(canvas)
        drawer.draw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        drawer.layout(changed, left, top, right, bottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The drawer's size replaces whatever super.onMeasure set.
        val measure = drawer.measure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(measure.width, measure.height)
    }

    override fun setIndicatorOptions(options: IndicatorConfig) {
        super.setIndicatorOptions(options)
        drawer.setOptions(options)
    }

    fun setOrientation(orientation:Int){
        // Only stores the value, so the change shows at the next onDraw.
        mIndicatorOptions.orientation = orientation
    }
}
