/*
 * Shows a light number in one of two forms. With no lightNumberImg it shows plain text. With an
 * image it plays it as an SVGA animation and sizes the view's width from the given height.
 * showNumber makes that choice, and the other setters style the id icon and the text.
 */
package com.live.honey.view.func

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.ui.binding.LightNumberViewBinding
import com.live.honey.live.bean.LightNumberData

class LightNumberView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding = LightNumberViewBinding.inflate(LayoutInflater.from(context), this)


    fun showNumber(height: Int, displayLightNum: String?, data: LightNumberData?){
        // Null data and a null or empty image both take the text path.
        if (TextUtils.isEmpty(data?.lightNumberImg)) {
            // This reads the view's layoutParams directly, so it needs the view to already have
            // params from its parent.
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            // The text path leaves idIv as it is, while the image path hides it.
            binding.lightNumIv.isGone = true
            binding.displayIdTv.isVisible = true
            binding.displayIdTv.text = displayLightNum
        } else {
            binding.lightNumIv.isVisible = true
            binding.idIv.isGone = true
            binding.displayIdTv.isGone = true
            //可能需要设置svga 宽度 高度
            binding.lightNumIv.startSVGAAnim(data?.lightNumberImg, 0)
            data?.also {
                // The width is the height times the image's width-to-height ratio; for example,
                // height 40 and lightNumberImgWh 2.5 give a width of 100.
                layoutParams.width = (height * it.lightNumberImgWh).toInt()
            }
        }
    }

    fun setImageId(resId: Int?) {
        // A null, zero or negative id hides the id icon.
        resId?.takeIf { it > 0 }?.let {
            binding.idIv.isVisible = true
            binding.idIv.setImageResource(it)
        } ?: let {
            binding.idIv.isGone = true
        }
    }

    fun setIdTextColor(color: Int){
        binding.displayIdTv.setTextColor(color)
    }

    fun setIdTextSize(size: Float) {
        binding.displayIdTv.textSize = size
    }


    fun setImageSize(size: Int) {
        // Sets the id icon to a square of size pixels.
        val params = binding.idIv.layoutParams
        params.height = size
        params.width = size
        binding.idIv.layoutParams = params
    }
}
