/*
 * Shows a bottom dialog for a relation slot that can be unlocked, with an icon, texts and an
 * optional coin price. Taps on the unlock button, its title or the coin views go to a callback
 * from the caller. show stores the slot and the callback before showing; setupViews dismisses the
 * dialog when either is missing and otherwise wires the listeners and binds the slot. The callback
 * stays set after a tap, so the caller uses setLoading(true) to block repeat taps during its work
 * and setLoading(false) to allow them again.
 */
package com.live.honey.module.relation.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.ui.binding.RelationUnlockSlotBinding as DialogRelationUnlockSlotBinding
import com.live.honey.bean.relation.RelationUnlockSlotData
import com.live.honey.util.glide.OriginImageLoader
import com.live.honey.view.BottomDialogBase
import com.live.honeylite.R
import java.util.Locale
import ui.setDebouncedClickListener

class UnlockSlotDialog : BottomDialogBase<DialogRelationUnlockSlotBinding>(DialogRelationUnlockSlotBinding::inflate) {

    private var slotData: RelationUnlockSlotData? = null
    private var unlockCallback: (() -> Unit)? = null

    /** While set, the unlock views are disabled and taps on them are ignored. */
    private var unlocked = false

    fun bindSlot(slot: RelationUnlockSlotData?) {
        // A null slot leaves the views as they are. A null or empty icon keeps whatever image the
        // layout already shows, and null texts become empty.
        if (slot == null) return
        if (!slot.icon.isNullOrEmpty()) {
            OriginImageLoader.origin(this, mViewBinding.iconIv, slot.icon)
        }
        mViewBinding.titleTv.text = slot.title ?: ""
        mViewBinding.descTv.text = slot.desc ?: ""
        mViewBinding.buttonTitleTv.text = slot.buttonTitle ?: ""
        // A coin value of 0 or less hides the price row. For example, 120 is shown as "120"; the
        // English locale keeps the digits ASCII.
        if (slot.coin > 0) {
            mViewBinding.coinLayout.visibility = View.VISIBLE
            mViewBinding.coinTv.text = String.format(Locale.ENGLISH, "%d", slot.coin)
        } else {
            mViewBinding.coinLayout.visibility = View.GONE
        }
    }

    fun setSlotData(slot: RelationUnlockSlotData?) {
        slotData = slot
    }

    fun setUnlockCallback(callback: (() -> Unit)?) {
        unlockCallback = callback
    }

    fun setLoading(loading: Boolean) {
        // The flag is stored even when no view exists yet, so unlockAction still blocks the
        // callback. The visual state is applied only when a view is present.
        unlocked = loading
        if (view == null) return
        // All four tappable views share one enabled state. The button and its title both drop to
        // half opacity while loading.
        getClickableViews().forEach { it.isEnabled = !loading }
        mViewBinding.unlockBtn.alpha = if (loading) 0.5f else 1.0f
        mViewBinding.buttonTitleTv.alpha = if (loading) 0.5f else 1.0f
    }

    fun getClickableViews(): List<View> = listOf(
        mViewBinding.unlockBtn,
        mViewBinding.buttonTitleTv,
        mViewBinding.coinIv,
        mViewBinding.coinTv
    )

    override fun getDim(): Float = 0.5f

    override fun layoutId(): Int = R.layout.dialog_relation_unlock_slot

    override fun onDestroyView() {
        unlockCallback = null
        super.onDestroyView()
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        // Taps call this captured value, not the field, so calling setUnlockCallback after setup
        // does not change what this view runs.
        val callback = unlockCallback
        if (slotData == null || callback == null) {
            view.post { dismiss() }
            return
        }

        mViewBinding.closeIv.setDebouncedClickListener {
            dismiss()
        }
        val unlockAction: () -> Unit = {
            if (!unlocked) {
                callback.invoke()
            }
        }
        // The same action is attached to all four views, so tapping the coin or the title behaves
        // like tapping the button.
        getClickableViews().forEach { it.setDebouncedClickListener { unlockAction() } }

        // Binding happens after the null check, so slotData is non-null at this point.
        bindSlot(slotData)
    }

    companion object {
        fun show(
            activity: FragmentActivity?,
            slot: RelationUnlockSlotData?,
            callback: (() -> Unit)?
        ): UnlockSlotDialog? {
            // A null callback is still accepted here; the dialog then shows and dismisses itself
            // in setupViews.
            if (activity == null || slot == null) return null
            val dialog = UnlockSlotDialog()
            dialog.setSlotData(slot)
            dialog.setUnlockCallback(callback)
            dialog.show(activity)
            return dialog
        }
    }
}
