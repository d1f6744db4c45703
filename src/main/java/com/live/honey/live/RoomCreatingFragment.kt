/*
 * Shows the room-creating transition screen: it reads the created room and its background URL from
 * the fragment arguments, fills the card views, and fades the card in. After the same delay as the
 * fade, it switches to the "created" state: it hides the GIF, shows the SVGA and the OK button,
 * swaps the texts and starts two endlessly repeating shimmer sweeps. Pressing OK asks the hosting
 * LiveActivity to switch fragments and passes it the room id and background. Every animator is
 * kept in a field so onDestroyView can cancel it. The root component is created lazily and bound
 * to a dispatcher registered under this screen's own name.
 */
package com.live.honey.live

import android.animation.ObjectAnimator
import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.coroutines.CoroutineErrorHandler
import app.base2.SystemUiConfiguration
import app.ui.binding.LiveCreatingBinding
import com.live.honey.live.base.AbsLiveComponentFragment
import com.live.honey.live.base.component.RootComponent
import com.live.honey.live.bean.CreateRoomBean
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.util.glide.OriginImageLoader
import com.live.honey.util.glide.RoomImageLoader
import com.live.honey.util.lang.LocalManageUtil
import com.live.honeylite.R
import com.welvavik.core.common.component.dispatcher.CmpDispatcher
import com.welvavik.core.util.utilcode.util.ScreenUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RoomCreatingFragment :
    AbsLiveComponentFragment<LiveCreatingBinding>(LiveCreatingBinding::inflate), View.OnClickListener {

    companion object {
        private const val NAME_DISPATCHER_CREATING = "NAME_DISPATCHER_CREATING"

        /**
         * Used both as the fade-in duration and as the delay before the created state, so the swap
         * happens just as the fade finishes.
         */
        private const val ANIM_TIME = 1800L
    }

    private var mRoomInfo: CreateRoomBean? = null
    private var mAlpha: ObjectAnimator? = null
    private var mTopAnimator: ObjectAnimator? = null
    private var mBottomAnimator: ObjectAnimator? = null
    private var mRoomBgUrl: String? = null
    private var mRoomId: String? = null

    override fun initOnCreateView() {
        super.initOnCreateView()

        arguments?.let {
            // The safe cast gives null when the extra is missing or has another type. Every room
            // field shown in loadData then becomes null.
            mRoomInfo = it.getSerializable("EXTRA_KEY_ROOM_INFO") as? CreateRoomBean?
            mRoomBgUrl = it.getString("EXTRA_KEY_ROOM_BG_URL")
            // Kept separately because onClick passes it on to the next fragment.
            mRoomId = mRoomInfo?.roomId
        }
        mBinding.okBtn.setOnClickListener(this)
    }

    private fun loadData() {
        startAlphaView()
        ImgLoadUtil.loadIntoViewLocalGif(this, mBinding.gifAnimIv, R.drawable.icon_room_creating_anim)
        mBinding.roomCreatedSvga.startSVGAAnim("room_created.svga", 0)
        // The background is loaded only for a non-empty URL. Otherwise bgView keeps whatever its
        // layout gives it.
        if (!TextUtils.isEmpty(mRoomBgUrl)) {
            OriginImageLoader.origin(this, mBinding.bgView, mRoomBgUrl)
        }
        RoomImageLoader.cover(this, mBinding.roomCover, mRoomInfo?.roomInfo?.cover, AndroidUtils.dpFloatToPx(4.4f))
        mBinding.tvRoomName.text = mRoomInfo?.roomInfo?.title
        VoiceAvatarLoader.loadAvatarUrl(this, mBinding.userAvatar, mRoomInfo?.roomInfo?.master?.avatar)
        mBinding.tvUserName.text = mRoomInfo?.roomInfo?.master?.nickname
        ImgLoadUtil.loadIntoView(this, mBinding.countryFlagIv, mRoomInfo?.roomInfo?.country?.flag)
        mBinding.countryNameTv.text = mRoomInfo?.roomInfo?.country?.countryName
        mBinding.roomCreatingTitleTv.text = AndroidUtils.getString(R.string.text_room_creating_title)
        mBinding.roomCreatingDescTv.text = AndroidUtils.getString(R.string.text_room_creating_desc)
    }

    /**
     * It cancels and clears the field only while the animator is running. A finished animator
     * stays referenced until the next start call replaces it.
     */
    private fun releaseAlphaAnimator() {
        if (mAlpha != null && mAlpha!!.isRunning) {
            mAlpha?.cancel()
            mAlpha = null
        }
    }

    private fun releaseBottomAnimator() {
        if (mBottomAnimator != null && mBottomAnimator!!.isRunning) {
            mBottomAnimator?.cancel()
            mBottomAnimator = null
        }
    }

    private fun releaseTopAnimator() {
        if (mTopAnimator != null && mTopAnimator!!.isRunning) {
            mTopAnimator?.cancel()
            mTopAnimator = null
        }
    }

    private fun startAlphaView() {
        releaseAlphaAnimator()
        mAlpha = ObjectAnimator.ofFloat(mBinding.itemView, "alpha", 0.0f, 1f)
        mAlpha?.run {
            duration = ANIM_TIME
            start()
        }
    }

    private fun startShimmerAnimation() {
        mBinding.itemView.radius = AndroidUtils.dpToPx(10).toFloat()
        // Sweep distance is the screen width plus 150dp minus 64dp. For example, on a 360dp-wide
        // screen the shimmer travels 446dp.
        val endTopValue = ScreenUtils.getScreenWidth() + AndroidUtils.dpToPx(150) - AndroidUtils.dpToPx(64)
        releaseTopAnimator()
        // When the language is Arabic, the sweep runs toward negative X so it follows the
        // right-to-left layout.
        mTopAnimator = if (LocalManageUtil.languageIsAR()) {
            ObjectAnimator.ofFloat(mBinding.ivTopShimmer, View.TRANSLATION_X, 0f, -endTopValue.toFloat())
        } else {
            ObjectAnimator.ofFloat(mBinding.ivTopShimmer, View.TRANSLATION_X, 0f, endTopValue.toFloat())
        }
        mTopAnimator?.run {
            duration = 3000
            // Infinite RESTART repeats mean only releaseTopAnimator stops this sweep.
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
            start()
        }
        // The bottom shimmer travels 20dp farther than the top one, for example 466dp on a
        // 360dp-wide screen.
        val endBottomValue = ScreenUtils.getScreenWidth() + AndroidUtils.dpToPx(170) - AndroidUtils.dpToPx(64)
        releaseBottomAnimator()
        mBottomAnimator = if (LocalManageUtil.languageIsAR()) {
            ObjectAnimator.ofFloat(mBinding.ivBottomShimmer, View.TRANSLATION_X, 0f, -endBottomValue.toFloat())
        } else {
            ObjectAnimator.ofFloat(mBinding.ivBottomShimmer, View.TRANSLATION_X, 0f, endBottomValue.toFloat())
        }
        mBottomAnimator?.run {
            duration = 3000
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
            start()
        }
    }

    private var mRootComponent: RootComponent? = null
    override fun getRootComponent(): RootComponent {
        // The current dispatcher is set on every call, even when the component already exists.
        CmpDispatcher.setCurrentDispatcher(NAME_DISPATCHER_CREATING)
        if (mRootComponent == null) {
            mRootComponent = RootComponent(mContext as Activity).apply {
                attachRootUi(TAG)//绑定UI到Activity
                attachTraceRoot(mComponentTraceRoot)
                attachToDispatcher(CmpDispatcher.obtain(NAME_DISPATCHER_CREATING))
            }
        }
        return mRootComponent!!
    }

    override fun getRootComponentIfExist(): RootComponent? {
        return mRootComponent
    }

    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        val systemUiConfiguration = super.getSystemUiConfiguration()
        // Adds navigation-bar inset padding to the OK button so it sits above the system bar.
        systemUiConfiguration.paddingNavigationBarWindowInsetsViews.add(mBinding.okBtn)
        return systemUiConfiguration
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the component from its named dispatcher, then cancels any running animators.
        mRootComponent?.detachFromDispatcher()
        releaseTopAnimator()
        releaseBottomAnimator()
        releaseAlphaAnimator()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadData()
        // The coroutine runs in the fragment's lifecycle scope, and errors go to
        // CoroutineErrorHandler.
        lifecycleScope.launch(CoroutineErrorHandler(-1, "")) {
            delay(ANIM_TIME)

            // After the delay the fragment may no longer be alive, so it stops here before
            // touching any views.
            if (!this@RoomCreatingFragment.isAlive()) {
                return@launch
            }
            mBinding.gifAnimIv.visibility = View.GONE
            mBinding.roomCreatedSvga.visibility = View.VISIBLE
            mBinding.okBtn.visibility = View.VISIBLE
            mBinding.roomCreatingTitleTv.text = AndroidUtils.getString(R.string.text_room_created_title)
            mBinding.roomCreatingDescTv.text = AndroidUtils.getString(R.string.text_room_created_desc)
            startShimmerAnimation()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Fragment index 3 is given the room id and background URL that were read from the
            // arguments.
            R.id.ok_btn -> {
                (mContext as? LiveActivity)?.switchFragment(3, mRoomId, roomBg = mRoomBgUrl)
            }
        }
    }
}
