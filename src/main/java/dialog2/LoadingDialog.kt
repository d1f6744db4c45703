/*
 * Shows a non-cancelable loading dialog, 120dp on each side with a 0.3 dim, that runs the
 * anim_loading_rotate animation on its loading view. The animation starts once the views are set
 * up and is cancelled and cleared when the view is destroyed, so it does not outlive the dialog's
 * views.
 */
package dialog2

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.live.honey.util.AndroidUtils
import com.live.honey.view.ViewBindingFragment
import com.live.honeylite.R
import app.ui.binding.LoadingDialogBinding as LayoutLoadingDialogBinding

class LoadingDialog : ViewBindingFragment<LayoutLoadingDialogBinding>(LayoutLoadingDialogBinding::inflate) {

    @JvmField
    var animation: Animation? = null

    /**
     * Both sizes are 120dp, converted to pixels for the current screen density.
     */
    override fun getWidthAndHeight(): IntArray = intArrayOf(AndroidUtils.dpToPx(120), AndroidUtils.dpToPx(120))

    override fun getDim(): Float = 0.3f

    override fun getCancelable(): Boolean {
        return false
    }

    override fun layoutId(): Int {
        return R.layout.layout_loading_dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the base teardown, so any running animation is cancelled along with the view.
        stopAnimation()
    }
    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        startAnimation()
    }
    fun stopAnimation() {
        animation?.cancel()
        // Dropping the reference means a later startAnimation loads a new animation instead of
        // reusing a cancelled one.
        animation = null
    }

    fun startAnimation() {
        // Skips starting when the fragment is not attached, because loading the animation needs
        // its context.
        if (!this.isAdded) {
            return
        }
        animation = AnimationUtils.loadAnimation(context, R.anim.anim_loading_rotate)
        mViewBinding.loadingView.startAnimation(animation)
    }

}
