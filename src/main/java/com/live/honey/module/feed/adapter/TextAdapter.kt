/*
 * Sets each string as the text of the row's text_view.
 */
package com.live.honey.module.feed.adapter

import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class TextAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.holder_text_item) {
    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.setText(R.id.text_view, item)
    }
}
