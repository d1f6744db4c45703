/*
 * Shows a privacy screen with one anti-tracking switch, whose visibility and state come from
 * PrivacySettingInfoRequest. Each later toggle sends PrivacySettingRequest with the new value. The
 * switch stays disabled until that request answers. On success a toast reports the new state; on
 * error the switch is flipped back. Two flags, requesting and initialLoad, are shared between the
 * listener and both callbacks. They keep changes made by code, and overlapping requests, from
 * sending further requests.
 */
package com.live.honey.module.setting

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import app.net.setting.PrivacySettingInfoRequest
import app.net.setting.PrivacySettingRequest
import app.ui.binding.PrivacySettingBinding
import com.live.honey.base.ktx.KtxToolbarActivity
import com.live.honey.bean.PrivacySettingResult
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.toast.Toaster

//设置 -> 隐私设置
class PrivacySettingActivity : KtxToolbarActivity<PrivacySettingBinding>() {

    companion object {

    }

    private var switchPreventTrack: SwitchCompat? = null
    /**
     * True while a toggle request is in flight; the listener ignores changes until it is cleared.
     */
    private var requesting = false

    //初始状态加载完成前忽略开关回调
    private var initialLoad = true

    override fun getViewBinding(): PrivacySettingBinding {
        return PrivacySettingBinding.inflate(layoutInflater)
    }

    override fun initOnCreate(savedInstanceState: Bundle?) {
        super.initOnCreate(savedInstanceState)
        setToolbarTitle(R.string.activity_title_privacy_setting)
        initSwitch()
        loadPrivacySetting()
    }

    fun initSwitch() {
        switchPreventTrack = findViewById(R.id.switch_prevent_track)
        // Toggles are ignored until loadPrivacySetting has applied the server state, and while a
        // request is running.
        switchPreventTrack!!.setOnCheckedChangeListener { _, isChecked ->
            if (requesting || initialLoad) {
                return@setOnCheckedChangeListener
            }
            requesting = true
            switchPreventTrack!!.isEnabled = false
            PrivacySettingRequest(isChecked).execute(object : ApiCallback<PrivacySettingResult>() {

                override fun onSuccess(code: Int, result: PrivacySettingResult?) {
                    super.onSuccess(code, result)
                    requesting = false
                    switchPreventTrack!!.isEnabled = true
                    if (isChecked) {
                        Toaster.show(R.string.tips_msg_prevent_track_on)
                    } else {
                        Toaster.show(R.string.tips_msg_prevent_track_off)
                    }
                }

                override fun onError(code: Int, errMsg: String?) {
                    super.onError(code, errMsg)
                    // The revert fires this same listener again; requesting is still true here, so
                    // the guard drops it. Clearing requesting only afterwards keeps the revert
                    // from sending a new request.
                    switchPreventTrack!!.isChecked = !isChecked
                    switchPreventTrack!!.isEnabled = true
                    requesting = false
                }
            })
        }
    }

    fun loadPrivacySetting() {
        PrivacySettingInfoRequest().execute(object : ApiCallback<PrivacySettingResult>() {
            override fun onSuccess(code: Int, result: PrivacySettingResult?) {
                super.onSuccess(code, result)
                // The response may arrive after the activity has finished, so its views are no
                // longer touched.
                if (!isAlive()) {
                    return
                }
                // If result or antiTracking is null, initialLoad stays true and every later toggle
                // keeps being ignored.
                val settings = result?.antiTracking ?: return
                switchPreventTrack!!.visibility = if (settings.isShow) View.VISIBLE else View.GONE
                // Setting isChecked here fires the listener, but initialLoad is still true, so no
                // request is sent; it is cleared only on the next line.
                switchPreventTrack!!.isChecked = settings.isStatus
                initialLoad = false
            }
        })
    }
}
