/*
 * Shows the About screen: the version text, an update entry with a badge dot when an upgrade is
 * pending, entries for rating, the privacy and user policies, and log upload. Every clickable row
 * goes through the single onClick switch on view id. A long press on the version text reveals the
 * log upload row and a device-level row. Picking a level in that row's dialog saves it through
 * InReleaseDebugger, then writes it back into the row through a callback.
 */
package com.live.honey.module.setting

import analytics.EventTracker
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.ui.binding.AboutBinding
import com.live.honey.base.ktx.KtxToolbarActivity
import com.live.honey.logger.picker.LoganUploadActivity
import com.live.honey.module.webview.WebViewActivity
import com.live.honey.util.AndroidUtils
import com.live.honey.util.PlatformIdConfig
import com.live.honeylite.R
import config.AppConfig
import app.debug.InReleaseDebugger
import router.ActionRouter
import web.bridge.AppStoreOpener
import app.config3.AppConfigManager

class AboutActivity : KtxToolbarActivity<AboutBinding>(), View.OnClickListener {
    override fun getViewBinding(): AboutBinding {
        return AboutBinding.inflate(layoutInflater)
    }

    fun openWebView(loadUrl: String?) {
        WebViewActivity.launch(this, loadUrl, true)
    }

    // Long-pressing the version text reveals the debug entries
    private fun showDebugInfo(v: View): Boolean {
        mBinding.settingItemLoganUpload.visibility = View.VISIBLE
        mBinding.textVersion.text = "1.60.1(1808) - 1392"

        mBinding.setDeviceLevel.setItemContent(AppConfig.deviceLevel)
        // The device-level row stays hidden when PlatformIdConfig is enabled, even after the long
        // press.
        if (PlatformIdConfig.isEnabled()) {
            mBinding.setDeviceLevel.visibility = View.GONE
        } else {
            mBinding.setDeviceLevel.visibility = View.VISIBLE
        }
        // Returning false leaves the long press unconsumed.
        return false
    }

    fun showLevelDialog(function: ((String) -> Unit)?) {
        val mLevelArray = "LOWER,LOW,NORMAL,HIGH,HIGHER".split(",").toTypedArray()
        // indexOf yields -1 when the stored level is not one of the five names. The dialog then
        // opens with nothing checked, and Ok saves nothing until a choice is made.
        var selectLevelIndex = mLevelArray
            .indexOf(AppConfig.deviceLevel)

        AlertDialog.Builder(this)
            .setTitle(
                "set integrated level"
            )
            .setSingleChoiceItems(mLevelArray, selectLevelIndex) { _, which ->
                selectLevelIndex = which
            }
            .setPositiveButton("Ok") { dialog, _ ->
                if (selectLevelIndex != -1) {
                    // The level is saved before the callback runs, so the row only ever shows a
                    // value that was stored.
                    val level = mLevelArray[selectLevelIndex]
                    InReleaseDebugger.saveReleaseDeviceLevel(level)
                    function?.invoke(level)
                }
                dialog.dismiss()
            }
            .setNegativeButton("Cancel") { dialog, _ -> dialog.dismiss() }
            .create()
            .show()
    }

    private fun applyDeviceLevel(level: String) {
        mBinding.setDeviceLevel.setItemContent(level)
    }

    override fun initOnCreate(savedInstanceState: Bundle?) {
        super.initOnCreate(savedInstanceState)

        setToolbarTitle(AndroidUtils.getString2(R.string.text_about_title))
        mBinding.textVersion.text = String.format("%s", "1.60.1")

        mBinding.aboutUpdate.setBadgeDot(AppConfigManager.isNeedUpgrade())

        mBinding.aboutRate.setOnClickListener(this)

        mBinding.aboutUpdate.setOnClickListener(this)
        mBinding.privacyAgreement.setOnClickListener(this)
        mBinding.userAgreement.setOnClickListener(this)

        mBinding.uploadLogs.setOnClickListener(this)
        mBinding.uploadAgoraLogs.setOnClickListener(this)
        mBinding.setDeviceLevel.setOnClickListener(this)

        // This long-click is the only place on this screen that makes the hidden debug rows
        // visible.
        mBinding.textVersion.setOnLongClickListener { v -> showDebugInfo(v) }

    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.about_rate -> {
                EventTracker.send("click_personPage_button_rate")
                AppStoreOpener.open(this)
            }

            R.id.about_update -> {
                EventTracker.send("click_personpage_button_update")
                // A non-empty upgrade action from the config is routed in-app. An empty or null
                // one falls back to opening the app store.
                val action = AppConfigManager.getUpgradeAction()
                if (!TextUtils.isEmpty(action)) {
                    ActionRouter.route(this, action)
                } else {
                    AppStoreOpener.open(this)
                }
            }

            R.id.privacy_agreement -> {
                openWebView(AppConfigManager.getPrivacyPolicyUrl())
            }

            R.id.user_agreement -> {
                openWebView(AppConfigManager.getUserPolicyUrl())
            }

            R.id.upload_logs -> {
                // Both log rows open the same upload screen; only the ui_kit extra, logger or
                // agora, tells them apart.
                val args = Bundle()
                args.putString("ui_kit", "logger")
                LoganUploadActivity.start(this, args)
            }

            R.id.upload_agora_logs -> {
                val args = Bundle()
                args.putString("ui_kit", "agora")
                LoganUploadActivity.start(this, args)
            }

            R.id.set_device_level -> {
                // The lambda passes the chosen level to applyDeviceLevel, which refreshes the
                // row's content.
                showLevelDialog { level -> applyDeviceLevel(level) }
            }
        }
    }

}
