/*
 * Hosts the wallet screen as an activity holding a WalletFragment, and gives static entry points
 * that either show a WalletDialogFragment over the top activity or start this activity. The page
 * and base amount travel as intent extras. initBeforeOnCreate reads them, and initOnCreate passes
 * them to the fragment. When the activity is recreated, the base amount is cleared from both the
 * field and the intent, so it is not applied again. The contact-us view routes to a configured
 * feedback action and reports the click.
 */
package com.live.honey.module.wallet.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.ui.binding.WalletBinding2 as WalletBinding
import com.live.honey.base.ktx.KtxBaseActivity
import com.live.honey.module.wallet.RechargeReporter
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.ActivityUtils
import app.config3.AppConfigManager
import app.config3.IndexCache
import router.ActionRouter
import app.base2.SystemUiConfiguration

class WalletActivity : KtxBaseActivity<WalletBinding>(), View.OnClickListener {
    /**
     * The page index read from the launch intent, 0 when the extra is absent.
     */
    private var specifiedPage = 0

    /**
     * Read from the intent (default 0) and passed to WalletFragment as initialTab.
     */
    private var baseAmount = 0

    override fun getViewBinding(): WalletBinding {
        return WalletBinding.inflate(layoutInflater)
    }

    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        val configuration: SystemUiConfiguration = super.getSystemUiConfiguration()
        // The status bar insets are left unapplied while the navigation bar insets are applied,
        // and contactUs gets a bottom margin so it sits above the navigation bar.
        configuration.applyStatusBarWindowInsets = false
        configuration.applyNavigationBarWindowInsets = true
        configuration.marginNavigationBarWindowInsetsViews.add(mBinding.contactUs)
        return configuration
    }

    override fun initBeforeOnCreate() {
        super.initBeforeOnCreate()
        setDark(false)

        specifiedPage = intent.getIntExtra(EXTRA_KEY_SPECIFIED_PAGE, 0)
        baseAmount = intent.getIntExtra(EXTRA_KEY_BASE_AMOUNT, 0)
    }

    override fun initOnCreate(savedInstanceState: Bundle?) {
        mBinding.contactUs.setOnClickListener(this)

        // Saved state means the activity is being recreated. Zeroing the field and dropping the
        // extra keeps the new fragment, and any later re-read of the intent, from getting the
        // first launch's amount again.
        if (savedInstanceState != null) {
            baseAmount = 0
            intent.removeExtra(EXTRA_KEY_BASE_AMOUNT)
        }
        replaceFragment(
            R.id.fragment_container, WalletFragment.create(
                specifiedPage,
                initialTab = baseAmount
            )
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.contactUs -> {
                val feedbackRechargeAction = AppConfigManager.getFeedbackRechargeAction()
                // When the configured action is null or empty, the click neither routes nor
                // reports.
                if (!TextUtils.isEmpty(feedbackRechargeAction)) {
                    ActionRouter.route(this, feedbackRechargeAction)
                    RechargeReporter.send("click_contactus")
                }
            }
        }
    }

    companion object {
        private const val EXTRA_KEY_SPECIFIED_PAGE: String = "EXTRA_KEY_SPECIFIED_PAGE"
        private const val EXTRA_KEY_BASE_AMOUNT: String = "EXTRA_KEY_BASE_AMOUNT"

        @JvmStatic
        fun start(context: Context?) {
            // Passes actionType 1, so the wallet may open as a dialog when the cached config
            // selects that.
            launchWithParams(context, 0, 1)
        }

        /**
         * A null actionType, or any value other than 1, always takes the activity path. baseAmount
         * keeps its default of 0.
         */
        fun startWithAmount(context: Context?, actionType: Int?) {
            launchWithParams(context, 0, actionType)
        }

        @JvmStatic
        @JvmOverloads
        fun open(context: Context?, specifiedPage: Int, actionType: Int? = 1, dismissOnCoinsUpdate: Boolean? = false) =
            launchWithParams(context, specifiedPage, actionType, dismissOnCoinsUpdate)

        /**
         * For example, actionType 1 with getWalletActionType() returning 1 shows the dialog and
         * returns. actionType 2 with a non-null context starts the activity. dismissOnCoinsUpdate
         * is used only on the dialog path, and with a null context the activity path does nothing.
         */
        @JvmStatic
        fun launchWithParams(
            context: Context?,
            specifiedPage: Int,
            actionType: Int? = 1,
            dismissOnCoinsUpdate: Boolean? = false,
            baseAmount: Int = 0
        ) {
            // Action type 1 opens the wallet as a dialog on the top activity when the config asks for it
            if (actionType != null && actionType == 1) {
                if (IndexCache.getWalletActionType() == 1) {
                    // The dialog is shown on whatever activity is on top, not on the passed
                    // context, so this path works even when context is null.
                    val topActivity = ActivityUtils.asFragmentActivity(ActivityUtils.getTopActivity())
                    WalletDialogFragment.newInstance(
                        specifiedPage,
                        dismissOnCoinsUpdate,
                        baseAmount
                    ).show(topActivity)
                    return
                }
            }
            if (context != null) {
                val intent = Intent(context, WalletActivity::class.java)
                intent.putExtra(EXTRA_KEY_SPECIFIED_PAGE, specifiedPage)
                intent.putExtra(EXTRA_KEY_BASE_AMOUNT, baseAmount)
                context.startActivity(intent)
            }
        }
    }
}
