/*
 * Copies fields from one NewPayTypeChannel into PayType for display and PayTypeItem for amounts,
 * and holds integer codes for pay mode and pay type.
 */
@file:JvmName("WalletChannelListBeanKt")

package com.live.honey.bean.pay

/**
 * The result is nullable by type, but apply always returns the new object.
 */
fun adapterPayType(channel: NewPayTypeChannel): PayType? = PayType().apply {
    title = channel.title
    icon = channel.icon
    type = channel.type
    tag = channel.tag
    this.channel = channel.channel
    provider = channel.provider
}

fun adapterPayTypeItem(channel: NewPayTypeChannel): PayTypeItem? = PayTypeItem().apply {
    money = channel.money
    baseMoney = channel.baseMoney
    feeMoney = channel.feeMoney
    amount = channel.amount
    baseAmount = channel.baseAmount
    diffAmount = channel.diffAmount
    currencyType = channel.currencyType
    pid = channel.pid
}


const val PAY_MODE_OLD = 1
const val PAY_MODE_NEW = 2

const val PAY_TYPE_GG = 0
const val PAY_TYPE_OTHER = 1
const val PAY_TYPE_WEB = 2
