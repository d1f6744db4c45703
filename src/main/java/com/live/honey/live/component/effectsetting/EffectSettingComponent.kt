/*
 * Shows a live-room guide dialog that points the user to the effect settings, and opens the effect
 * settings dialog whenever a request event arrives. A room-ext event, while the component is
 * attached, checks that at least one effect switch is off and that the minimum interval since the
 * last guide has passed, then shows the guide after a delay; confirming the guide opens the
 * settings dialog. Both dialogs are kept in fields that their dismiss listeners clear, and both
 * are dismissed on detach. The last-show time is kept in shared preferences and is written each
 * time the guide closes.
 */
package com.live.honey.live.component.effectsetting

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.coroutines.CoroutineErrorHandler
import app.gate.PerfSwitchStore
import org.greenrobot.eventbus.Subscribe
import com.elmelin.hiui.dialog.fragment.DialogDismissListener
import com.live.honey.bean.im.alert.ButtonData
import com.live.honey.bean.im.alert.NormalDialogData
import com.live.honey.live.LiveReport
import com.live.honey.live.base.event.OnRoomExtEvent
import com.live.honey.live.component.AbstractComponent
import com.live.honey.live.event.perf.ShowEffectSettingDialogEvent
import com.live.honey.module.dialog.NormalDialog
import com.live.honey.util.AndroidUtils
import com.live.honey.util.PlatformIdConfig as AppRuntimeChecker
import com.live.honeylite.R
import com.welvavik.core.common.component.IView
import com.welvavik.core.util.utilcode.util.ActivityUtils
import com.welvavik.core.util.utilcode.util.SPUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import config.AppConfig
import org.greenrobot.eventbus.ThreadMode
import ui.ContextUtils

/**
 * 特效设置组件
 *
 */
class EffectSettingComponent(activity: Activity?) : AbstractComponent<IView>(activity) {

    private var effectSettingDialog: EffectSettingDialog? = null
    private var mNormalDialog: NormalDialog? = null
    /**
     * Set in onAttach and cleared in onDetach; it gates the event handler and is checked again
     * when the delayed guide fires.
     */
    private var isAttach = false

    override fun getName(): String = "EffectSettingComponent"

    override fun onAttach() {
        super.onAttach()
        isAttach = true
    }

    override fun onDetach() {
        super.onDetach()
        // A dialog that is still showing is dismissed so it does not stay on screen after the
        // component detaches.
        dismissEffectSettingDialog()
        dismissNormalDialog()
        isAttach = false
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomExt(event: OnRoomExtEvent) {
        if (isAttach) {
            // 先判断特效设置开关状态，如果所有特效都开启了，直接返回
            if (!checkShowDialogCondition()) return
            // 再判断距离上次展示弹窗的时间，间隔满 5天才弹
            if (!shouldShowDialog()) return

            // The cheaper switch check runs before the preference read, and both run before any
            // coroutine is started.
            val activity = activity ?: return
            // When a lifecycle owner is found, the delay is tied to its scope; otherwise a plain
            // main-thread scope is used. In both cases showNormalDialog checks its own conditions
            // again after the wait.
            val lifecycleOwner = ContextUtils.findLifecycleOwner(activity)
            if (lifecycleOwner != null) {
                lifecycleOwner.lifecycleScope.launch(CoroutineErrorHandler(-1, "")) {
                    delay(SHOW_DELAY_MS)
                    showNormalDialog()
                }
            } else {
                CoroutineScope(Dispatchers.Main).launch {
                    delay(SHOW_DELAY_MS)
                    showNormalDialog()
                }
            }
        }
    }

    /**
     * 收到事件后直接弹出特效设置弹窗
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showEffectSettingDialog(event: ShowEffectSettingDialogEvent?) {
        showEffectSettingDialog()
    }

    /**
     * 检查是否满足展示条件
     */
    private fun checkShowDialogCondition(): Boolean {
        val perfSwitchStore = PerfSwitchStore

        // Comparing with == false means that only an explicit false counts as disabled.
        val isLevelGiftDisabled =
            perfSwitchStore.getSwitch("switch_level_gift") == false
        val isEffectSoundDisabled =
            SPUtils.getInstance("SP_NAME_SETTING")
                .getBoolean("SP_KEY_SWITCH_EFFECT_SOUND_DISABLE", false)

        // The vehicle switch only counts when AppConfig.isEnabled; otherwise it never makes the
        // guide eligible.
        val isVehicleDisabled = if (AppConfig.isEnabled) {
            perfSwitchStore.getSwitch("switch_level_vehicle") == false
        } else {
            false
        }

        // 任意一个条件满足都返回 true
        return isLevelGiftDisabled || isEffectSoundDisabled || isVehicleDisabled
    }

    private fun dismissEffectSettingDialog() {
        effectSettingDialog?.let {
            // The dialog is dismissed only if it is showing, but the reference is cleared in
            // either case.
            if (it.isShowing) {
                it.dismiss()
            }
            effectSettingDialog = null
        }
    }

    private fun dismissNormalDialog() {
        mNormalDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
            mNormalDialog = null
        }
    }

    private fun shouldShowDialog(): Boolean {
        // 获取上次显示弹窗时间
        val lastShowTime: Long = SPUtils.getInstance()
            .getLong("SP_KEY_PREF_KEY_LAST_SHOW_TIME", 0)
        // The stored value defaults to 0 when the guide has never been shown, so diff is very
        // large and the check passes. A stored time in the future makes diff negative, so the
        // check fails.
        val diff = System.currentTimeMillis() - lastShowTime
        // 测试服时间间隔为 12 秒
        val timeInterval = if (AppRuntimeChecker.isEnabled) 12 * 1000 else DAYS
        // Integer division gives whole intervals. For example, 4.9 days is 423,360,000 /
        // 86,400,000 = 4, which is below 5, so the guide is not shown. With
        // AppRuntimeChecker.isEnabled the unit is 12 s, so 60 s is enough.
        return diff / timeInterval >= SHOW_INTERVAL_DAYS
    }

    private fun showNormalDialog() {
        val activity = ActivityUtils.getTopActivity()
        // The top activity is used instead of the component's own, and it is checked again because
        // this runs after the delay.
        if (!isAttach || activity == null || !ActivityUtils.isActivityAlive(activity)) {
            return
        }

        // 如果特效设置弹窗正在显示，则不显示普通弹窗
        if (effectSettingDialog?.isShowing == true) {
            return
        }

        // Any earlier guide is replaced, so at most one guide is referenced at a time.
        mNormalDialog?.takeIf { it.isShowing }?.dismiss()
        mNormalDialog = null

        val data = NormalDialogData().apply {
            icon =
                "https://s1.seekcrushcdn.com/20251013/F4/BD/F4BD13CE-DA31-7C8A-8894-B608CCD8683E20251013.webp"
            bgResId = R.drawable.bg_000c51_to_7b00b0
            title = AndroidUtils.getString2(R.string.text_room_experience_title)
            titleColor = "#FFFFFF"
            desc = AndroidUtils.getString2(R.string.text_room_experience_desc)
            descColor = "#66ffffff"
            closeIvAlpha = 0.2f
            closeIvColor = "#FFFFFF"
            showClose = true

            val btnData = ButtonData()
            btnData.text = AndroidUtils.getString2(R.string.text_room_experience_button)
            btnData.textColor = "#161822"
            btnData.colors = listOf("#ffffff", "#ccffffff")

            button = btnData
        }

        // newInstance may return null; the safe calls below then do nothing.
        mNormalDialog = NormalDialog.newInstance(data)?.apply {
            setOnDismissListener(object : DialogDismissListener {
                override fun onDismiss() {
                    // 无论什么方式关闭，都记录时间
                    mNormalDialog = null
                    updateLastShowTime()
                }
            })
        }
        mNormalDialog?.setOnConfirm {
            showEffectSettingDialog();
            LiveReport.send("click_effectsguide_tosettings")
        }

        mNormalDialog?.show(activity as? FragmentActivity)

        LiveReport.send("show_effectsguide")
    }

    /**
     * 更新上次显示弹窗时间到本地
     */
    private fun updateLastShowTime() {
        SPUtils.getInstance().put("SP_KEY_PREF_KEY_LAST_SHOW_TIME", System.currentTimeMillis())
    }

    private fun showEffectSettingDialog() {
        (activity as? FragmentActivity)?.let {
            // An existing instance is reused, and the dialog is shown only if it is not already
            // showing. Its dismiss listener clears the field, so the next request builds a fresh
            // dialog.
            if (effectSettingDialog == null) {
                effectSettingDialog = EffectSettingDialog()
            }
            effectSettingDialog?.takeIf { !it.isShowing }?.apply {
                setOnDismissListener(object : DialogDismissListener {
                    override fun onDismiss() {
                        effectSettingDialog = null
                    }
                })
                show(it)
            }
        }
    }

    companion object {
        /**
         * 延期显示时间
         */
        private const val SHOW_DELAY_MS = 5 * 1000L

        /**
         * 显示最短间隔时间
         */
        private const val SHOW_INTERVAL_DAYS: Int = 5

        /**
         * 86,400,000 fits in an Int. The Long diff makes the division in shouldShowDialog a Long
         * division.
         */
        private const val DAYS = 24 * 60 * 60 * 1000
    }
}
