/*
 * Shows the result of one claim attempt in a single panel. bind switches the icon, the amount line
 * and the titles between the success and fail layouts. The panel forwards the audience view and OK
 * button clicks to two optional callbacks set by the host. The listeners read those callbacks at
 * click time, so the host can assign them before or after inflation.
 */
package com.live.honey.live.component.redpacket

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.live.honeylite.R
import java.util.Locale
import app.ui.binding.RedPacketResultBinding

/** 领取结果面板（领取成功/失败共用）：成功显示数量与查看获奖者入口，失败仅显示失败标题。 */
class RedPacketResultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Passing this as the parent attaches the inflated layout directly to the FrameLayout.
     */
    private val binding = RedPacketResultBinding.inflate(LayoutInflater.from(context), this)

    /** 成功态点击查看获奖者时回调。 */
    var onViewWinners: (() -> Unit)? = null

    var onOk: (() -> Unit)? = null

    init {
        setBackgroundResource(R.drawable.icon_red_packet_bg)
        // If no callback is set, the click does nothing.
        binding.audienceView.setOnClickListener { onViewWinners?.invoke() }
        binding.okButton.setOnClickListener { onOk?.invoke() }
    }

    /** @param amount 领取成功时显示的数量（x N） */
    fun bind(success: Boolean, amount: Int) {
        if (success) {
            binding.iconImage.setImageResource(R.drawable.icon_red_packet_receive_success)
            binding.amountText.visibility = VISIBLE
            // Locale.ENGLISH keeps the digits in ASCII. For example, amount 5 renders as "x 5".
            binding.amountText.text = String.format(Locale.ENGLISH, "x %d", amount)
            binding.successTitleText.visibility = VISIBLE
            binding.failTitleText.visibility = GONE
        } else {
            binding.iconImage.setImageResource(R.drawable.icon_red_packet_receive_fail)
            // INVISIBLE：隐藏数量但保留其占位
            binding.amountText.visibility = INVISIBLE
            binding.successTitleText.visibility = GONE
            binding.failTitleText.visibility = VISIBLE
        }
    }
}
