/*
 * Builds a two-layer drawable: an oval in the border color sits beneath a rounded-rectangle ring
 * filled with a diagonal gradient. The ring's outer corners use radius and its inner hole uses
 * radius minus borderWidth. The oval is sized to that inner radius.
 */
package ui

import android.graphics.LinearGradient
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.graphics.drawable.shapes.RoundRectShape

class RoundedDrawableFactory {
    companion object {
        fun createRoundedDrawable(
            colors: IntArray,
            radius: Float,
            borderWidth: Float,
            borderColor: Int
        ): Drawable {

            // All eight radii (x and y for four corners) equal radius. The inset makes the shape a
            // ring of width borderWidth around a rounded hole whose radii are radius minus
            // borderWidth, so radius 20 with border 4 gives 16.
            val r = FloatArray(8) { radius }
            val inset = RectF(borderWidth, borderWidth, borderWidth, borderWidth)
            val innerR = FloatArray(8) { radius - borderWidth }
            val innerRect = RoundRectShape(r, inset, innerR)

            val roundRect = ShapeDrawable(innerRect)
            val factory: ShapeDrawable.ShaderFactory = GradientShaderFactory(colors)
            roundRect.shaderFactory = factory
            val oval = ShapeDrawable(OvalShape())
            oval.paint.color = borderColor
            val left = borderWidth.toInt()
            val top = borderWidth.toInt()
            // The oval box starts at borderWidth and spans twice the inner radius. Radius 20 with
            // border 4 gives bounds (4, 4, 36, 36), a 32-pixel circle.
            val right = (borderWidth + innerR[0] * 2).toInt()
            val bottom = (borderWidth + innerR[0] * 2).toInt()
            oval.setBounds(left, top, right, bottom)
            // Array order puts the oval underneath and the gradient ring on top.
            return LayerDrawable(arrayOf(oval, roundRect))
        }

        private class GradientShaderFactory(
            private val colors: IntArray
        ) : ShapeDrawable.ShaderFactory() {
            override fun resize(width: Int, height: Int): Shader {
                // The gradient runs from the top-right corner (width, 0) to the bottom-left (0,
                // height). Null positions spread the colors evenly, and CLAMP extends the end
                // colors.
                return LinearGradient(
                    width.toFloat(), 0f, 0f, height.toFloat(), colors, null, Shader.TileMode.CLAMP
                )
            }
        }
    }
}
