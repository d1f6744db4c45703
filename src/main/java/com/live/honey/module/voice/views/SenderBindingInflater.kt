/*
 * Supplies the binding factory for the sender call fragment: a stateless singleton function that
 * inflates the sender layout, passing the inflater, optional parent and attach flag through
 * unchanged.
 */
package com.live.honey.module.voice.views

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.VoiceCallSenderBinding as FragmentVoiceCallSenderBinding

/**
 * ViewBinding 的 inflate 函数：(LayoutInflater, ViewGroup?, Boolean) -> FragmentVoiceCallSenderBinding。
 */
internal object SenderBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentVoiceCallSenderBinding> {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentVoiceCallSenderBinding =
        FragmentVoiceCallSenderBinding.inflate(inflater, parent, attach)
}
