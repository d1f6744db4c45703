/*
 * Shows the dialogs used when a gift cannot be sent, always on the current top activity and only
 * while it is alive. The high-gift and VIP tips show a confirm dialog whose button opens a web
 * page from the app config URL; if that URL is empty, nothing is shown. showRecharge picks its
 * button text from the error status and sends the confirm button to startWallet, while cancel
 * sends a receipt call to PaymentApi. startWallet opens the wallet screen that matches the status
 * and does nothing for other codes.
 */
package com.live.honey.live.component.productpanel

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import com.live.honey.live.LiveReport
import com.live.honey.module.wallet.ui.WalletActivity
import com.live.honey.module.webview.WebViewActivity
import com.live.honey.view.MaterialDialogFactory
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.ActivityUtils
import payment.PaymentApi
import app.config3.AppConfigManager

object ProductSendGiftErrorTips {

    fun showHighGiftTips() {
        val activity = ActivityUtils.getTopActivity()
        if (activity != null) {
            val wealthGiftUrl = AppConfigManager.getWealthGiftUrl()
            if (ActivityUtils.isActivityAlive(activity) && !TextUtils.isEmpty(wealthGiftUrl)) {
                val materialDialog =
                    MaterialDialogFactory.createConfirmDialogWithCallback(activity) {
                        // The configured URL is parsed and rebuilt without changes before
                        // launching the web view.
                        val uriBuilder = wealthGiftUrl?.let { url -> Uri.parse(url) }?.buildUpon()
                        WebViewActivity.launch(
                            activity,
                            uriBuilder?.build().toString()
                        )
                    }
                // If the factory returns no dialog, no tip is shown.
                materialDialog?.let {
                    it.message(R.string.text_gift_wealth_tip_content, null)
                    it.show()
                }
            }
        }
    }

    fun showRecharge(status: Int, errorMessage: String?, price: Int? = 0) {
        val activity = ActivityUtils.getTopActivity()
        if (activity != null && ActivityUtils.isActivityAlive(activity)) {
            // Status 20405 gets the recharge label; any other status gets the exchange label, even
            // though startWallet only acts on 20405 and 20406.
            val rechargeText = if (status == 20405) {
                R.string.text_recharge
            } else {
                R.string.text_exchange
            }
            LiveReport.send("recharge_popup_exposure")
            val materialDialog = MaterialDialogFactory.createConfirmCancelDialog(activity)
            materialDialog?.let {
                // A null error message is shown as an empty message rather than skipping the
                // dialog.
                it.message(null, errorMessage ?: "")
                it.positiveButton(rechargeText, null) {
                    ProductSendGiftErrorTips.startWallet(activity, status, price)
                }
                it.negativeButton(R.string.btn_cancel, null) {
                    PaymentApi.sendReceipt(1)
                }
                it.show()
            }
        }
    }

    private fun startWallet(activity: Activity, status: Int, price: Int? = 0) {
        // The activity is checked again because this runs on a later button press, when it may
        // already be finishing.
        if (ActivityUtils.isActivityAlive(activity)) {
            when (status) {
                20405 -> {
                    // Only the 20405 path reports the recharge click, passing the price given to
                    // showRecharge.
                    LiveReport.clickVoiceRoomRecharge(2, price)
                    WalletActivity.start(activity)
                }
                20406 -> {
                    WalletActivity.open(activity, 1, 1, false)
                }
            }
        }
    }

    fun showVipTips() {
        val activity = ActivityUtils.getTopActivity()
        if (activity != null) {
            val nobilityStoreUrl = AppConfigManager.getNobilityStoreUrl()
            if (ActivityUtils.isActivityAlive(activity) && !TextUtils.isEmpty(nobilityStoreUrl)) {
                val materialDialog =
                    MaterialDialogFactory.createConfirmDialogWithCallback(activity) {
                        val uriBuilder = nobilityStoreUrl?.let { url -> Uri.parse(url) }?.buildUpon()
                        // Adds src=vipGift to the store URL, which the VIP tip sends and the
                        // high-gift tip does not.
                        uriBuilder?.appendQueryParameter("src", "vipGift")
                        WebViewActivity.launch(
                            activity,
                            uriBuilder?.build().toString()
                        )
                    }
                materialDialog?.let {
                    it.message(R.string.text_noble_gift_tip, null)
                    it.show()
                }
            }
        }
    }
}
