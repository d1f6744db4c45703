package com.live.honey.bean.pay

/**
 * 钱包可选国家。
 */
class WalletCountry {
    var countryCode: String? = null
    var countryName: String? = null
}
