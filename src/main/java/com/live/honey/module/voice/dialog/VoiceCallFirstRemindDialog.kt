/*
 * Shows a bottom dialog before a first voice call, with a tip formatted from remindMinutes, and
 * records the display event. The start button runs callback.onConfirm only when the host activity
 * is alive and the fragment is added, then dismisses. The close button dismisses without calling
 * the callback. The callback is set to null on each click path and in onDestroyView, so it runs at
 * most once and is not kept after the view is gone.
 */
package com.live.honey.module.voice.dialog

import android.os.Bundle
import android.text.Html
import android.view.View
import callback.ConfirmCallback
import app.ui.binding.VoiceCallFirstRemindBinding as DialogVoiceCallFirstRemindLayoutBinding
import com.live.honey.module.message.ChatTracker
import com.live.honey.util.AndroidUtils
import com.live.honey.view.BottomDialogBase
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.ActivityUtils

class VoiceCallFirstRemindDialog : BottomDialogBase<DialogVoiceCallFirstRemindLayoutBinding>(DialogVoiceCallFirstRemindLayoutBinding::inflate),
    View.OnClickListener {

    override fun getDim() = 0.5f
    override fun layoutId() = R.layout.dialog_voice_call_first_remind_layout

    /**
     * Read only in setupViews, so it must be set before the dialog is shown; it defaults to 10.
     */
    var remindMinutes = 10
    var callback: ConfirmCallback? = null

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.closeIv -> {
                callback = null
                dismiss()
            }
            R.id.startCallBtn -> {
                // Here the dialog stays open and the callback stays set.
                if (!ActivityUtils.isActivityAlive(activity) || !isAdded) return
                callback?.onConfirm()
                callback = null
                dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        callback = null
    }

    override fun setupViews(rootView: View, savedInstanceState: Bundle?) {
        super.setupViews(rootView, savedInstanceState)
        mViewBinding.closeImage.setOnClickListener(this)
        mViewBinding.startCallButton.setOnClickListener(this)

        val text = AndroidUtils.getFormattedString(R.string.text_voice_call_first_remind_tip, remindMinutes)
        // The formatted string is parsed as HTML with flags 0, the legacy mode, so any markup in
        // the resource is rendered.
        mViewBinding.descText.text = Html.fromHtml(text, 0)

        ChatTracker.instance.send("show_call_first")
    }
}
