package com.live.honey.module.wallet

import tracker.BaseTracker

/**
 * Recharge page events. Every event also carries the scene (wallet type) of the page that is
 * open, as set by setSceneType.
 */
object RechargeReporter : BaseTracker() {

    private var sceneType: Int = 0

    fun setSceneType(sceneType: Int) {
        this.sceneType = sceneType
    }

    /** A payment step: the channel and provider chosen and the package (amount, currency). */
    fun reportAction(
        event: String,
        channel: String?,
        provider: String?,
        amount: Long,
        currencyType: String,
        source: Int? = null
    ) {
        send(event) {
            it["scene_type"] = sceneType.toString()
            it["channel"] = channel
            it["provider"] = provider
            it["amount"] = amount.toString()
            it["currency_type"] = currencyType
            it["source"] = source?.toString()
        }
    }

    /** The user opened a channel's package list. */
    fun reportRecharge(channel: String?, provider: String?) {
        send("click_recharge_channel") {
            it["scene_type"] = sceneType.toString()
            it["channel"] = channel
            it["provider"] = provider
        }
    }

    fun reportCountrySave(countryCode: String?) {
        send("click_recharge_country_save") {
            it["scene_type"] = sceneType.toString()
            it["country_code"] = countryCode
        }
    }

    fun reportSwitchView(payMode: Int) {
        send("show_recharge_mode") {
            it["scene_type"] = sceneType.toString()
            it["pay_mode"] = payMode.toString()
        }
    }

    fun reportShowPage(tab: Int) {
        send("show_rechargepage") {
            it["scene_type"] = sceneType.toString()
            it["tab"] = tab.toString()
        }
    }

    fun reportRechargePackageView(amount: Long) {
        send("show_rechargepage_package") {
            it["scene_type"] = sceneType.toString()
            it["amount"] = amount.toString()
        }
    }
}
