/*
 * Renders one payment method in a wallet screen. bind fills the header with the logo, title, tags,
 * provider and a banner with an optional countdown. renderItems inflates one clickable product row
 * for each entry of the method's lists into a collapsible container. bind should run before
 * renderItems, because renderItems reads the stored payType to decide whether the container starts
 * open and whether the row can toggle. Tapping the row toggles the container, and tapping a
 * product forwards the method and product to the buy listener. The listener and countdown timer
 * are dropped on detach.
 */
package com.live.honey.module.wallet.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import app.ui.binding.ZfViewBinding
import com.live.honey.bean.pay.PayType
import com.live.honey.module.wallet.PayTypeSelectionListener
import com.live.honey.module.wallet.RechargeReporter
import com.live.honey.util.AndroidUtils
import com.live.honey.util.TimeUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.util.timer.CountDownTimer2
import com.live.honeylite.R
import java.util.Locale

class WalletItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    val binding: ZfViewBinding =
        ZfViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Set by bind and read by the click handlers, renderItems and the countdown. It stays null
     * until bind runs.
     */
    private var payType:PayType? = null

    private var buyListener: PayTypeSelectionListener? = null
    private var countDownTimer: CountDownTimer2? = null
    /**
     * Remaining banner countdown in milliseconds. startCountDown seeds it, and each tick lowers it
     * by the interval.
     */
    private var countDownMillis: Long = 0
    private var source: Int? = null
    /**
     * Read once at construction and used to pin each product's active icon to the start side,
     * meaning the right edge in RTL.
     */
    private var rtl: Boolean = true

    init {
        setBackgroundResource(R.drawable.bg_white_radius8)
        binding.tagFrame.setRadius(AndroidUtils.dpToPx(4).toFloat())
        rtl = AndroidUtils.isRtl(context)

        // Toggles the product container on tap. Type 2 never toggles, and an empty container
        // (renderItems not yet run, or no products) makes the click do nothing. Opening also
        // restores the banner if one exists and reports the channel and provider.
        this.setOnClickListener {
            if (payType?.type == 2) return@setOnClickListener
            if (binding.itemContainer.childCount != 0) {
                if (binding.itemContainer.isVisible) {
                    binding.bannerView.isVisible = false
                    binding.itemContainer.isVisible = false
                    binding.operationImage.setImageResource(R.drawable.icon_white_down)
                    binding.channelDividerView.isVisible = false
                } else {
                    updateBannerVisibility()
                    binding.itemContainer.isVisible = true
                    binding.operationImage.setImageResource(R.drawable.icon_white_up)
                    RechargeReporter.reportRecharge(payType?.channel, payType?.provider)
                    binding.channelDividerView.isVisible = true
                }
            }
        }
    }

    /**
     * Rebuilds the product rows from scratch on each call, so rows from an earlier call never
     * linger. The container stays hidden until the open check after the loop.
     */
    fun renderItems(date: PayType) {
        binding.itemContainer.removeAllViews()
        binding.itemContainer.isVisible = false

        date.lists?.forEach { item ->
            val view = LayoutInflater.from(context).inflate(R.layout.list_zf_item_gem,null,false)
            view.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, AndroidUtils.dpFloatToPx(70f))
            val amountTv = view.findViewById<TextView>(R.id.amount_tv)
            val amountAddDiffTv = view.findViewById<TextView>(R.id.amount_add_diff_tv)
            val tvProductPrice = view.findViewById<TextView>(R.id.tv_product_price)
            val amountDiffTv = view.findViewById<TextView>(R.id.amount_add_tv)
            val activeIconIv = view.findViewById<ImageView>(R.id.active_icon_iv)
            binding.itemContainer.addView(view)

            // Type 1 shows the server's text as the price. Type 0 turns cents into a decimal
            // amount, so 499 cents becomes 4.99, formatted with the currency. Any other type
            // leaves the price text as inflated.
            if (date.type == 1) {
                tvProductPrice.text = item.baseMoney
            } else if (date.type == 0) {
                val amount = item.priceAmountCents / 100.0
                val price = String.format(
                    Locale.getDefault(),
                    AndroidUtils.getString(R.string.text_google_money),
                    item.currencyType,
                    amount.toString()
                )
                tvProductPrice.text = price
            }

            amountTv.text = item.baseAmount.toString()
            // The bonus count shows only when positive; zero or negative hides it.
            if (item.diffAmount > 0) {
                amountDiffTv.isVisible = true
                amountDiffTv.text = String.format(
                    Locale.ENGLISH,
                    AndroidUtils.getString(R.string.text_product_count),
                    item.diffAmount
                )
            } else {
                amountDiffTv.isVisible = false
            }

            if (!TextUtils.isEmpty(item.productTag)){
                amountAddDiffTv.text = item.productTag
                amountAddDiffTv.isVisible = true
            }else{
                amountAddDiffTv.isVisible = false
            }

            if (!TextUtils.isEmpty(item.activeIcon)){
                activeIconIv.isVisible = true
                activeIconIv.scaleType = if (rtl) ImageView.ScaleType.FIT_END else ImageView.ScaleType.FIT_START
                ImgLoadUtil.loadIntoViewNone(context, activeIconIv, item.activeIcon)
            }else{
                activeIconIv.isVisible = false
            }

            // Each row's click hands both the method and this product to the listener. Only types
            // 0 and 1 are reported, using USD when the product has no currency.
            view.setOnClickListener {
                buyListener?.onPayTypeSelected(date,item)
                if (this.payType?.type == 1 || this.payType?.type == 0) {
                    RechargeReporter.reportAction(
                        "click_rechargepage_confirm_recharge",
                        this.payType?.channel,
                        this.payType?.provider,
                        item.amount,
                        item.currencyType ?: "USD", source
                    )
                }
            }

        }

        // An open method shows its products at once. If it is also pull-up, the up arrow lets the
        // user collapse them; otherwise the row is made unclickable and loses its arrow and
        // banner. A closed method starts collapsed with a down arrow.
        if (this.payType?.isOpen() == true) {
            binding.itemContainer.isVisible = true
            if (this.payType?.isPullUp() == true){
                binding.operationImage.setImageResource(R.drawable.icon_white_up)
                binding.operationImage.isVisible = true
                binding.channelDividerView.isVisible = true
                updateBannerVisibility()
                isClickable = true
            }else{
                binding.operationImage.isVisible = false
                binding.bannerView.isVisible = false
                isClickable = false
            }
        } else {
            binding.itemContainer.isVisible = false
            binding.operationImage.isVisible = true
            binding.bannerView.isVisible = false
            binding.operationImage.setImageResource(R.drawable.icon_white_down)
            binding.channelDividerView.isVisible = false
            isClickable = true
        }
    }

    /**
     * The banner shows exactly when the bound method has banner data.
     */
    private fun updateBannerVisibility() {
        if (payType?.banner == null) {
            binding.bannerView.isVisible = false
        } else {
            binding.bannerView.isVisible = true
        }
    }

    /**
     * Runs only for a positive banner countdown in seconds; zero or a missing value leaves the
     * timer untouched. The timer object is built once and reused. Each call sets its interval and
     * time, and it is started only if it reports itself cancelled.
     */
    private fun startCountDown() {
        val endSeconds = payType?.banner?.countDown ?: 0
        if (endSeconds > 0) {
            countDownMillis = endSeconds * 1000L
            if (countDownTimer == null) {
                countDownTimer = object : CountDownTimer2() {
                    override fun onTick(millisUntilFinished: Long, onTickCount: Long) {
                        // Splits the remaining time into whole days plus the rest. For example,
                        // 90,000,000 ms gives 1 day and 3,600,000 ms left, shown as the days text
                        // followed by the formatted rest. Exactly 24 hours counts as 0 days
                        // because the comparison is strict.
                        val days = if (countDownMillis > (24 * 60 * 60 * 1000L)) {
                            countDownMillis / (24 * 60 * 60 * 1000L)
                        } else {
                            0L
                        }
                        var timeMillis = countDownMillis
                        if (days > 0) timeMillis = countDownMillis - days * (24 * 60 * 60 * 1000L)
                        var timeString = TimeUtils.formatDuration(timeMillis)
                        if (days > 0) {
                            val daysString = String.format(
                                Locale.ENGLISH,
                                AndroidUtils.getString(R.string.text_joined_days_with_args),
                                days
                            )
                            timeString = daysString + " " + TimeUtils.formatDuration(timeMillis)
                        }
                        binding.countdownText.text = timeString
                        // The display tracks this field rather than millisUntilFinished, so it
                        // stays correct only if the field is lowered once per tick.
                        countDownMillis -= countDownInterval

                        // When the tick count reaches zero, the timer stops and releases itself.
                        if (onTickCount == 0L) {
                            cancel()
                            release()
                        }
                    }

                    override fun onStart() {
                        binding.countdownText.isVisible = true
                    }

                    override fun onFinish() {
                        binding.countdownText.isVisible = false
                    }

                    override fun onCancel() {
                        binding.countdownText.isVisible = false
                    }
                }

            }
            countDownTimer?.countDownInterval = 1000L
            countDownTimer?.countDownTime = countDownMillis
            if (countDownTimer?.isCancelled == true) {
                countDownTimer?.start()
            }
        }
    }

    /**
     * Stores the method and source that renderItems, the click handlers and the countdown later
     * read, then fills the header. Each optional text is hidden when it is null or empty.
     */
    fun bind(type: PayType, source: Int?) {
        this.payType = type
        this.source = source
        ImgLoadUtil.loadIntoView(context, binding.logoImage, type.icon)
        binding.nameText.text = type.title
        // A banner loads its image and starts the countdown; without one the banner is hidden.
        if (this.payType?.banner != null) {
            binding.bannerView.isVisible = true
            ImgLoadUtil.loadIntoView(
                context,
                binding.bannerImage,
                type.banner?.imgUrl,
                AndroidUtils.dpToPx(8)
            )
            startCountDown()
        } else {
            binding.bannerView.isVisible = false
        }
        binding.payChannelView.setData(type.supportIcons)

        if (!TextUtils.isEmpty(type.tag)) {
            binding.tagText.text = type.tag
            binding.tagText.isVisible = true
        } else {
            binding.tagText.isVisible = false
        }

        if (!TextUtils.isEmpty(type.provider)) {
            binding.providerText.text = type.provider
            binding.providerText.isVisible = true
        } else {
            binding.providerText.isVisible = false
        }

        if (!TextUtils.isEmpty(type.specialText)) {
            binding.specialTagText.text = type.specialText
            binding.specialTagText.isVisible = true
        } else {
            binding.specialTagText.isVisible = false
        }
    }

    /**
     * Drops the listener and tears down the timer so it stops updating this view. A later bind
     * with a banner builds a new timer.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        buyListener = null
        countDownTimer?.cancel()
        countDownTimer?.release()
        countDownTimer = null
    }

    fun setBuyListener(listener: PayTypeSelectionListener?) {
        buyListener = listener
    }

    /**
     * Lets callers replace the arrow icon; a later toggle or renderItems call overwrites it.
     */
    fun setOperationView(resId: Int) {
        binding.operationImage.setImageResource(resId)
    }
}
