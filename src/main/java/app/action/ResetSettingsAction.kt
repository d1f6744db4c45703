/*
 * Debug action that writes false to the VOICE_CALL_FIRST_REMIND preference in the default store,
 * then confirms with a toast.
 */
package app.action

import com.live.honey.util.PreferenceKeys
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.SpUtils

class ResetSettingsAction(key: String) : DebugAction(key) {
    override fun execute3() {
        SpUtils.defaultStore().putBoolean(PreferenceKeys.VOICE_CALL_FIRST_REMIND, false)
        Toaster.show("Reset success!")
    }
}
