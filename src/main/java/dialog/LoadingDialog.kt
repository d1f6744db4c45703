/*
 * Non-cancelable 100 by 100 dp loading dialog that spins loadingView while it is shown. The
 * rotation starts when the views are set up and is cancelled after the view is destroyed.
 */
package dialog

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import app.ui.binding.PublishMomentPostingBinding as DialogPublishMomentPostingLayoutBinding
import com.live.honey.util.AndroidUtils
import com.live.honey.view.ViewBindingFragment
import com.live.honeylite.R

class LoadingDialog : ViewBindingFragment<DialogPublishMomentPostingLayoutBinding>(DialogPublishMomentPostingLayoutBinding::inflate) {

    private var rotateAnimation: Animation? = null

    override fun getDim(): Float = 0.3f

    override fun layoutId(): Int = R.layout.dialog_publish_moment_posting_layout

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        startLoadingAnimation()
    }

    fun startLoadingAnimation() {
        // A fragment that is not added gets no animation, because loading it needs a context.
        if (!isAdded) return
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_loading_rotate)
        mViewBinding.loadingView.startAnimation(rotateAnimation)
    }

    private fun stopLoadingAnimation() {
        rotateAnimation?.cancel()
        rotateAnimation = null
    }

    override fun getCancelable(): Boolean = false

    override fun getWidthAndHeight(): IntArray {
        return intArrayOf(AndroidUtils.dpToPx(100), AndroidUtils.dpToPx(100))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling and clearing the animation keeps a later startLoadingAnimation from reusing
        // it.
        stopLoadingAnimation()
    }
}
