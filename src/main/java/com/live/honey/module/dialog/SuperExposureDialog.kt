package com.live.honey.module.dialog

import android.os.Bundle
import android.view.View
import app.ui.binding.SuperExposureDialogBinding
import com.live.honey.view.SystemUiDialogBase
import com.live.honeylite.R
import listener.ExposureListener

/**
 * The super exposure card as a dialog: [type] picks the card's mode (0 guide, 1 available,
 * 2 unavailable) and its buttons go to [listener].
 */
class SuperExposureDialog :
    SystemUiDialogBase<SuperExposureDialogBinding>(SuperExposureDialogBinding::inflate) {

    @JvmField
    var type: Int = 0

    var listener: ExposureListener? = null

    override fun layoutId(): Int = R.layout.layout_super_exposure_dialog

    override fun getDim(): Float = 0.5f

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        mViewBinding.exposureView.setType(type)
        mViewBinding.exposureView.listener = object : ExposureListener {
            override fun onConfirm() {
                listener?.onConfirm()
            }

            override fun onCancel() {
                listener?.onCancel()
            }
        }
    }
}
