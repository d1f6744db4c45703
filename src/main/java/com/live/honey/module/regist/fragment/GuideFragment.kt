/*
 * Shows a registration guide screen with an image and an optional SVGA animation, and moves the
 * flow on when next is tapped. bindGuide shows the bean's guideImage or the bundled default image.
 * It plays the animation when needSelectCountry is true or no bean is given.
 */
package com.live.honey.module.regist.fragment

import android.text.TextUtils
import android.view.View
import callback3.BirthdateSelectListener
import com.live.honey.base.ktx.BaseLazyFragment
import com.live.honey.bean.PredictionAreaBean
import app.ui.binding.GuideFragmentBinding as FragmentGuideBinding
import com.live.honey.util.glide.OriginImageLoader
import com.live.honeylite.R

class GuideFragment : BaseLazyFragment<FragmentGuideBinding>(FragmentGuideBinding::inflate), View.OnClickListener {
    var callback: BirthdateSelectListener? = null

    override fun loadData() {
    }

    fun bindGuide(bean: PredictionAreaBean?) {
        // A call made while the fragment is not added or not visible is dropped, not deferred.
        if (!isAdded || !mIsVisible) {
            return
        }
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.guideImage)) {
                OriginImageLoader.origin(this, mBinding.guideIv, bean.guideImage)
            } else {
                mBinding.guideIv.setImageResource(R.drawable.icon_register_guide)
            }
            // needSelectCountry is nullable; null or false leaves the animation off.
            if (bean.needSelectCountry == true) {
                mBinding.guideSvgaView.startSVGAAnim("register_guide.svga", 0)
            }
        } else {
            mBinding.guideIv.setImageResource(R.drawable.icon_register_guide)
            mBinding.guideSvgaView.startSVGAAnim("register_guide.svga", 0)
        }
    }

    override fun initOnCreateView() {
        super.initOnCreateView()
        mBinding.nextBtn.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.next_btn -> {
                // The next button only forwards to the callback; it does not check anything on
                // this screen.
                callback?.onNext()
            }
        }
    }
}
