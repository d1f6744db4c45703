/*
 * Shows a fixed-size dialog that the user cannot cancel, asking them to complete their profile,
 * with an optional tip line and an image, and it tracks both its display and the confirm click.
 * The companion show() creates the dialog only for a live activity and sets tip before showing,
 * because setupViews reads tip only once, when the views are built. Confirming opens the profile
 * editor and then dismisses the dialog; closing only dismisses it.
 */
package com.live.honey.module.voice.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.ui.binding.EditAlbumDialogBinding as DialogEditPaofileAlbumLayoutBinding
import com.live.honey.module.me.ui.ProfileEditActivity
import com.live.honey.module.message.ChatTracker
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.OriginImageLoader
import com.live.honey.view.ViewBindingFragment
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.ActivityUtils

class ImproveProfileDialog : ViewBindingFragment<DialogEditPaofileAlbumLayoutBinding>(DialogEditPaofileAlbumLayoutBinding::inflate), View.OnClickListener {
    override fun getDim(): Float = 0.6f
    override fun getCancelable(): Boolean = false
    /**
     * The width is 315 dp converted to pixels, and the height wraps the content.
     */
    override fun getWidthAndHeight(): IntArray = intArrayOf(AndroidUtils.dpToPx(315), ViewGroup.LayoutParams.WRAP_CONTENT)
    override fun layoutId(): Int=R.layout.dialog_edit_paofile_album_layout

    /**
     * Must be assigned before setupViews runs; if it is null or empty, the subtitle keeps the
     * layout's own text.
     */
    var tip: String? = null

    override fun onClick(v: View) {
        // Drops clicks that arrive after the fragment is detached.
        if (!isAdded) return
        when (v.id) {
            R.id.closeIv -> {
                dismiss()
            }
            R.id.confirmBtn -> {
                // Uses the current top activity, not this fragment's host; if there is none, the
                // editor is skipped, but the event is still sent and the dialog still dismisses.
                ActivityUtils.getTopActivity()?.let {
                    ProfileEditActivity.startEditFrom(it, "normal", 7)
                }
                ChatTracker.instance.send("click_improveprofile_popup")
                dismiss()
            }
        }
    }

    override fun setupViews(rootView: View, savedInstanceState: Bundle?) {
        super.setupViews(rootView, savedInstanceState)
        mViewBinding.confirmButton.setOnClickListener(this)
        mViewBinding.closeIcon.setOnClickListener(this)

        if (!tip.isNullOrEmpty()){
            mViewBinding.subTitleText.text = tip
        }
        OriginImageLoader.origin(this, mViewBinding.iconImage, "https://s1.images.example/2024102503/28/AA/28AA8312-11E3-B279-76A6-65510E45ABE220241025.webp")
        ChatTracker.instance.send("show_improveprofile_popup")
    }
    companion object{
        fun show(activity: FragmentActivity?, tip: String?) {
            // A null or finished activity returns here, before any dialog is created.
            if (!ActivityUtils.isActivityAlive(activity)) return
            val dialog = ImproveProfileDialog().also {
                it.tip = tip
            }
            dialog.show(activity)
        }
    }
}
