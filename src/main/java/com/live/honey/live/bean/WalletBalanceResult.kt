package com.live.honey.live.bean

import com.live.honey.bean.BannerBean
import com.welvavik.core.api.base.BaseApiBean

/**
 * The user's wallet: balances (as the server formats them), the pages and actions of the wallet
 * screens and the banners of the coin page.
 */
class WalletBalanceResult : BaseApiBean() {
    var gems: String? = null
    var gold: String? = null
    var silver: String? = null
    var exchangeGold: String? = null
    var silverSupport: Boolean = false
    var silverExchangeAction: String? = null
    var isShowGoldForGems: Boolean = false
    var goldForGemsAction: String? = null
    var isShowCashRuleEntrance: Boolean = false
    var cashRuleUrl: String? = null
    var withdrawAction: String? = null
    var withdrawRecordName: String? = null
    var withdrawRecordUrl: String? = null
    var descAndRulesHtmls: List<String>? = null
    var clauseUrl: String? = null
    var billUrl: String? = null
    var banners: List<BannerBean>? = null
}
