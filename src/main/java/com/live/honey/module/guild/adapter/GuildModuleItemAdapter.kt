/*
 * Lists guild modules as an icon, a title and a red dot whose count comes from each module's
 * redDotShow. Red dots are set in bulk from SearchHistoryManager or cleared one module at a time
 * by id. Both paths notify with the "refresh_red_status" payload, so the payload overload of
 * convert rebinds only the dot.
 */
package com.live.honey.module.guild.adapter

import android.widget.ImageView
import com.live.honey.bean.guild.GuildModule
import com.live.honey.module.main.SearchHistoryManager
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.view.RedDotView
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class GuildModuleItemAdapter :
    BaseQuickAdapter<GuildModule, BaseViewHolder>(R.layout.holder_guild_module_item) {

    override fun convert(helper: BaseViewHolder, item: GuildModule?) {
        ImgLoadUtil.loadIntoView(mContext, helper.getView<ImageView>(R.id.icon_iv), item?.icon)
        helper.setText(R.id.title_tv, item?.title)
        bindRedDot(helper, item)
    }

    fun bindRedDot(holder: BaseViewHolder, item: GuildModule?) {
        val redDotView = holder.getView<RedDotView>(R.id.red_dot_view)
        // A null item or a null count shows 0.
        redDotView.setDotCount(item?.redDotShow ?: 0)
    }

    fun clearRedDotById(id: String?) {
        val index = data.indexOfFirst { it.id == id }
        // Only a dot that is exactly 1 is cleared. An unknown id gives index -1 and does nothing.
        if (index > -1 && this@GuildModuleItemAdapter.data[index].redDotShow == 1) {
            this@GuildModuleItemAdapter.data[index].redDotShow = 0
            refreshNotifyItemChanged(index, "refresh_red_status")
        }
    }

    fun refreshRedDots() {
        this@GuildModuleItemAdapter.data.forEach {
            // A module shows a dot (1) if and only if SearchHistoryManager contains its id.
            it.redDotShow = if (SearchHistoryManager.contains(it.id)) 1 else 0
        }
        // The whole item range is notified with the payload, so every row rebinds its dot without
        // reloading its icon.
        notifyItemRangeChanged(0, this@GuildModuleItemAdapter.itemCount, "refresh_red_status")
    }

    override fun convert(helper: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        // The position is used as the data index directly, with no header offset.
        val current = getItem(position)
        if (current == null) {
            return
        }

        payloads.forEach {
            when (it) {
                "refresh_red_status" -> {
                    bindRedDot(helper, current)
                }

                else -> {
                    super.onBindViewHolder(helper, position)
                }
            }
        }
    }

    companion object
}
