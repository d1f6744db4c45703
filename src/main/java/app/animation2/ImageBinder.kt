/*
 * A single-method interface, so a Kotlin lambda can supply the image binding.
 */
package app.animation2

import android.widget.ImageView

/**
 * 图片绑定接口
 */
fun interface ImageBinder {

    fun bindImage(target: Any, imageView: ImageView, imageUrl: String)
}
