/*
 * Shows a bottom dialog explaining a large seat, using a title, body, button text and image that
 * the caller passes to setData before the dialog's views are set up. setupViews copies those
 * stored values into the binding and loads a fixed header image alongside the supplied one. It
 * makes both the close icon and the button dismiss the dialog, then sends a show event.
 */
package com.live.honey.live.component.voiceConnection

import android.os.Bundle
import android.view.View
import app.ui.binding.BigSeatTipsBinding as DialogBigSeatTipsBinding
import com.live.honey.live.LiveReport
import com.live.honey.util.glide.OriginImageLoader
import com.live.honey.view.BottomDialogBase
import com.live.honeylite.R

class BigSeatTipsFragment : BottomDialogBase<DialogBigSeatTipsBinding>(
    DialogBigSeatTipsBinding::inflate
) {

    companion object {
        const val TAG = "BigSeatTipsFragment"

        fun newInstance(): BigSeatTipsFragment {
            return BigSeatTipsFragment()
        }
    }

    override fun layoutId(): Int {
        return R.layout.dialog_big_seat_tips;
    }

    /**
     * These hold the setData values until setupViews. If setData is not called first they stay
     * null, and the text views come up empty.
     */
    private var mTitle: String? = null
    private var mContent: String? = null
    private var mBtnText: String? = null
    private var mImage: String? = null
    fun setData(title: String, content: String, btnText: String, image: String) {
        this.mTitle = title
        this.mContent = content
        this.mBtnText = btnText
        this.mImage = image
    }

    override fun setupViews(v: View, savedInstanceState: Bundle?) {
        super.setupViews(v, savedInstanceState)
        mViewBinding.titleTv.text = mTitle
        mViewBinding.descTv.text = mContent
        OriginImageLoader.origin(this, mViewBinding.topIv, "https://s1.cdn.example/2023110201/9B/0A/9B0ADA4E-B872-8942-8950-1204DDF25DDA20231102.png")
        OriginImageLoader.origin(this, mViewBinding.imageIv, mImage)
        mViewBinding.btnTv.text = mBtnText

        // The close icon and the button behave the same way: each only dismisses the dialog.
        mViewBinding.closeIv.setOnClickListener { dismiss() }
        mViewBinding.btnTv.setOnClickListener { dismiss() }

        LiveReport.send("show_bigmic_illustrate")
    }
}
