/*
 * Shows a dimmed tip dialog, 295 dp wide and as tall as its content, and hands one apply action
 * back to the caller. The companion show creates the dialog, stores the callback, shows it on the
 * activity and then reports a popup-show event with the scene and source. The callback has to be
 * set before the view is set up, because setupViews dismisses the dialog when none is present. The
 * callback is cleared on the first apply and when the view is destroyed.
 */
package com.live.honey.module.relation.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.ui.binding.RelationGiftTipBinding as DialogRelationGiftTipBinding
import com.live.honey.util.AndroidUtils
import com.live.honey.view.ViewBindingFragment
import com.live.honeylite.R
import app.base2.SystemUiConfiguration
import relation.track.RelationEventReporter
import ui.setDebouncedClickListener

/**
 * Relation gift tip dialog. Apply runs the callback once; close and later only dismiss.
 */
class RelationGiftTipDialog : ViewBindingFragment<DialogRelationGiftTipBinding>(DialogRelationGiftTipBinding::inflate) {

    private var applyCallback: (() -> Unit)? = null

    fun setApplyCallback(callback: (() -> Unit)?) {
        applyCallback = callback
    }

    override fun getDim(): Float = 0.5f

    /**
     * Keeps the base system UI settings but turns off window inset handling for this dialog.
     */
    override fun getSystemUiConfiguration(): SystemUiConfiguration = super.getSystemUiConfiguration().apply {
        applyWindowInsets = false
    }

    override fun getWidthAndHeight(): IntArray = intArrayOf(AndroidUtils.dpToPx(295), ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun layoutId(): Int = R.layout.dialog_relation_gift_tip

    override fun onDestroyView() {
        // Because the callback is dropped here, a view rebuilt later on this instance finds no
        // callback in setupViews and dismisses itself.
        applyCallback = null
        super.onDestroyView()
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        // With no callback there is nothing to apply. The dismiss is posted to the view's queue so
        // it runs after setup returns, not partway through it.
        if (applyCallback == null) {
            view.post { dismiss() }
            return
        }

        mViewBinding.closeIv.setDebouncedClickListener {
            dismiss()
        }
        mViewBinding.laterBtn.setDebouncedClickListener {
            dismiss()
        }
        mViewBinding.applyBtn.setDebouncedClickListener {
            // The field is read and cleared before the call, so any later tap finds null and
            // cannot run the callback a second time.
            val callback = applyCallback
            applyCallback = null
            callback?.invoke()
            dismiss()
        }
    }

    companion object {
        fun show(
            activity: FragmentActivity?,
            source: String?,
            scene: String?,
            callback: (() -> Unit)?
        ): RelationGiftTipDialog? {
            // A null callback is still accepted here; the dialog then shows and closes itself in
            // setupViews.
            if (activity == null) return null
            val dialog = RelationGiftTipDialog()
            dialog.setApplyCallback(callback)
            dialog.show(activity)
            // The event is reported only after show, so a null activity returns null without
            // reporting anything.
            RelationEventReporter.instance.reportGatePopupShow(scene, source)
            return dialog
        }
    }
}
