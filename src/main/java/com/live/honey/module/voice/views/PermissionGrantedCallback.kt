/*
 * Moves a voice call into a floating window and closes the host activity once overlay permission
 * is present.
 */
package com.live.honey.module.voice.views

import com.live.honey.util.OverlayPermissionUtils
import java.lang.ref.WeakReference

class PermissionGrantedCallback(
    private val fragmentRef: WeakReference<AbsVoiceCallFragment<*, *, *, *>>
) : OverlayPermissionUtils.PermissionCallback {
    override fun onPositive() {
    }

    override fun onNegative() {
    }

    override fun hasPermission() {
        // Does nothing if the fragment has already been garbage collected.
        fragmentRef.get()?.let {
            if (!it.isAdded || it.isRemoving) return
            it.callPresenter.keepAlive = true
            it.startFloatWindow()
            it.activity?.finish()
        }
    }
}
