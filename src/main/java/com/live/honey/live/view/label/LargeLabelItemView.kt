/*
 * Renders one label in its full style: a nine-patch background image, an icon, a title and an
 * optional lighting animation. setData fills these from a single User.LabelsBean and can be called
 * again on the same view.
 */
package com.live.honey.live.view.label

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.LargeLabelViewBinding
import com.live.honey.bean.User
import com.live.honey.util.glide.ImgLoadUtil
import java.lang.ref.WeakReference

/**
 * 完整样式标签展示View
 */
class LargeLabelItemView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    private val viewBinding = LargeLabelViewBinding.inflate(LayoutInflater.from(getContext()), this)

    fun setData(item: User.LabelsBean) {
        ImgLoadUtil.loadNinePatchBackground(context, WeakReference<View>(viewBinding.bgIv), item.fullBg)
        ImgLoadUtil.loadIntoViewNone(context, viewBinding.iconIv, item.fullIcon)

        viewBinding.titleTv.text = item.fullTitle

        // Visibility is set in both branches, so a view rebound with a non-flashing item hides the
        // animation again; starting it is posted, so it runs after this setData call returns.
        if (item.fullFlash) {
            viewBinding.lightingAnimationView.visibility = View.VISIBLE
            viewBinding.lightingAnimationView.post { viewBinding.lightingAnimationView.startLighting() }
        } else {
            viewBinding.lightingAnimationView.visibility = View.GONE
        }
    }
}
