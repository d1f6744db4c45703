/*
 * Wraps the generated binding's inflate as a three-argument function object, so it can be passed
 * where such an inflate function is expected.
 */
package com.live.honey.live.component.redpacket

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.RedPacketPublishDialogBinding as DialogRedPacketPublishBinding

/**
 * Inflates the view binding of the red packet publish dialog.
 */
internal object RedPacketPublishDialogInflater
    : (LayoutInflater, ViewGroup?, Boolean) -> DialogRedPacketPublishBinding {

    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): DialogRedPacketPublishBinding {
        // All three arguments pass through unchanged, so attaching to the container follows
        // attachToParent alone.
        return DialogRedPacketPublishBinding.inflate(inflater, container, attachToParent)
    }
}
