/*
 * Shows a fixed-width dialog that asks the user to confirm sending an expensive gift, and runs a
 * caller-supplied action only when they confirm. newInstance copies the gift image, price, count,
 * all-room flag and callback straight into instance fields, not into a Bundle. setupViews reads
 * those fields once to fill the image, price and description. The dialog closes itself when there
 * is no callback, when the close icon is tapped, and after confirming, and onDestroyView drops the
 * callback.
 */
package com.live.honey.live.component.productpanel

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import app.base2.SystemUiConfiguration
import app.ui.binding.DialogSendGiftConfirmBinding
import ui.setDebouncedClickListener
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.EffectImageLoader
import com.live.honey.view.ViewBindingFragment
import com.live.honeylite.R
import java.util.Locale

/**
 * 大额礼物发送确认对话框
 */
class SendGiftConfirmDialog : ViewBindingFragment<DialogSendGiftConfirmBinding>(DialogSendGiftConfirmBinding::inflate) {
    
    private var mGiftImage: String? = null
    private var mGiftCoin = 0
    private var mIsSendRoomAll = false
    private var mTotalGiftNum = 0
    /**
     * This callback is held only in memory, so an instance rebuilt by the system starts with it
     * null, and setupViews then closes the dialog straight away.
     */
    private var mConfirmAction: (() -> Unit)? = null
    
    companion object {
        /**
         * 创建确认对话框实例
         * @param giftImage 礼物图片
         * @param giftCoin 礼物价格
         * @param isSendRoomAll 是否送全体用户
         * @param totalGiftNum 总礼物数量
         * @param onConfirm 确认回调
         */
        fun newInstance(
            giftImage: String?,
            giftCoin: Int,
            isSendRoomAll: Boolean,
            totalGiftNum: Int,
            onConfirm: () -> Unit
        ): SendGiftConfirmDialog {
            return SendGiftConfirmDialog().apply {
                mGiftImage = giftImage
                mGiftCoin = giftCoin
                mIsSendRoomAll = isSendRoomAll
                mTotalGiftNum = totalGiftNum
                mConfirmAction = onConfirm
            }
        }
    }
    
    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        return super.getSystemUiConfiguration().apply {
            applyWindowInsets = false
        }
    }
    
    override fun getDim(): Float = 0.6f
    
    /**
     * The width is a fixed 295dp converted to pixels, and the height follows the content.
     */
    override fun getWidthAndHeight(): IntArray {
        return intArrayOf(AndroidUtils.dpToPx(295), WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun layoutId(): Int {
        return R.layout.dialog_send_gift_confirm
    }

    override fun onDestroyView() {
        mConfirmAction = null
        super.onDestroyView()
    }
    
    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        
        // 如果没有设置确认回调，直接关闭
        if (mConfirmAction == null) {
            dismiss()
            return
        }
        
        // 设置ui
        EffectImageLoader.giftPanel(this, mViewBinding.giftIv, mGiftImage)
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale, so a price of 1500
        // always shows as 1500.
        mViewBinding.coinTv.text = String.format(Locale.ENGLISH, "%d", mGiftCoin)
        // Sending to the whole room shows a fixed string instead of a count; otherwise a count of
        // 5 shows as × 5.
        mViewBinding.descTv.text = if (mIsSendRoomAll) {
            AndroidUtils.getString2(R.string.text_send_room_large_coin_all_room)
        } else {
            String.format(Locale.ENGLISH, "× %d", mTotalGiftNum)
        }
        
        // 设置关闭
        mViewBinding.closeIv.setOnClickListener { dismiss() }
        
        // 按钮区域
        mViewBinding.confirmTv.setDebouncedClickListener {
            // The action runs before dismiss, so it still fires even though dismissing leads to
            // onDestroyView clearing it.
            mConfirmAction?.invoke()
            dismiss()
        }
    }
}
