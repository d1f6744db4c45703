/*
 * Shows whether a phone number (type 6) or an email (type 8) is bound to the current account, with
 * an optional panel below it. The static start method packs the type into the intent, and
 * initBeforeOnCreate reads it back. On every onResume or onNewIntent, refreshStatusView fills the
 * status texts from AccountManager2's current user and asks the view model for panel data. That
 * data comes back through the LiveData observer set in initOnCreate and goes through
 * dispatchIndexData to renderBindIndex. EventBus is registered in initOnCreate and unregistered in
 * onDestroy, and its two subscribers only close the screen.
 */
package com.live.honey.module.bindaccount

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.live.honey.base.ktx.KtxToolbarActivity
import com.live.honey.bean.LoginBean
import com.live.honey.bean.phone.PhoneBindIndexData
import com.live.honey.module.phone.PhoneVerifyCodeActivity
import com.live.honey.module.phone.PhoneViewModel
import com.live.honey.module.phone.ViewModelFactory
import com.live.honey.module.phone.adapter.BindIndexAppAdapter
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honeylite.R
import account.AccountManager2
import app.ui.binding.PhoneBindStatusBinding
import account.AccountBindStatusEvent
import eventbus.EventBusHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** 账号绑定状态
 *
 */
class AccountBindStatusActivity : KtxToolbarActivity<PhoneBindStatusBinding>(),
    View.OnClickListener {

    /**
     * Read only once, in initBeforeOnCreate. onNewIntent refreshes the view but never reads the
     * new intent, so the type from the first launch stays in use.
     */
    var bindType: Int? = null//6 手机绑定  8 邮箱绑定
    /**
     * Built lazily on first access through the factory and scoped to this activity, so the same
     * instance survives configuration changes.
     */
    private val viewModel: PhoneViewModel by viewModels { createViewModelFactory() }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return ViewModelFactory()
    }

    override fun getViewBinding(): PhoneBindStatusBinding {//实现这个方法，生成的binding
        return PhoneBindStatusBinding.inflate(layoutInflater)
    }

    override fun initBeforeOnCreate() {
        super.initBeforeOnCreate()
        // A missing extra falls back to 6, so the phone state is shown by default.
        bindType = intent.getIntExtra("type", 6)
    }

    companion object {

        @JvmStatic
        fun start(context: Context?, source: String?, type: Int?) {
            // With a null context nothing is started and nothing is reported.
            if (context != null) {
                val intent = Intent(context, AccountBindStatusActivity::class.java)
                intent.putExtra("source", source)
                intent.putExtra("type", type)
                context.startActivity(intent)
            }
        }

        fun createAppAdapter(): BindIndexAppAdapter {
            return BindIndexAppAdapter()
        }
    }

    override fun initOnCreate(savedInstanceState: Bundle?) {
        super.initOnCreate(savedInstanceState)
        EventBusHelper.register(this)
        mBinding.operateTv.setOnClickListener(this)
        mBinding.changePhoneTv.setOnClickListener(this)
        // Lays out the app icons three per row.
        mBinding.appRecyclerView.layoutManager = GridLayoutManager(this, 3)
        // Reading the lazy property here is what first creates the adapter, so renderBindIndex
        // always finds it set up.
        mBinding.appRecyclerView.adapter = appAdapter//details of the apps
        // Tied to this activity's lifecycle, so it fires once for each result of getPhoneBindIndex
        // while the activity is started.
        viewModel.getBindIndexLiveData().observe(this) { data ->
            dispatchIndexData(this, data)
        }

    }

    private fun dispatchIndexData(activity: AccountBindStatusActivity, data: PhoneBindIndexData?) {
        activity.renderBindIndex(data)
    }

    /** 绑定页面的信息是否有，及样式
     * 就是进一步的展示配置样式
     */

    fun renderBindIndex(bindData: PhoneBindIndexData?) {

        // Null data or showAppList false hides the whole panel. Otherwise showType picks what is
        // shown: 1 shows the app list, 2 shows the image, and any other value hides the panel
        // again. For example, showType 2 with an empty image keeps the panel and title visible but
        // hides both the list and the image.
        if (bindData != null && bindData.showAppList) {
            mBinding.bindOtherAppView.visibility = View.VISIBLE//展示
            if (!TextUtils.isEmpty(bindData.title)) {
                mBinding.bindPhoneRemindTitleTv.visibility = View.VISIBLE
                mBinding.bindPhoneRemindTitleTv.text = bindData.title
            } else {
                mBinding.bindPhoneRemindTitleTv.visibility = View.GONE
            }
            when (bindData.showType) {
                1 -> {//app列表
                    mBinding.bindPhoneRemindIv.visibility = View.GONE
                    if (!CollectionUtils.isListEmpty(bindData.appList)) {
                        appAdapter?.setNewData(bindData.appList)
                        mBinding.appRecyclerView.visibility = View.VISIBLE//多了app展示图标
                    } else {
                        mBinding.appRecyclerView.visibility = View.GONE
                    }
                }
                2 -> {//图片展示
                    mBinding.appRecyclerView.visibility = View.GONE
                    if (!TextUtils.isEmpty(bindData.image)) {
                        ImgLoadUtil.loadIntoViewNone(
                            this,
                            mBinding.bindPhoneRemindIv,
                            bindData?.image
                        )
                        mBinding.bindPhoneRemindIv.visibility = View.VISIBLE
                    } else {
                        mBinding.bindPhoneRemindIv.visibility = View.GONE
                    }
                }
                else -> {
                    mBinding.bindOtherAppView.visibility = View.GONE//do not show
                }
            }
        } else {
            mBinding.bindOtherAppView.visibility = View.GONE
        }
    }

    val appAdapter: BindIndexAppAdapter by lazy { createAppAdapter() }

    /** 根据不同的展示状态，来展示不同的信息
     *
     */
    private fun refreshStatusView() {
        // Asks again each time the view refreshes, using the current bindType. The answer arrives
        // later through the observer, not in this method.
        viewModel.getPhoneBindIndex(bindType)//获取apps信息
        var phoneText: String? = ""
        var contentText: String? = ""
        var operateText = ""
        var iconResId = 0
        // For a bindType other than 6 or 8, the texts stay empty and iconResId stays 0, which
        // leaves the status image without a drawable.
        when (bindType) {
            6 -> {
                mBinding.countryFlagIv.visibility = View.VISIBLE
                mBinding.changePhoneTv.visibility = View.VISIBLE
                // The flag, prefix and phone are read from the current user on each refresh, so
                // they show changes made on the verify-code screen once this activity resumes.
                ImgLoadUtil.loadIntoViewNone(
                    this, mBinding.countryFlagIv,
                    AccountManager2.getCurrentUser()?.phoneCountryIcon
                )
                //手机号 国家区号和号码都有了
                phoneText = String.format(
                    AndroidUtils.getString(R.string.text_send_code_pix),
                    AccountManager2.getCurrentUser()?.phonePrefix,
                    AccountManager2.getCurrentUser()?.phone
                )
                //描述
                contentText = AndroidUtils.getString(R.string.text_phone_unbind_desc)
                //操作内容
                operateText = AndroidUtils.getString(R.string.text_phone_unbind_btn)
                mBinding.operateTv.background = AppCompatResources.getDrawable(this, R.drawable.bg_ff3b2f_radius30)
                iconResId = R.drawable.icon_unbind_phone
            }
            8 -> {
                mBinding.countryFlagIv.visibility = View.GONE
                mBinding.changePhoneTv.visibility = View.GONE
                phoneText = AccountManager2.getCurrentUser()?.email//get email
                contentText = AndroidUtils.getString(R.string.text_email_bind_result_desc)
                operateText = AndroidUtils.getString(R.string.text_lang_ok)
                iconResId = R.drawable.icon_emain_bind_complete
            }
        }
        // Forces left-to-right direction so that a phone number or email keeps its character order
        // in right-to-left locales.
        mBinding.bindStatusTitleTv.textDirection = View.TEXT_DIRECTION_LTR
        mBinding.bindStatusTitleTv.text = phoneText
        mBinding.bindStatusDescTv.text = contentText
        mBinding.operateTv.text = operateText
        mBinding.bindStatusIv.setImageResource(iconResId)

    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        refreshStatusView()
    }

    /**
     * Refreshing here means that coming back from PhoneVerifyCodeActivity shows the user's updated
     * binding.
     */
    override fun onResume() {
        super.onResume()
        refreshStatusView()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Opens the verify-code screen with mode 3 whatever the bindType is; the button itself
            // is visible only for type 6.
            R.id.change_phone_tv -> {//绑定手机/修改绑定手机
                PhoneVerifyCodeActivity.start(this, 3)
            }
            R.id.operate_tv -> {
                // Type 6 opens verify-code mode 5, type 8 simply closes the screen, and any other
                // type does nothing.
                if (bindType != null && bindType == 6) {//手机校验
                    PhoneVerifyCodeActivity.start(this, 5)
                } else if (bindType != null && bindType == 8) {
                    finish()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering balances the register call in initOnCreate, so events stop reaching this
        // finished activity.
        EventBusHelper.unregister(this)
    }

    /**
     * Runs on the main thread. It closes the screen only when both type is 6 and action is 5;
     * every other combination is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventAccountBindStatus(accountBindStatusEvent: AccountBindStatusEvent) {
        if (accountBindStatusEvent.type != null && accountBindStatusEvent.type == 6) {
            if (accountBindStatusEvent.action != null && accountBindStatusEvent.action == 5) {
                finish()
            }
        }
    }

    /**
     * Any LoginBean event, null included, closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventLoginResult(loginBean: LoginBean?) {
        finish()
    }
}
