/*
 * Shows each label string as the text of one row; the adapter keeps no state of its own.
 */
package com.live.honey.module.wallet.adapter

import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

/**
 * One small tag per label string, for LabelsListView.
 */
class LabelAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_wallet_label) {

    /**
     * Runs once per row and shows the string as given.
     */
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.wallet_label_tv, item)
    }
}
