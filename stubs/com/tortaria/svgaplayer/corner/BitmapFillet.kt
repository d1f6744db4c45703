// Small replacement for the bitmap corner helper of the SVGA player library the app uses
// (com.tortaria.svgaplayer), which no registry serves: rounds the chosen corners of a bitmap.
package com.tortaria.svgaplayer.corner

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

class BitmapFillet {
    enum class Corner { CORNER_ALL, CORNER_TOP, CORNER_BOTTOM, CORNER_LEFT, CORNER_RIGHT }

    companion object {
        /** Returns a copy of bitmap whose corners (as chosen) are rounded with radius. */
        @JvmStatic
        fun fillet(bitmap: Bitmap, radius: Float, corner: Corner): Bitmap {
            val width = bitmap.width
            val height = bitmap.height
            val out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(out)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            val all = RectF(0f, 0f, width.toFloat(), height.toFloat())
            canvas.drawRoundRect(all, radius, radius, paint)
            // Square off the corners that stay sharp.
            when (corner) {
                Corner.CORNER_ALL -> {}
                Corner.CORNER_TOP -> canvas.drawRect(0f, height - radius, width.toFloat(), height.toFloat(), paint)
                Corner.CORNER_BOTTOM -> canvas.drawRect(0f, 0f, width.toFloat(), radius, paint)
                Corner.CORNER_LEFT -> canvas.drawRect(width - radius, 0f, width.toFloat(), height.toFloat(), paint)
                Corner.CORNER_RIGHT -> canvas.drawRect(0f, 0f, radius, height.toFloat(), paint)
            }
            return out
        }

        @JvmStatic
        fun fillet(bitmap: Bitmap, radius: Int, corner: Corner): Bitmap = fillet(bitmap, radius.toFloat(), corner)
    }
}
