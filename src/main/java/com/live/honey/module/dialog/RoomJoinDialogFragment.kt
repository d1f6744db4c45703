/*
 * Presents an invitation to join a room: the inviter's and the current user's avatars, a
 * four-column grid of mic seats, a join button and an optional auto-dismiss countdown. setJoinData
 * must supply data before loadData runs, otherwise the dialog dismisses itself. setupViews wires
 * the clicks, the grid and the seat adapter. loadData fills the views, then starts the entrance
 * animation and the timer. The timer reaches the fragment only through a weak reference to dismiss
 * it, and onDestroyView releases the timer, the avatar slots, the adapter host and the data.
 */
package com.live.honey.module.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import formatter.NameFormatter
import com.live.honey.bean.User
import com.live.honey.bean.im.alert.RoomJoinData
import app.ui.binding.ShareRoomJoinDialogBinding as DialogShareRoomJoinLayoutBinding
import com.live.honey.live.LiveReport
import com.live.honey.live.bean.LinkDataBean
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.OriginImageLoader
import com.live.honey.util.timer.CountDownTimer2
import com.live.honey.view.RippleView
import com.live.honey.view.SCImageView
import com.live.honey.view.ViewBindingFragment
import com.live.honeylite.R
import appcontext.AppContextHolder
import router.ActionRouter
import account.AccountManager2
import java.lang.ref.WeakReference
import app.animation.AvatarSlots
import app.animation.SlotConfigs
import app.monitor.TraceReporter
import decoration.GridSpacingItemDecoration
import app.base2.SystemUiConfiguration
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class RoomJoinDialogFragment : ViewBindingFragment<DialogShareRoomJoinLayoutBinding>(DialogShareRoomJoinLayoutBinding::inflate), View.OnClickListener {

    private var joinData: RoomJoinData? = null
    private var countDownTimer: CountDownTimer2? = null
    /**
     * Self reference read by the timer callback, so the anonymous timer needs no strong path to
     * the fragment. It is set in setupViews and cleared in onDestroyView.
     */
    private var fragmentRef: WeakReference<RoomJoinDialogFragment>? = null

    /**
     * Created on the first access of seatAdapter, which happens in setupViews.
     */
    private val seatAdapterLazy: Lazy<SeatAdapter> = lazy { SeatAdapter() }

    private val seatAdapter: SeatAdapter
        get() = seatAdapterLazy.value

    override fun layoutId(): Int {
        return R.layout.dialog_share_room_join_layout
    }

    fun setJoinData(data: RoomJoinData?) {
        joinData = data
    }

    /**
     * False is handed to the base dialog's cancelable setting.
     */
    override fun getCancelable(): Boolean = false

    override fun getDim(): Float = 0.5f

    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        // Starts from the base configuration and turns off only the window inset handling.
        return super.getSystemUiConfiguration().apply {
            applyWindowInsets = false
        }
    }

    override fun getWidthAndHeight(): IntArray {
        return intArrayOf(AndroidUtils.dpToPx(295), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        TraceReporter.startTrace("t_Ui_RoomJoinDialogFragment_onCreateView")
        // The stop call sits in also so the trace covers just the base inflation and ends before
        // the view is returned.
        val view = super.onCreateView(inflater, container, savedInstanceState).also {
            TraceReporter.stopTrace("t_Ui_RoomJoinDialogFragment_onCreateView")
        }
        return view
    }

    override fun setupViews(mRootView: View, savedInstanceState: Bundle?) {
        super.setupViews(mRootView, savedInstanceState)
        fragmentRef = WeakReference(this)
        TraceReporter.startTrace("t_Ui_RoomJoinDialogFragment_setupViews")
        mViewBinding.buttonBgView.setOnClickListener(this)
        mViewBinding.closeImage.setOnClickListener(this)
        // Four seats per row with 1dp spacing; false is passed as the decoration's edge flag.
        mViewBinding.recyclerView.layoutManager = GridLayoutManager(context, 4)
        mViewBinding.recyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                4, AndroidUtils.dpToPx(1), false
            )
        )

        // The adapter's host is set to this fragment before the adapter is attached, and it is
        // reset to null in onDestroyView.
        seatAdapter.`object` = this
        mViewBinding.recyclerView.adapter = seatAdapter
        mViewBinding.buttonBgSvga.startSVGAAnim("room_invite_btn.svga", 0)

        //analytics
        LiveReport.reportRoomJoinDialog("show_roomlist_popup", joinData?.subType)
        TraceReporter.stopTrace("t_Ui_RoomJoinDialogFragment_setupViews")
    }

    override fun loadData() {

        // With no join data there is nothing to show, so the dialog closes at once and nothing
        // below runs.
        val currentJoinData = joinData ?: run {
            dismiss()
            return
        }

        OriginImageLoader.origin(
            this, mViewBinding.bgImage,
            "https://s1.cdn.example/2025123001/3F/8A/3F8A80B9-6EE7-D7C9-F859-5140C909A60020251230.webp"
        )

        val user = currentJoinData.user

        user?.let {
            VoiceAvatarLoader.loadAvatarUrl(this, mViewBinding.inviteAvatarImage, it.avatar)

            AvatarSlots.showAvatar(mViewBinding.slotAvatarBorderInvite, mViewBinding.slotAvatarBorderInvite,
                it, SlotConfigs.createDefaultConfig())
        }

        AccountManager2.getCurrentUser()?.let { currentUser ->
            VoiceAvatarLoader.loadAvatarUrl(this, mViewBinding.selfAvatarImage, currentUser.avatar)

            AvatarSlots.showAvatar(mViewBinding.slotAvatarBorderSelf, mViewBinding.slotAvatarBorderSelf,
                currentUser, SlotConfigs.createDefaultConfig())
        }

        seatAdapter.setNewData(currentJoinData.micSeat)

        // Only a gender of exactly "F" picks the first icon; "M", null or a missing user all get
        // the second.
        val genderRes = if (user?.gender == "F") {
            R.drawable.icon_room_invite_homosexual
        } else {
            R.drawable.icon_room_invite_opposite_sex
        }
        mViewBinding.genderIcon.setImageResource(genderRes)
        mViewBinding.inviteNameText.text = NameFormatter.format(user?.nickname ?: "")


        // Without a button object, the join text, image and color stay as the layout defines them.
        currentJoinData.button?.let { button ->
            mViewBinding.joinRoomText.text = button.title
            OriginImageLoader.origin(this, mViewBinding.joinRoomImage, button.icon)
            // Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on anything else. A null color falls back to the
            // color_fe3666 resource.
            button.color?.let {
                mViewBinding.joinRoomText.setTextColor(Color.parseColor(it))
            } ?: run {
                mViewBinding.joinRoomText.setTextColor(AndroidUtils.getColor2(R.color.color_fe3666))
            }
        }

        // The animation and the countdown start last, after every view has its content.
        startEntranceAnimation()

        startCountdown()
    }

    private fun startEntranceAnimation() {
        val isRtl = AndroidUtils.isRtl(AppContextHolder.getContext())
        // The avatar is hidden first and the slide is posted to the view's queue, so it runs on a
        // later main-thread pass after this method returns.
        mViewBinding.inviteAvatarView.alpha = 0f
        mViewBinding.inviteAvatarView.post { animateSlideIn(isRtl) }
        mViewBinding.genderIcon.alpha = 0f
        mViewBinding.genderIcon.scaleX = 0.6f
        mViewBinding.genderIcon.scaleY = 0.6f
        // With a 160ms delay and a 240ms duration, the gender icon grows from 0.6 to full size
        // while fading in, finishing about 400ms after the start. The overshoot interpolator lets
        // the scale pass 1 briefly.
        mViewBinding.genderIcon.animate()
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
            .setStartDelay(160L)
            .setDuration(240L)
            .setInterpolator(OvershootInterpolator())
            .start()
    }

    private fun animateSlideIn(isRtl: Boolean) {
        mViewBinding.inviteAvatarView.alpha = 1f
        // The avatar starts 25dp away and springs back to 0. It starts left of its place (negative
        // offset) in left-to-right layouts and right of it in right-to-left ones.
        val offset = AndroidUtils.dpToPx(25).toFloat()
        mViewBinding.inviteAvatarView.translationX = if (isRtl) offset else -offset
        mViewBinding.inviteAvatarView.animate()
            .translationX(0f)
            .setDuration(250L)
            .setInterpolator(OvershootInterpolator())
            .start()
    }

    private fun startCountdown() {
        // countdown is in seconds. Zero, a negative value or a missing value skips the timer
        // entirely, so the dialog stays until tapped. For a countdown of 5, the timer is set to
        // 5000ms and ticks every 1000ms.
        val duration = joinData?.countdown ?: 0
        if (duration > 0) {
            if (countDownTimer == null) {
                countDownTimer = object : CountDownTimer2() {

                    // Dismisses through the weak reference when the remaining time reaches 0. If
                    // the fragment is gone, get returns null and nothing happens.
                    override fun onTick(elapsedMillis: Long, remainingMillis: Long) {
                        if (remainingMillis == 0L) {
                            fragmentRef?.get()?.dismiss()
                        }
                    }
                }
            }
            countDownTimer?.setCountDownInterval(1000L)
            countDownTimer?.setCountDownTime(duration * 1000L)
            // start is called only when the timer reports isCancelled as true; otherwise just its
            // interval and total time are updated.
            if (countDownTimer?.isCancelled == true) {
                countDownTimer?.start()
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.button_bg_view -> {
                // The route and the click report happen only for a non-empty action, but the
                // dialog dismisses in every case.
                if (!TextUtils.isEmpty(joinData?.action)) {
                    ActionRouter.route(activity, joinData?.action)
                    LiveReport.reportRoomJoinDialog("click_roomlist_popup", joinData?.subType)
                }
                dismiss()
            }
            R.id.close_iv -> dismiss()
        }
    }

    /**
     * The avatar slots, the adapter host and the self reference are cleared before calling
     * super.onDestroyView. The timer is released and the data dropped afterwards.
     */
    override fun onDestroyView() {
        AvatarSlots.clear(mViewBinding.slotAvatarBorderInvite)
        AvatarSlots.clear(mViewBinding.slotAvatarBorderSelf)
        seatAdapter.`object` = null
        fragmentRef?.clear()
        fragmentRef = null
        super.onDestroyView()
        countDownTimer?.release()
        countDownTimer = null
        joinData = null
    }

    /**
     * Binds mic-seat entries. It starts with no data until loadData calls setNewData with the seat
     * list.
     */
    class SeatAdapter : BaseQuickAdapter<LinkDataBean, BaseViewHolder>(R.layout.layout_share_room_seat_view, null) {

        override fun convert(holder: BaseViewHolder, item: LinkDataBean?) {
            item?.let {
                val avatarView = holder.getView<SCImageView>(R.id.avatar_view)
                val strokeView = holder.getView<ImageView>(R.id.stroke_view)
                val rippleView = holder.getView<RippleView>(R.id.ripple_view)
                // A seat whose user has an empty or null uid renders as empty: a fixed seat image,
                // no stroke background, no avatar, and setGone(empty_iv, true). Occupied seats
                // pass false instead.
                if (hasNoUid(it.user)) {
                    holder.setGone(R.id.empty_iv, true)
                    strokeView?.setImageResource(R.drawable.icon_seat_normal_bg)
                    strokeView?.background = null
                    avatarView?.setImageDrawable(null)
                } else {
                    VoiceAvatarLoader.loadAvatarUrl(mObject, avatarView, it.user?.avatar)
                    // Only "M" gets the male stroke; any other gender, including null, gets the
                    // female one.
                    if (TextUtils.equals(it.user?.gender, "M")) {
                        strokeView?.setBackgroundResource(R.drawable.bg_gender_male_stroke_shape)
                    } else {
                        strokeView?.setBackgroundResource(R.drawable.bg_gender_female_stroke_shape)
                    }
                    rippleView?.apply {
                        setMaxRadius(AndroidUtils.dpToPx(30))
                        // -1 as an ARGB int is opaque white. The max radius is 30dp converted to
                        // pixels.
                        setPointColor(-1)
                        onFraction(20F)
                    }
                    holder.setGone(R.id.empty_iv, false)
                }
            }
        }

        private fun hasNoUid(user: User?): Boolean {
            return TextUtils.isEmpty(user?.uid)
        }

        /**
         * Releases the seat's ripple view when the holder is recycled, after the base handling.
         */
        override fun onViewRecycled(holder: BaseViewHolder) {
            super.onViewRecycled(holder)
            val rippleView = holder.getView<RippleView>(R.id.ripple_view)
            rippleView?.release()
        }
    }
}
