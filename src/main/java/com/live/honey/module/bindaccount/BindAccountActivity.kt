/*
 * Shows which account-linking methods (phone, email, password) are visible and bound, and sends
 * each tap to the screen that binds or shows that method. The view model loads the bind info and
 * publishes it through accountInfo. Each emission is cached in accountBindInfo and redrawn by
 * updateBindingViews, and onClick reads the same cached value to pick a destination and report the
 * click. The EventBus subscription opens in initOnCreate and closes in onDestroy. While it is
 * open, any bind-status or password-set event triggers a fresh load, so the rows update after a
 * child screen changes the account.
 */
package com.live.honey.module.bindaccount

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import org.greenrobot.eventbus.Subscribe
import app.bindaccount.BindAccountViewModelFactory
import com.live.honey.base.ktx.KtxToolbarActivity
import com.live.honey.bean.bindaccount.AccountBindInfoData
import account.AccountBindStatusEvent
import account.PasswordSetResultEvent
import eventbus.EventBusHelper
import com.live.honey.module.bindaccount.email.EmailEnterActivity
import com.live.honey.module.bindaccount.viewmodel.AccountBindViewModel
import com.live.honey.module.phone.PhoneVerifyCodeActivity
import relation.track.RelationEventReporter
import com.live.honey.util.AndroidUtils
import formatter.NameFormatter
import app.ui.binding.BindAccountBinding
import com.live.honeylite.R
import org.greenrobot.eventbus.ThreadMode

class BindAccountActivity : KtxToolbarActivity<BindAccountBinding>(), View.OnClickListener {

    companion object {

        /**
         * Returns without doing anything when context is null; the "src" extra written here is the
         * key read back in initBeforeOnCreate.
         */
        @JvmStatic
        fun start(context: Context?, src: String?) {
            if (context == null) {
                return
            }
            val intent = Intent(context, BindAccountActivity::class.java)
            intent.putExtra("src", src)
            context.startActivity(intent)
        }

        /**
         * Used by the viewModels delegate, so the view model is created lazily the first time
         * viewModel is touched in initOnCreate.
         */
        private fun createViewModelFactory(): ViewModelProvider.Factory = BindAccountViewModelFactory()
    }

    private var source: String? = null

    private val viewModel by viewModels<AccountBindViewModel> { createViewModelFactory() }
    /**
     * Last snapshot received from the view model; while null, updateBindingViews changes nothing,
     * phone and email taps take the unbound branch, and password taps do nothing.
     */
    private var accountBindInfo: AccountBindInfoData? = null

    override fun getViewBinding(): BindAccountBinding {
        return BindAccountBinding.inflate(layoutInflater)
    }

    override fun initBeforeOnCreate() {
        super.initBeforeOnCreate()
        source = intent.getStringExtra("src")
    }

    override fun initOnCreate(savedInstanceState: Bundle?) {
        super.initOnCreate(savedInstanceState)
        setToolbarTitle(R.string.text_bing_account_title)
        // Registration is paired with the unregister in onDestroy; without it the two @Subscribe
        // handlers below would never reload the data.
        EventBusHelper.register(this)

        mBinding.itemBindPhone.setOnClickListener(this)
        mBinding.itemBindEmail.setOnClickListener(this)
        mBinding.itemPassword.setOnClickListener(this)

        // Loading before observing is safe because LiveData hands its latest value to an observer
        // once the lifecycle is active.
        viewModel.loadAccountBindInfo()
        viewModel.accountInfo.observe(this) {
            onBindInfoChanged(it)
        }
    }

    private fun onBindInfoChanged(accountBindInfo: AccountBindInfoData?) {
        this.accountBindInfo = accountBindInfo
        updateBindingViews()
    }

    private fun updateBindingViews() {
        accountBindInfo?.let {
            // A null sub-object or a null canShow hides the row, since only an explicit true
            // counts.
            mBinding.itemBindPhone.visibility = if (it.phone?.canShow == true) View.VISIBLE else View.GONE
            // A bound row shows empty content; an unbound one shows the unbind text.
            mBinding.itemBindPhone.setItemContent(
                NameFormatter.format(
                    if (it.phone?.isBind == true) ""
                    else AndroidUtils.getString2(R.string.text_account_unbind)
                )
            )
            mBinding.itemBindPhone.setItemContentColor(AndroidUtils.getColor2(R.color.color_a2a3a7))

            mBinding.itemBindEmail.visibility = if (it.email?.canShow == true) View.VISIBLE else View.GONE
            mBinding.itemBindEmail.setItemContent(
                NameFormatter.format(
                    if (it.email?.isBind == true) ""
                    else AndroidUtils.getString2(R.string.text_account_unbind)
                )
            )
            mBinding.itemBindEmail.setItemContentColor(AndroidUtils.getColor2(R.color.color_a2a3a7))

            mBinding.itemPassword.visibility = if (it.password?.canShow == true) View.VISIBLE else View.GONE
            mBinding.itemPassword.setItemContent(
                NameFormatter.format(
                    if (it.password?.isBind == true) it.password?.password
                    else AndroidUtils.getString2(R.string.text_account_setting_password)
                )
            )
            // A bound password hides the arrow, matching onClick, which ignores taps on a bound
            // password.
            mBinding.itemPassword.setNoArrow(it.password?.isBind == true)
            mBinding.itemPassword.setItemContentColor(AndroidUtils.getColor2(R.color.color_a2a3a7))
        }
    }

    override fun onClick(v: View?) {
        // Reported as "1" when the account is already bound, "0" otherwise
        var bindState = "0"
        when (v?.id) {
            R.id.item_bind_phone -> {
                if (accountBindInfo?.phone?.isBind == true) {
                    AccountBindStatusActivity.start(this, "", 6)
                    bindState = "1"
                } else {
                    PhoneVerifyCodeActivity.start(this, 2)
                }
                // Reported after navigating in both branches; bindState stays "0" unless the bound
                // branch ran.
                RelationEventReporter.reportAction("click_personpage_phone", bindState)
            }
            R.id.item_bind_email -> {
                if (accountBindInfo?.email?.isBind == true) {
                    AccountBindStatusActivity.start(this, "", 8)
                    bindState = "1"
                } else {
                    EmailEnterActivity.start(this, 2)
                }
                RelationEventReporter.reportAction("click_accountlinking_email", bindState)
            }
            R.id.item_password -> {
                // Requires an explicit false, so a missing info object or missing password entry
                // neither navigates nor reports.
                if (accountBindInfo?.password?.isBind == false) {
                    RelationEventReporter.reportAction("click_accountlinking_password")
                    AccountPasswordSettingActivity.start(this, "set_password")
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    /**
     * Delivered on the main thread, so the reload starts from the same thread as user actions.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventAccountBindStatus(event: AccountBindStatusEvent) {
        viewModel.loadAccountBindInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventPasswordSetResult(result: PasswordSetResultEvent?) {
        viewModel.loadAccountBindInfo()
    }
}
