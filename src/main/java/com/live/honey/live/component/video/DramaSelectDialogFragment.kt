/*
 * Shows a bottom dialog, three quarters of the screen tall over a half-opaque dim, that hosts a
 * DramaListFragment3 and passes it a source string. newInstance calls setDefaultParam, which
 * stores the source in a field and in the arguments bundle. setupViews reads the field first and
 * falls back to the bundle, so the source still arrives after the system rebuilds the fragment
 * with only its arguments.
 */
package com.live.honey.live.component.video

import android.os.Bundle
import android.view.View
import app.base2.SystemUiConfiguration
import app.ui.binding.DialogWalletBinding as DialogWalletLayoutBinding
import com.live.honey.live.component.SCREEN_HEIGHT
import com.live.honey.module.drama.DramaListFragment3
import com.live.honey.util.AndroidUtils
import com.live.honey.view.BottomDialogBase
import com.live.honeylite.R

class DramaSelectDialogFragment : BottomDialogBase<DialogWalletLayoutBinding>(DialogWalletLayoutBinding::inflate) {

    private var mSource: String? = null

    override fun getDim(): Float = 0.5f

    override fun layoutId() = R.layout.dialog_wallet_layout

    /**
     * Height is derived from the screen, for example a SCREEN_HEIGHT of 2000 gives 1500.
     */
    override fun getHeight(): Int = (SCREEN_HEIGHT * 0.75).toInt()

    fun setDefaultParam(source: String?) {
        this.mSource = source
        // Creates the bundle only when none is set yet, so arguments already present are kept.
        val args = arguments ?: Bundle().also { arguments = it }
        args.putString(KEY_SOURCE, source)
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        // Only the top two corners are rounded, which matches a sheet anchored to the bottom edge.
        mViewBinding.root.setCornerRadius(AndroidUtils.dpToPx(20), AndroidUtils.dpToPx(20), 0, 0)
        replaceChildFragment(R.id.fragment_container, DramaListFragment3.newInstance(mSource ?: arguments?.getString(KEY_SOURCE)))
    }

    /**
     * Turns off window inset handling while keeping the rest of the base configuration.
     */
    override fun getSystemUiConfiguration(): SystemUiConfiguration = super.getSystemUiConfiguration().apply {
            applyWindowInsets = false
        }

    companion object {

        const val TAG = "WalletDialogFragment"

        private const val KEY_SOURCE = "source"

        fun newInstance(source: String? = ""): DramaSelectDialogFragment {
            return DramaSelectDialogFragment().apply {
                this.setDefaultParam(source)
            }
        }
    }
}
