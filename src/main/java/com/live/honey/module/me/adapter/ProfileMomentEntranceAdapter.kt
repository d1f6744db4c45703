/*
 * Binds up to four moment image thumbnails in a row, sizing each one as a square a quarter of the
 * available width.
 */
package com.live.honey.module.me.adapter

import android.widget.ImageView
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.MomentImageLoader
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.ScreenUtils
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class ProfileMomentEntranceAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.holder_profile_moment_entrance_item) {

    companion object

    /**
     * The 82dp default is always overwritten in init. For example, a 1080px-wide screen at density
     * 3 gives (1080 - 144) / 4 = 234px per item.
     */
    var itemSize = AndroidUtils.dpToPx(82)

    init {
        // Four items per row across the screen width minus 48dp of spacing
        itemSize = (ScreenUtils.getScreenWidth() - AndroidUtils.dpToPx(48)) / 4
    }

    override fun getItemCount(): Int {
        // Caps the displayed count at four even when data holds more. For example, six URLs show
        // only the first four.
        return if (data.size > 4) 4 else data.size
    }

    override fun convert(helper: BaseViewHolder, item: String?) {
        val ivIcon = helper.getView<ImageView>(R.id.moment_iv)
        val layoutParams = ivIcon.layoutParams
        // Width and height are set on every bind, so recycled views take the current square size.
        // A null URL still sizes the view but loads no image.
        layoutParams.width = itemSize
        layoutParams.height = itemSize
        ivIcon.layoutParams = layoutParams

        if (item != null) {
            MomentImageLoader.feedWall(mContext, ivIcon, item)
        }
    }
}
