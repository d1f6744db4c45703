/*
 * One payable product option as a data class, so equals and copy cover every field. money,
 * baseMoney and feeMoney are display strings, while the amount fields are Long numbers.
 */
package com.live.honey.bean.pay

data class PayTypeItem(
    val icon: String? = null,
    var money: String?=null,
    var baseMoney: String?=null, // 显示原价
    var feeMoney: String?=null, // 显示手续费
    val productType: String? = null,
    var amount: Long = 0,
    var baseAmount: Long = 0,
    var diffAmount: Long = 0,
    var currencyType: String? = null,
    val subject: String? = null,
    var pid: String? = null,
    val discount: String? = null,
    val label: String? = null,
    var priceAmountCents: Int = 0,
    var activeIcon: String? = null,
    val productTag: String? = null,
    val skuId: String? = null,
)
