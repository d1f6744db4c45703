/*
 * A fixed 180 by 180 dp dialog fragment that the user cannot cancel and that has no dim, showing
 * user info for one gift. setData must be called before setupViews runs, because setupViews passes
 * the stored GiftInfoBean to userInfoView.
 */
package com.live.honey.live.component.productanim

import android.os.Bundle
import android.view.View
import app.ui.binding.EffectUserViewBinding as LayoutEffectUserViewBinding
import com.live.honey.live.bean.GiftInfoBean
import com.live.honey.util.AndroidUtils
import com.live.honey.view.ViewBindingFragment
import com.live.honeylite.R

class ProductAnimUserDialog :
    ViewBindingFragment<LayoutEffectUserViewBinding>(LayoutEffectUserViewBinding::inflate) {

    /**
     * Stays null, and is passed on as null, if setData was never called.
     */
    private var mGiftInfoBean: GiftInfoBean? = null

    override fun getCancelable(): Boolean {
        return false
    }

    override fun getDim(): Float {
        return 0f
    }

    override fun getWidthAndHeight(): IntArray {
        return intArrayOf(
            AndroidUtils.dpToPx(180),
            AndroidUtils.dpToPx(180)
        )
    }

    override fun layoutId(): Int {
        return R.layout.layout_effect_user_view
    }

    fun setData(giftInfoBean: GiftInfoBean) {
        mGiftInfoBean = giftInfoBean
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        mViewBinding.userInfoView.setData(mGiftInfoBean)
    }
}
