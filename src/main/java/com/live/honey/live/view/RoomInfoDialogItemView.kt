/*
 * Lays out one row of a room info dialog by inflating the RoomInfoItemBinding layout into this
 * ConstraintLayout and exposing setters for its background, title, count and image. Callers fill a
 * row with setData and then one of the two image setters. Each setter writes straight to a bound
 * child view and keeps no other state.
 */
package com.live.honey.live.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.RoomInfoItemBinding
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ImgLoadUtil

class RoomInfoDialogItemView : ConstraintLayout {
    private val viewBinding: RoomInfoItemBinding

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        // Passing this with attachToRoot true adds the inflated layout as a child of this
        // ConstraintLayout, so the binding's views live inside this view.
        viewBinding = RoomInfoItemBinding.inflate(LayoutInflater.from(getContext()), this, true)
    }

    fun setData(itemBackgroundColor: Int? = 0, title: String?, count: String?) {
        // Only a positive value is applied, and it is passed through AndroidUtils.getColor2 first.
        // A null or the default 0 leaves the existing background untouched, as does any negative
        // value.
        if (itemBackgroundColor != null && itemBackgroundColor > 0) viewBinding.itemViewBackground.setBackgroundColor(
            AndroidUtils.getColor2(
                itemBackgroundColor
            )
        )
        viewBinding.titleTv.text = title
        viewBinding.countTv.text = count
    }

    fun setImageResId(@DrawableRes resId: Int) {
        viewBinding.imageView.setImageResource(resId)
    }

    fun setImageUrl(imageUrl: String?, isUserAvatar: Boolean = false) {
        ImgLoadUtil.loadIntoView(context, viewBinding.imageView, imageUrl, isUserAvatar)
    }
}
