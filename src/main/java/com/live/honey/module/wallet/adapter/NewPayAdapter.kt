package com.live.honey.module.wallet.adapter

import com.live.honey.bean.pay.NewPayTypeData
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

/**
 * The recharge grid of pay mode 2: each cell shows a coin amount and its price.
 */
class NewPayAdapter : BaseQuickAdapter<NewPayTypeData, BaseViewHolder>(R.layout.item_new_pay_type) {

    override fun convert(helper: BaseViewHolder, item: NewPayTypeData) {
        val amount = item.info?.baseAmount?.takeIf { it > 0 } ?: item.baseAmount.toLong()
        helper.setText(R.id.new_pay_amount_tv, amount.toString())
        helper.setText(R.id.new_pay_money_tv, item.info?.money ?: "")
    }
}
