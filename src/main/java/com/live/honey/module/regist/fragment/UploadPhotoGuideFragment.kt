/*
 * Shows the photo-upload guide step of registration: view creation wires the next button and loads
 * a remote guide image. Clicking the next button only forwards to the listener's onNextStep, so
 * nothing happens while no listener is set.
 */
package com.live.honey.module.regist.fragment

import android.view.View
import app.ui.binding.UploadPhotoGuideBinding
import callback3.BirthdateSelectListener
import com.live.honey.base.ktx.BaseLazyFragment
import com.live.honey.util.glide.OriginImageLoader
import com.live.honeylite.R
import app.match.MatchRepository

class UploadPhotoGuideFragment : BaseLazyFragment<UploadPhotoGuideBinding>(UploadPhotoGuideBinding::inflate), View.OnClickListener {

    private var listener: BirthdateSelectListener? = null

    fun setListener(listener: BirthdateSelectListener?) {
        this.listener = listener
    }

    override fun initOnCreateView() {
        super.initOnCreateView()
        mBinding.nextButton.setOnClickListener(this)
        OriginImageLoader.origin(
            this,
            mBinding.guideImage00,
            "https://s1.cdn.example/2024102502/09/85/09856891-54A0-8775-6563-CE39E429012120241025.webp"
        )
    }

    override fun loadData() {
        // Runs on the lazy load, after view creation, so mBinding is already available when the
        // button is marked selected.
        MatchRepository.preloadCards()
        mBinding.nextButton.isSelected = true
    }

    override fun onClick(view: View) {
        if (view.id == R.id.registerUploadPhotoGuideNextBtn) {
            listener?.onNextStep()
        }
    }

}
