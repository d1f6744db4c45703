/*
 * Shows a bottom sheet of four switches that let a viewer block live-room effects: gift, vehicle
 * and pack levels, plus effect sound. Each level switch starts from the inverted SwitchLevelGate
 * reading, so checked means blocked. Its listener writes the inverted state to PerfSwitchStore,
 * then shows a toast and reports the click through showToastResult. Unblocking can first go
 * through showConfirm, whose answer arrives later in a callback that either commits the change or
 * puts the switch back. The sound switch skips that path and stores its flag in shared preferences
 * directly.
 */
package com.live.honey.live.component.effectsetting

import android.os.Bundle
import android.view.View
import app.ui.binding.EffectSettingBinding as DialogEffectSettingBinding
import com.live.honey.live.LiveReport
import com.live.honey.util.glide.CachedApplier
import com.live.honey.view.BottomDialogBase
import com.live.honey.view.MaterialDialogFactory
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.SpUtils
import app.gate.PerfSwitchStore
import app.gate.SwitchLevelGate
import app.log.LoganLogger

class EffectSettingDialog : BottomDialogBase<DialogEffectSettingBinding>(
    DialogEffectSettingBinding::inflate
) {

    override fun getDim(): Float = 0F

    override fun layoutId(): Int {
        return R.layout.dialog_effect_setting
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        initView()
    }

    // A checked switch blocks the effect. Unchecking it asks for confirmation when needConfirm is set;
    // declining restores the switch and skips the toast of that change.
    private fun initView() {
        mViewBinding.levelGiftSwitch.apply {
            // This is read once at setup. If the store held false when the dialog opened, every
            // unblock asks for confirmation for the dialog's lifetime; otherwise none does, and
            // blocking never asks.
            val needConfirm = !PerfSwitchStore.isSwitchEnabled("switch_level_gift")
            isChecked = !SwitchLevelGate.isGiftLevelEnabled()
            // lastCheckedState holds the last accepted position, while the switch already shows
            // the new one during a pending confirmation; toastResult lets a restoring pass run
            // silently.
            var lastCheckedState = isChecked
            var toastResult = true
            setOnCheckedChangeListener { _, newState ->
                if (needConfirm && lastCheckedState && newState != lastCheckedState) {
                    showConfirm { isConfirm ->
                        if (isConfirm) {
                            lastCheckedState = newState
                            refreshPreference("switch_level_gift", !newState)
                            showToastResult(toastResult, "switch_level_gift", !newState)
                        } else {
                            toastResult = false
                            // Setting isChecked fires this listener again with newState equal to
                            // lastCheckedState, so it takes the else branch, rewrites the same
                            // blocked value and, with toastResult false, shows no toast.
                            isChecked = lastCheckedState
                        }
                    }
                } else {
                    lastCheckedState = newState
                    refreshPreference("switch_level_gift", !newState)
                    showToastResult(toastResult, "switch_level_gift", !newState)
                }
                // This runs right after showConfirm returns, before the user answers, so a later
                // decline sets toastResult false itself; the nested restoring pass resets it here.
                toastResult = true
            }
        }
        mViewBinding.levelVehicleSwitch.apply {
            // Same flow as the gift switch, with the vehicle key and gate.
            val needConfirm = !PerfSwitchStore.isSwitchEnabled("switch_level_vehicle")
            isChecked = !SwitchLevelGate.isVehicleLevelEnabled()
            var lastCheckedState = isChecked
            var toastResult = true
            setOnCheckedChangeListener { _, newState ->
                if (needConfirm && lastCheckedState && newState != lastCheckedState) {
                    showConfirm { isConfirm ->
                        if (isConfirm) {
                            lastCheckedState = newState
                            refreshPreference("switch_level_vehicle", !newState)
                            showToastResult(toastResult, "switch_level_vehicle", !newState)
                        } else {
                            toastResult = false
                            isChecked = lastCheckedState
                        }
                    }
                } else {
                    lastCheckedState = newState
                    refreshPreference("switch_level_vehicle", !newState)
                    showToastResult(toastResult, "switch_level_vehicle", !newState)
                }
                toastResult = true
            }
        }
        mViewBinding.levelPackSwitch.apply {
            // Same flow as the gift switch, plus CachedApplier.reset() after every write,
            // including the rewrite done by the restoring pass after a decline.
            val needConfirm = !PerfSwitchStore.isSwitchEnabled("switch_level_pack")
            isChecked = !SwitchLevelGate.isPackLevelEnabled()
            var lastCheckedState = isChecked
            var toastResult = true
            setOnCheckedChangeListener { _, newState ->
                if (needConfirm && lastCheckedState && newState != lastCheckedState) {
                    showConfirm { isConfirm ->
                        if (isConfirm) {
                            lastCheckedState = newState
                            refreshPreference("switch_level_pack", !newState)
                            CachedApplier.reset()
                            showToastResult(toastResult, "switch_level_pack", !newState)
                        } else {
                            toastResult = false
                            isChecked = lastCheckedState
                        }
                    }
                } else {
                    lastCheckedState = newState
                    refreshPreference("switch_level_pack", !newState)
                    CachedApplier.reset()
                    showToastResult(toastResult, "switch_level_pack", !newState)
                }
                toastResult = true
            }
        }
        mViewBinding.levelEffectSoundSwitch.apply {
            // The stored value is a disable flag used as is: checked means sound is off, and a
            // missing value reads false, so the switch starts unchecked.
            val sp = SpUtils.getInstance("SP_NAME_SETTING")
            val enableEffectSound =
                sp.getBoolean("SP_KEY_SWITCH_EFFECT_SOUND_DISABLE", false)
            isChecked = enableEffectSound
            setOnCheckedChangeListener { _, newState ->
                sp.putBoolean("SP_KEY_SWITCH_EFFECT_SOUND_DISABLE", newState)
                if (newState) {
                    Toaster.show(R.string.text_effect_sound_disable)
                } else {
                    Toaster.show(R.string.text_effect_sound_enable)
                }
                LiveReport.clickEffectsSettingsButton(
                    "sounds",
                    if (newState.not()) "open" else "blocked"
                )
            }
        }
    }

    private fun refreshPreference(key: String, newState: Boolean) {
        // Callers pass the inverted switch state, so the store holds true when the effect is
        // allowed.
        PerfSwitchStore.setSwitchEnabled(key, newState)
    }

    private fun showConfirm(callback: ((isConfirm: Boolean) -> Unit)) {
        // The first callback reports false and the second true. If the factory returns null,
        // nothing is shown and the callback never runs, so the switch keeps its new position with
        // no stored change.
        MaterialDialogFactory.createDialogWithCallbacks(context, { callback.invoke(false) },
            { callback.invoke(true) })?.apply {
            // Back press and outside touches cannot dismiss it, so the answer must come from one
            // of the two callbacks.
            cancelable(false)
            cancelOnTouchOutside(false)
            message(R.string.text_effect_limit_alert_message)
            show()
        }
    }

    private fun showToastResult(enabled: Boolean, identify: String, open: Boolean) {
        LoganLogger.debug(TAG, "showToastResult: $enabled, $identify - $open")
        if (enabled.not()) return
        // These stay -1 and null for a key outside the three below, so neither a toast nor a
        // report follows.
        var strResId = -1
        var tracking: String? = null
        when (identify) {
            "switch_level_gift" -> {
                tracking = "gift"
                strResId = if (open)
                    R.string.text_effect_gift_enable else R.string.text_effect_gift_disable
            }

            "switch_level_vehicle" -> {
                tracking = "entrance"
                strResId = if (open)
                    R.string.text_effect_vehicle_enable else R.string.text_effect_vehicle_disable
            }

            "switch_level_pack" -> {
                tracking = "roomother"
                strResId = if (open)
                    R.string.text_effect_pack_enable else R.string.text_effect_pack_disable
            }
        }
        if (strResId > 0) {
            Toaster.show(strResId)
        }
        if (tracking != null) LiveReport.clickEffectsSettingsButton(
            tracking,
            if (open) "open" else "blocked"
        )
    }

    companion object {
        private const val TAG = "EffectSettingDialog"
    }
}
