/*
 * Adapter that draws each AI suggestion as a text row in the horizontal list of
 * AiGeneratesChatSuggestionView.
 */
package com.live.honey.module.message.chat.view

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.live.honey.bean.im.reddot.AiSuggestionTextData
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class AiSuggestionAdapter : BaseQuickAdapter<AiSuggestionTextData, BaseViewHolder>(R.layout.holder_ai_suggestion_item_view) {
    /**
     * Runs for each bound row. It sets the text view's width and height to wrap content,
     * bottom-aligns the text, and shows the item's text, leaving the row empty for a null item.
     */
    override fun convert(holder: BaseViewHolder, item: AiSuggestionTextData?) {
        val textView = holder.getView<TextView>(R.id.ai_text)
        val params = textView.layoutParams as? ViewGroup.MarginLayoutParams
        params?.width = ViewGroup.LayoutParams.WRAP_CONTENT
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        textView.gravity = Gravity.BOTTOM
        textView.layoutParams = params
        textView.text = item?.text
    }
}
