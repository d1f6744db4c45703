/*
 * Shows a bottom dialog that displays a description and runs a caller-supplied callback when the
 * user taps the confirm button. The companion show sets the description and callback as plain
 * fields before showing the dialog, and setupViews reads them when the view is built. Neither
 * value is stored in the arguments bundle, so a recreated instance has no callback and closes
 * itself. The callback is taken out of its field before it runs, and onDestroyView clears it too.
 */
package com.live.honey.module.relation.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.live.honey.view.BottomDialogBase
import com.live.honeylite.R
import app.ui.binding.DialogRelationUnbindBinding
import app.base2.SystemUiConfiguration
import ui.setDebouncedClickListener

class ConfirmDialog : BottomDialogBase<DialogRelationUnbindBinding>(DialogRelationUnbindBinding::inflate) {

    private var description: String? = null
    private var onUnbind: (() -> Unit)? = null

    fun setOnConfirmListener(listener: (() -> Unit)?) {
        onUnbind = listener
    }

    override fun getDim(): Float = 0.5f

    override fun layoutId(): Int {
        return R.layout.dialog_relation_unbind
    }

    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        return super.getSystemUiConfiguration().apply {
            // Adds the bottom edge view to the views that get padding for the navigation bar
            // insets.
            paddingNavigationBarWindowInsetsViews += mViewBinding.navigationEdgeView
        }
    }

    override fun onDestroyView() {
        // Drops the caller's lambda when the view goes away, so a view built again on this
        // instance reaches the early dismiss in setupViews.
        onUnbind = null
        super.onDestroyView()
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        // Without a callback (e.g. after recreation) there is nothing to confirm
        if (onUnbind == null) {
            // The dismiss is posted so it runs after setupViews has returned, not while the dialog
            // is still building its view.
            view.post { dismiss() }
            return
        }
        mViewBinding.descTv.text = description ?: ""
        mViewBinding.closeIv.setDebouncedClickListener { dismiss() }
        mViewBinding.cancelBtn.setDebouncedClickListener { dismiss() }
        mViewBinding.unbindBtn.setDebouncedClickListener {
            // The callback is read and cleared before it is invoked, so a second tap before the
            // dismiss completes finds null and does nothing.
            val action = onUnbind
            onUnbind = null
            action?.invoke()
            dismiss()
        }
    }

    companion object {

        fun show(
            activity: FragmentActivity?,
            description: String?,
            onUnbind: (() -> Unit)?
        ): ConfirmDialog? {
            // No dialog is created without an activity, and the caller gets null.
            if (activity == null) {
                return null
            }
            return ConfirmDialog().apply {
                this.description = description
                this.onUnbind = onUnbind
            }.apply {
                show(activity)
            }
        }
    }
}
