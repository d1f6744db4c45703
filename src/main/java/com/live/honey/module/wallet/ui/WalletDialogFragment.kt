/*
 * Shows the wallet as a bottom dialog that takes 75% of the screen height, with rounded top
 * corners and a half-strength dim behind it, and puts a WalletFragment into its container. The
 * page index, the coin-update flag and the selected tab are stored in fields by newInstance and
 * read when setupViews builds the child fragment. setupViews registers the dialog on the EventBus
 * and onDestroyView unregisters it, so coin-update events reach it only while its view exists.
 * When such an event arrives, the dialog closes itself unless closing was turned off.
 */
package com.live.honey.module.wallet.ui

import android.os.Bundle
import android.view.View
import org.greenrobot.eventbus.Subscribe
import com.live.honey.bean.im.reddot.ImCoinsUpdate
import app.ui.binding.DialogWalletBinding as DialogWalletLayoutBinding
import com.live.honey.live.component.SCREEN_HEIGHT
import com.live.honey.util.AndroidUtils
import com.live.honey.view.BottomDialogBase
import com.live.honeylite.R
import org.greenrobot.eventbus.ThreadMode
import eventbus.EventBusHelper
import app.base2.SystemUiConfiguration

class WalletDialogFragment : BottomDialogBase<DialogWalletLayoutBinding>(
    DialogWalletLayoutBinding::inflate
) {

    private var position = 0
    private var dismissOnCoinsUpdate: Boolean? = false
    private var selectedTab = 0

    override fun getSystemUiConfiguration(): SystemUiConfiguration {
            val configuration = super.getSystemUiConfiguration()
            configuration.applyWindowInsets = false
            return configuration
        }

    fun setArgs(position: Int, dismissOnCoinsUpdate: Boolean?) {
        this.position = position
        this.dismissOnCoinsUpdate = dismissOnCoinsUpdate
    }

    override fun layoutId(): Int {
        return R.layout.dialog_wallet_layout
    }

    /**
     * The height is truncated to whole pixels, so a 2000 px screen gives a 1500 px dialog.
     */
    override fun getHeight(): Int = (SCREEN_HEIGHT * 0.75).toInt()

    override fun onDestroyView() {
        super.onDestroyView()
        EventBusHelper.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventCoinsUpdate(event: ImCoinsUpdate) {

        // Only an explicit false keeps the dialog open; null passes this check, so a null flag
        // closes the dialog just as true does.
        if (dismissOnCoinsUpdate == false) return
        // This closes the dialog if it is either attached or still marked as showing.
        if (isAdded || isShowing) dismiss()
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        EventBusHelper.register(this)

        // Only the two top corners get the 20 dp radius; the bottom corners stay square because
        // the dialog sits at the screen edge.
        mViewBinding.root.setCornerRadius(AndroidUtils.dpToPx(20), AndroidUtils.dpToPx(20), 0, 0)
        // The child fragment is built from the fields set in newInstance, so those fields must be
        // set before the view is created.
        replaceChildFragment(R.id.fragment_container, WalletFragment.create(position, 1, true, selectedTab))
    }

    override fun getDim(): Float {
        return 0.5f
    }

    companion object {
        fun newInstance(
            pageIndex: Int,
            dismissOnCoinsUpdate: Boolean?,
            selectedTab: Int
        ): WalletDialogFragment {
            // setArgs and the tab assignment run on the new instance before it is shown, so
            // setupViews sees these values.
            return WalletDialogFragment().apply {
                setArgs(pageIndex, dismissOnCoinsUpdate)
                this.selectedTab = selectedTab
            }
        }
    }
}
