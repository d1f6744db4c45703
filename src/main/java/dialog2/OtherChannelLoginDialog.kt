/*
 * Bottom sheet limited to phone and email login. A tap posts IntegerState 6 or 8 through the event
 * bus and then dismisses the sheet.
 */
package dialog2

import android.os.Bundle
import android.view.View
import app.ui.binding.OtherChannelLoginBinding as DialogOtherChannelLoginLayoutBinding
import com.live.honey.view.BottomDialogBase
import com.live.honeylite.R
import eventbus.EventBusHelper as EventPoster
import state.IntegerState

class OtherChannelLoginDialog : BottomDialogBase<DialogOtherChannelLoginLayoutBinding>(DialogOtherChannelLoginLayoutBinding::inflate) {
    override fun getDim(): Float = 0.5f

    override fun layoutId(): Int {
        return R.layout.dialog_other_channel_login_layout
    }

    /**
     * Unlike LoginDialog, there are no support or agreement checks here, so both buttons are
     * always shown.
     */
    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)

        // Login types: 6 phone, 8 email
        mViewBinding.phoneLoginView.setOnClickListener {
            // The event is posted before dismiss, so it is sent even though the sheet is closing.
            EventPoster.post(IntegerState(6))
            this.dismiss()
        }

        mViewBinding.emailLoginView.setOnClickListener {
            EventPoster.post(IntegerState(8))
            this.dismiss()
        }
    }
}
