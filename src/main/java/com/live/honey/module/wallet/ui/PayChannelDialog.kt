/*
 * Shows a bottom sheet that lists the payment channels for one recharge package, with the
 * package's coin amount and an optional money text at the top. newInstance stores the package data
 * and source before the dialog is shown. loadData then clears the channel container and adds one
 * row per entry in lists; if hideList is non-empty, it also appends a "more" row that adds those
 * entries when tapped. Tapping a channel row converts the channel with adapterPayType and
 * adapterPayTypeItem and passes both to the selection listener, which is cleared in onDestroyView.
 * Every load reports a package view, and taps on channels of type 0 or 1 are also reported.
 */
package com.live.honey.module.wallet.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ui.binding.PayChannelDialogBinding
import app.ui.binding.PayChannelViewBinding
import app.ui.binding.WalletMoreBinding
import com.live.honey.bean.pay.NewPayTypeChannel
import com.live.honey.bean.pay.NewPayTypeData
import com.live.honey.bean.pay.adapterPayType
import com.live.honey.bean.pay.adapterPayTypeItem
import com.live.honey.module.wallet.PayTypeSelectionListener
import com.live.honey.module.wallet.RechargeReporter
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honey.util.glide.OriginImageLoader
import com.live.honey.view.BottomDialogBase
import com.live.honeylite.R
import java.util.Locale
import app.base2.SystemUiConfiguration

class PayChannelDialog() :
    BottomDialogBase<PayChannelDialogBinding>({ inflater, parent, attachToRoot -> PayChannelDialogBinding.inflate(inflater, parent, attachToRoot) }), View.OnClickListener {

    companion object {
        /**
         * Returns a dialog that already holds its data. setSelectListener still has to be called
         * on it, because taps are only delivered through a non-null listener.
         */
        fun newInstance(payInfoData: NewPayTypeData, source: Int?): PayChannelDialog {
            val dialog = PayChannelDialog()
            dialog.setPayInfo(payInfoData, source)
            return dialog
        }
    }

    private var payInfoData: NewPayTypeData? = null
    private var selectListener: PayTypeSelectionListener? = null
    // Only used by the click report for channel rows.
    private var source: Int? = null

    fun setSelectListener(selectListener: PayTypeSelectionListener?) {
        this.selectListener = selectListener
    }

    fun setPayInfo(payInfoData: NewPayTypeData, source: Int?) {
        this.payInfoData = payInfoData
        this.source = source
    }

    override fun layoutId(): Int = R.layout.dialog_pay_channel_layout

    override fun loadData() {
        super.loadData()
        // When info or baseAmount is missing, both the label and the view report use 0.
        val amount = payInfoData?.info?.baseAmount ?: 0L
        mViewBinding.amountTv.text = amount.toString()
        val money = payInfoData?.info?.money
        if (!TextUtils.isEmpty(money)) {
            mViewBinding.moneyTv.text = money
            mViewBinding.moneyTv.visibility = VISIBLE
        } else {
            mViewBinding.moneyTv.visibility = GONE
        }
        // Clears rows from an earlier load, so calling loadData again does not duplicate the
        // channels.
        if (mViewBinding.payChannelView.childCount != 0) {
            mViewBinding.payChannelView.removeAllViews()
        }
        payInfoData?.lists?.forEach { channel ->
            addChannelView(channel)
        }
        if (!CollectionUtils.isListEmpty(payInfoData?.hideList)) {
            // The "more" row is skipped while the dialog has no context, and the hidden channels
            // are then unreachable.
            if (context != null) {
                WalletMoreBinding.inflate(layoutInflater, mViewBinding.payChannelView, false).apply {
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        AndroidUtils.dpToPx(40)
                    )
                    // Tapping "more" reveals the hidden channels and removes itself
                    root.setOnClickListener { view ->
                        payInfoData?.hideList?.forEach { channel ->
                            addChannelView(channel)
                        }
                        // Hidden channels are appended after this row before it removes itself, so
                        // they end up last and can only be added once.
                        mViewBinding.payChannelView.removeView(this.root)
                    }
                    mViewBinding.payChannelView.addView(root, params)
                }
            }
        }
        RechargeReporter.reportRechargePackageView(amount)
    }

    private fun addChannelView(channel: NewPayTypeChannel) {
        val channelView =
            PayChannelViewBinding.inflate(layoutInflater, mViewBinding.payChannelView, false)
        OriginImageLoader.origin(this, channelView.logoView, channel.icon)
        channelView.nameView.text = channel.title
        channelView.payChannelView.setData(channel.supportIcons)
        // A non-empty feeMoney takes priority. It shows the fee line and hides the bonus line even
        // when tag is set.
        val isFeeMotyEmpty = TextUtils.isEmpty(channel.feeMoney)
        if (!TextUtils.isEmpty(channel.specialText)) {
            channelView.specialTagTv.visibility = VISIBLE
            channelView.specialTagTv.text = channel.specialText
        } else {
            channelView.specialTagTv.visibility = GONE
        }
        // Example: if feeMoney is empty and tag is non-empty, diffAmount is formatted into
        // text_product_count with the English locale. If feeMoney is "0.30", the bonus line is
        // hidden and the fee line is shown.
        if (isFeeMotyEmpty && !TextUtils.isEmpty(channel.tag)) {
            channelView.amountDiffView.visibility = VISIBLE
            channelView.amountAddTv.text = String.format(
                Locale.ENGLISH, AndroidUtils.getString2(
                    R.string.text_product_count
                ), channel.diffAmount
            )
        } else {
            channelView.amountDiffView.visibility = GONE
        }
        if (!isFeeMotyEmpty) {
            channelView.feeMoneyTv.visibility = VISIBLE
            channelView.feeMoneyTv.text = AndroidUtils.getFormattedString(
                R.string.text_wallet_fee_money,
                channel.feeMoney
            )
        } else {
            channelView.feeMoneyTv.visibility = GONE
        }
        if (!TextUtils.isEmpty(channel.provider)) {
            channelView.providerTv.visibility = VISIBLE
            channelView.providerTv.text = channel.provider
        } else {
            channelView.providerTv.visibility = GONE
        }
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            AndroidUtils.dpToPx(60)
        )
        // Each row captures its own channel, so a tap always converts and reports the channel that
        // built that row.
        channelView.root.setOnClickListener { view ->
            val payType = adapterPayType(channel)
            val payTypeItem = adapterPayTypeItem(channel)
            selectListener?.onPayTypeSelected(payType, payTypeItem)
            // The listener is notified for every type, but only types 0 and 1 are reported. A null
            // currencyType is sent as "USD".
            if (channel.type == 1 || channel.type == 0) {
                RechargeReporter.reportAction(
                    event = "click_rechargepage_confirm_recharge",
                    channel = channel.channel,
                    provider = channel.provider,
                    amount = channel.amount,
                    currencyType = channel.currencyType ?: "USD",
                    source = source
                )
            }
        }
        // Every row is full width with a fixed height of 60dp.
        mViewBinding.payChannelView.addView(channelView.root, params)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.close_iv -> {
                dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the listener means later taps cannot call back into the caller once the view is
        // gone.
        this.selectListener = null
    }

    override fun getHeight(): Int {
        return AndroidUtils.dpToPx(600)
    }

    override fun getDim(): Float {
        return 0.5f
    }

    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        return super.getSystemUiConfiguration().apply {
            // Registers payChannelParentView so it gets padded by the navigation bar insets.
            paddingNavigationBarWindowInsetsViews.add(mViewBinding.payChannelParentView)
        }
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        // The close icon is routed through onClick, which dismisses on close_iv.
        mViewBinding.closeIv.setOnClickListener(this)
    }

}
