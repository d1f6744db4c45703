/*
 * Holds the payment channel page result. It has the country choices and the selected country, a
 * currency text, the old payTypeList with its hidden list, and the newPayTypeList.
 */
package com.live.honey.bean.pay

import com.welvavik.core.api.base.BaseApiBean

/**
 * 支付渠道列表；mode is PAY_MODE_OLD (payTypeList) or PAY_MODE_NEW (newPayTypeList).
 */
class ChannelListBean : BaseApiBean() {
    var mode: Int = 0
    var isShowChannelView: Boolean = false
    var currencyDesc: String? = null
    var countryList: List<WalletCountry>? = null
    var selectedCountry: WalletCountry? = null
    var payTypeList: List<PayType>? = null
    /**
     * This list is separate from payTypeList, and nothing here merges the two.
     */
    var hidePayTypeList: List<PayType>? = null
    var newPayTypeList: List<NewPayTypeData>? = null
}
