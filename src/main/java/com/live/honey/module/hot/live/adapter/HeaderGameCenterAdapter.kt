/*
 * Binds games into a header list, loading each icon through ImgLoadUtil from the game's icon URL
 * and showing the game's name.
 */
package com.live.honey.module.hot.live.adapter

import android.widget.ImageView
import com.live.honey.bean.GameListData
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class HeaderGameCenterAdapter : BaseQuickAdapter<GameListData?, BaseViewHolder>(R.layout.item_header_game_center,null) {
    override fun convert(holder: BaseViewHolder, item: GameListData?) {
        // A null item binds nothing, and the row's views are left as they are.
        item?.let {
            val gameIcoIv = holder.getView<ImageView>(R.id.game_icon_iv)
            ImgLoadUtil.loadIntoView(mContext, gameIcoIv, it.icon)
            holder.setText(R.id.game_name_tv, it.name)
        }
    }
}
