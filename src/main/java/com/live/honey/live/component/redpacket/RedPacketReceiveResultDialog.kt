/*
 * Shows a dimmed dialog, with 0.5 dim, that hosts a RedPacketReceiveResultFragment for the red
 * packet id given to newInstance. The fragment gets the winners title and no close button of its
 * own, because the dialog's close icon dismisses the dialog. The system UI configuration it
 * returns turns off window insets.
 */
package com.live.honey.live.component.redpacket

import android.os.Bundle
import android.view.View
import app.base2.SystemUiConfiguration
import app.ui.binding.RedPacketResultBinding2 as DialogRedPacketReceiveResultBinding
import com.live.honey.view.SystemUiDialogBase
import com.live.honeylite.R

/**
 * 抢包结果弹窗
 */
class RedPacketReceiveResultDialog :
    SystemUiDialogBase<DialogRedPacketReceiveResultBinding>(DialogRedPacketReceiveResultBinding::inflate) {

    private val mTargetId: String?
        get() = arguments?.getString(ARG_RED_PACKET_ID)

    override fun layoutId(): Int = R.layout.dialog_red_packet_receive_result

    override fun getDim(): Float = 0.5f

    override fun getSystemUiConfiguration(): SystemUiConfiguration {
            val configuration = super.getSystemUiConfiguration()
            configuration.applyWindowInsets = false
            return configuration
        }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        mViewBinding.resultCloseIv.setOnClickListener { dismiss() }
        // The child is added only when the container is empty, so after re-creation the restored
        // fragment is kept instead of a second instance being placed on top.
        if (childFragmentManager.findFragmentById(R.id.result_container) == null) {
            replaceChildFragment(
                R.id.result_container,
                RedPacketReceiveResultFragment.newInstance(mTargetId, getString(R.string.red_packet_winners), false)
            )
        }
    }

    companion object {
        private const val ARG_RED_PACKET_ID = "arg_red_packet_id"

        fun newInstance(redPacketId: String?) = RedPacketReceiveResultDialog().apply {
            arguments = Bundle().apply { putString(ARG_RED_PACKET_ID, redPacketId) }
        }
    }
}
