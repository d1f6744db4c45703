/*
 * Shows a server-pushed notice pinned to the top of the screen, full width and as tall as its
 * content. setData must come before the views are set up, because setupViews reads data only once.
 * With null data the texts stay empty. The whole notice and its button share one click handler,
 * which routes to the notice's action and then dismisses.
 */
package com.live.honey.module.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import app.ui.binding.DialogTopUniversalBinding
import com.live.honey.bean.im.alert.TopUniversalData
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honey.view.ViewBindingFragment
import com.live.honeylite.R
import router.ActionRouter

/**
 * Notice shown at the top of the screen for a server push: avatar, title, subtitle and an
 * optional button. A tap routes to the notice's action and closes it.
 */
class TopUniversalDialog :
    ViewBindingFragment<DialogTopUniversalBinding>(DialogTopUniversalBinding::inflate),
    View.OnClickListener {

    private var data: TopUniversalData? = null

    fun setData(data: TopUniversalData?) {
        this.data = data
    }

    override fun layoutId(): Int = R.layout.dialog_top_universal

    override fun getGravity(): Int = Gravity.TOP

    override fun getWidthAndHeight(): IntArray =
        intArrayOf(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        VoiceAvatarLoader.loadAvatarUrl(this, mViewBinding.avatarIv, data?.avatar)
        mViewBinding.titleTv.text = data?.title
        mViewBinding.subTitleTv.text = data?.subTitle
        val buttonTitle = data?.button?.title
        mViewBinding.buttonTv.text = buttonTitle
        // An empty or missing button title hides the button. For example, a push with no button
        // shows only the avatar and texts.
        mViewBinding.buttonTv.visibility = if (TextUtils.isEmpty(buttonTitle)) View.GONE else View.VISIBLE
        mViewBinding.root.setOnClickListener(this)
        mViewBinding.buttonTv.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // The root and the button both land here, so either tap takes the same route.
        ActionRouter.route(context, data?.action)
        dismiss()
    }
}
