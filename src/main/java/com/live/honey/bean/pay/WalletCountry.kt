/*
 * Adds a code and a name to CountryBean, and its getText() returns the name.
 */
package com.live.honey.bean.pay

import com.live.honey.bean.CountryBean

/**
 * 钱包可选国家。
 */
class WalletCountry : CountryBean() {
    var countryCode: String? = null
    var countryName: String? = null

    override fun getText(): String? = countryName
}
