/*
 * Shows a confirmation bottom sheet for a chosen pay type and package item: icon, title, optional
 * tag and provider, base and bonus coin counts, total coins, price, fee and total price.
 * setPayType and setSelectListener must be called before the view is set up, because setupViews
 * reads the stored pair once to fill the views and then reports "show_recharge_confirm". The
 * confirm button reports "click_recharge_confirm", passes the stored pair to the listener and
 * dismisses the dialog. The close icon only dismisses, and the listener is dropped in
 * onDestroyView.
 */
package com.live.honey.module.wallet.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import app.ui.binding.PayConfirmBinding
import com.live.honey.bean.pay.PayType
import com.live.honey.bean.pay.PayTypeItem
import com.live.honey.module.wallet.PayTypeSelectionListener
import com.live.honey.module.wallet.RechargeReporter
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.view.BottomDialogBase
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.ActivityUtils

class PayConfirmDialog() :
    BottomDialogBase<PayConfirmBinding>({ inflater, parent, attachToRoot -> PayConfirmBinding.inflate(inflater, parent, attachToRoot) }), View.OnClickListener {

    companion object {

    }

    // These hold the selection that is displayed and handed back unchanged on confirm.
    private var payType: PayType? = null
    private var payTypeItem: PayTypeItem? = null
    private var selectListener: PayTypeSelectionListener? = null

    fun setSelectListener(selectListener: PayTypeSelectionListener?) {
        this.selectListener = selectListener
    }

    // payType may be null. In that case the title, icon, tag and provider show nothing, and the
    // reports send a null channel and provider.
    fun setPayType(payType: PayType?, payTypeItem: PayTypeItem) {
        this.payType = payType
        this.payTypeItem = payTypeItem
    }

    override fun layoutId(): Int = R.layout.pay_confirm_layout

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.confirmPayTv -> {
                // Returns without reporting or notifying when ActivityUtils.isActivityAlive(activity) is false or the
                // fragment is no longer added.
                if (!ActivityUtils.isActivityAlive(activity) || !isAdded) {
                    return
                }
                RechargeReporter.reportAction(
                    event = "click_recharge_confirm",
                    channel = this.payType?.channel,
                    provider = this.payType?.provider,
                    amount = this.payTypeItem?.amount ?: 0,
                    currencyType = this.payTypeItem?.currencyType ?: "USD"
                )
                // The listener is called before dismiss. With no listener set, confirming only
                // reports and closes.
                selectListener?.onPayTypeSelected(this.payType, this.payTypeItem)
                dismiss()
            }

            R.id.closeIv -> {
                dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.selectListener = null
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        // Rounds the tag frame to a 4dp corner radius.
        mViewBinding.tagViewFrame.setRadius(AndroidUtils.dpToPx(4))
        ImgLoadUtil.loadIntoView(this, mViewBinding.payTypeImageIv, payType?.icon)
        mViewBinding.payTypeNameTv.text = payType?.title
        if (!TextUtils.isEmpty(payType?.tag)) {
            mViewBinding.tagTv.text = payType?.tag
            mViewBinding.tagTv.visibility = VISIBLE
        } else {
            mViewBinding.tagTv.visibility = GONE
        }
        if (!TextUtils.isEmpty(payType?.provider)) {
            mViewBinding.providerTv.text = payType?.provider
            mViewBinding.providerTv.visibility = VISIBLE
        } else {
            mViewBinding.providerTv.visibility = GONE
        }
        // The coin rows are hidden when their count is zero or negative, including when
        // payTypeItem is null. Example: baseAmount 100 and diffAmount 20 show both rows;
        // diffAmount 0 hides the bonus row.
        val baseCoins = payTypeItem?.baseAmount ?: 0
        if (baseCoins > 0) {
            mViewBinding.confirmCoinsCount.text = baseCoins.toString()
            mViewBinding.confirmCoinsGroupView.visibility = VISIBLE
        } else {
            mViewBinding.confirmCoinsGroupView.visibility = GONE
        }
        val diffCoins = payTypeItem?.diffAmount ?: 0
        if (diffCoins > 0) {
            mViewBinding.confirmBonusCoinsCount.text = diffCoins.toString()
            mViewBinding.confirmBonusCoinsGroupView.visibility = VISIBLE
        } else {
            mViewBinding.confirmBonusCoinsGroupView.visibility = GONE
        }
        mViewBinding.confirmTotalCoinsTv.text = payTypeItem?.amount.toString()
        // The price and fee strings are shown as given, with no formatting.
        mViewBinding.confirmPriceCountTv.text = payTypeItem?.baseMoney
        mViewBinding.confirmFeePriceCountTv.text = payTypeItem?.feeMoney
        // Formats with the default locale, and a null money becomes an empty string in the
        // template.
        mViewBinding.confirmTotalPriceTv.text =
            String.format(
                AndroidUtils.getString2(R.string.text_wallet_confirm_dialog_total_coins),
                payTypeItem?.money ?: ""
            )
        mViewBinding.confirmPayTv.setOnClickListener(this)
        mViewBinding.closeIv.setOnClickListener(this)
        // Fires each time setupViews runs, so it reports once per view creation. Amount defaults
        // to 0 and currency to "USD".
        RechargeReporter.reportAction(
            event = "show_recharge_confirm",
            channel = this.payType?.channel,
            provider = this.payType?.provider,
            amount = this.payTypeItem?.amount ?: 0,
            currencyType = this.payTypeItem?.currencyType ?: "USD"
        )
    }

}
