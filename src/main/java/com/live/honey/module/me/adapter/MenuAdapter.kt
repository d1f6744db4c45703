/*
 * Binds a bottom list of menu titles and registers each row's root view for child clicks.
 */
package com.live.honey.module.me.adapter

import com.live.honey.bean.im.MenuData
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class MenuAdapter : BaseQuickAdapter<MenuData, BaseViewHolder>(R.layout.dialog_bottom_list_item) {
    override fun convert(helper: BaseViewHolder, item: MenuData?) {
        if (item != null) {
            helper.setText(R.id.tv_list_item, item.title)
        }

        // This is registered even when the item is null, so every row reports clicks on
        // list_item_root.
        helper.addOnClickListener(R.id.list_item_root)
    }
}
