/*
 * A compound view holding one image and one line of text. Each setter shows its child when it gets
 * a usable value and otherwise sets the child to gone, which frees its space. The image can come
 * from a resource id or a URL, and the other setters change size, color and alpha without changing
 * visibility.
 */
package com.live.honey.view.func

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.ui.binding.ImageAndTextBinding
import com.live.honey.util.glide.OriginImageLoader

class CustomImageAndTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding = ImageAndTextBinding.inflate(LayoutInflater.from(context), this)

    fun setImageId(resId: Int?) {
        // A null id, 0 or a negative id hides the image, and 0 is never a valid resource id.
        resId?.takeIf { it > 0 }?.let {
            binding.imageView.isVisible = true
            binding.imageView.setImageResource(it)
        } ?: let {
            binding.imageView.isGone = true
        }
    }

    fun setImageUrl(url: String?){
        // Only null hides the image; an empty string still shows it and is passed to the loader.
        url?.let {
            binding.imageView.isVisible = true
            OriginImageLoader.origin(context, binding.imageView, it)
        } ?: let {
            binding.imageView.isGone = true
        }
    }

    fun setImageVisible(show: Boolean?) {
        // A null value counts as false and hides the image.
        binding.imageView.isVisible = show == true
    }

    /**
     * A null color keeps the current text color, and the color is applied even when null text
     * hides the view.
     */
    fun setTextAndColor(str: String?, color: Int? = null){
        str?.let {
            binding.textView.isVisible = true
            binding.textView.text = str
        } ?: let {
            binding.textView.isGone = true
        }
        color?.let { it->
            binding.textView.setTextColor(it)
        }
    }

    fun setTextSize(size: Float) {
        // TextView's textSize setter reads the value as sp.
        binding.textView.textSize = size
    }

    fun setTextAlpha(alpha: Float) {
        binding.textView.alpha = alpha
    }

    fun setImageSize(size: Int){
        // Width and height get the same pixel value, and assigning layoutParams back requests a
        // new layout.
        val params = binding.imageView.layoutParams
        params.height = size
        params.width = size
        binding.imageView.layoutParams = params
    }
}
