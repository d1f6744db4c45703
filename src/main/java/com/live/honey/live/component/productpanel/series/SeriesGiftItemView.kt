/*
 * Renders one series gift row from a ProductListItem.ProductItem and switches its selected look on
 * demand. The adapter calls setData on full binds and calls setSelect on both full binds and
 * highlight-only binds.
 */
package com.live.honey.live.component.productpanel.series

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.SeriesGiftItemBinding
import com.live.honey.gift.giftdata.bean.ProductListItem
import com.live.honey.util.glide.EffectImageLoader
import com.live.honeylite.R

class SeriesGiftItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {

    private val viewBinding = SeriesGiftItemBinding.inflate(LayoutInflater.from(context), this, true)

    fun setData(productItem: ProductListItem.ProductItem?) {
        // A null item leaves the views showing whatever they held before.
        if (productItem == null) {
            return
        }
        viewBinding.nameText.text = productItem.seriesName
        val seriesDesc = productItem.seriesDesc
        // The description collapses when the text is null or empty, so it takes no space.
        if (TextUtils.isEmpty(seriesDesc)) {
            viewBinding.descText.visibility = View.GONE
        } else {
            viewBinding.descText.visibility = View.VISIBLE
            viewBinding.descText.text = productItem.seriesDesc
        }

        EffectImageLoader.giftPanel(context, viewBinding.giftIcon, productItem.image)
        // Locked items show the icon dimmed to 40% opacity, together with the lock badge.
        viewBinding.giftIcon.alpha = if (productItem.isLock) 0.4f else 1f
        viewBinding.giftLockIcon.visibility = if (productItem.isLock) View.VISIBLE else View.GONE
    }

    /**
     * 设置是否选中
     */
    fun setSelect(isSelected: Boolean) {
        // Selection only swaps the container background and toggles the check icon; no item data
        // is rebound.
        viewBinding.container.setBackgroundResource(
            if (isSelected) R.drawable.bg_series_gift_selected else R.drawable.bg_series_gift_normal
        )
        viewBinding.giftSelectIcon.visibility = if (isSelected) View.VISIBLE else View.GONE
    }
}
