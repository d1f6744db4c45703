/*
 * Shows the outcome of a wheel game as a non-cancelable, half-dimmed dialog that closes itself
 * after a five-second countdown. setData must run before the view is set up, because initView
 * reads the winner, products and winner flag that setData stores. setupViews calls initView, which
 * binds the views and always fills the horizontal reward list. Only when the current account is
 * the winner does it also fill the joiner avatar list and the winner's gift preview. The send-gift
 * button issues WheelSendGiftRequest and forwards the returned chat fields to LiveChatHandler and
 * the gift messages to the event bus. onDestroyView stops the animation, detaches both adapters,
 * and cancels and releases the timer.
 */
package com.live.honey.live.component.game.wheel

import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RouletteResultBinding
import account.AccountManager2
import com.tortaria.svgaplayer.view.SVGAImageView
import com.live.honey.live.bean.BuyProductBean
import com.live.honey.live.bean.RoomProfileFullBean
import com.live.honey.live.bean.WheelDataBean
import com.live.honey.live.bean.WheelRole
import com.live.honey.live.component.chat.LiveChatHandler
import com.live.honey.live.component.game.LiveGameReport
import com.live.honey.live.proto.PbRoomMsgUtil
import com.live.honey.live.request.WheelSendGiftRequest
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.EffectImageLoader
import com.live.honey.util.glide.OriginImageLoader
import com.live.honey.util.glide.UserImageLoader
import com.live.honey.util.timer.CountDownTimer2
import com.live.honey.view.SCLinearLayoutManager
import com.live.honey.view.ViewBindingFragment
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import eventbus.EventBusHelper as EventDispatcher
import formatter.NameFormatter
import decoration.SpaceItemDecoration
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder
import java.util.Locale

/**
 * 轮盘的结果弹框
 *
 */
class WheelResultDialog : ViewBindingFragment<RouletteResultBinding>(RouletteResultBinding::inflate),
    View.OnClickListener {
    /**
     * Shown only for the winner; initView sets it to GONE for everyone else.
     */
    private var wheelResultWinnerOperateView: View? = null
    private var winnerSendGiftCountTv: TextView? = null
    private var winnerSendGiftIv: ImageView? = null
    /**
     * Set in setData to the product count, or 0 when the bean has no product list.
     */
    private var rewardCount = 0
    private var sendGiftView: View? = null
    private var wheelData: WheelDataBean? = null
    private var fullBean: RoomProfileFullBean? = null
    private var avatarView: ImageView? = null
    private var closeView: View? = null
    private var rewardRecyclerView: RecyclerView? = null
    private var nameView: TextView? = null
    private var userRecyclerView: RecyclerView? = null
    private var turnTableUser: WheelRole? = null
    private var products: MutableList<WheelDataBean.RouletteProduct>? = null
    /**
     * Computed in setData by checking the winner's uid against the signed-in account. It gates the
     * operate view, the joiner list and the gift preview.
     */
    private var isWinner: Boolean = false
    private var isOwner = false
    /**
     * Built lazily by initCountdown, then cancelled, released and set back to null in
     * onDestroyView, so a recreated view gets a fresh timer.
     */
    private var mCountDownTimer: CountDownTimer2? = null
    private var countdownDismissTv: TextView? = null
    private var wheelResultWinnerAvatarSvga: SVGAImageView? = null

    /**
     * Ticks every second for SHOW_TIME. Each tick shows the remaining whole seconds by integer
     * division, so a remain of 3400 ms shows "3s". The timer is started only when isCancelled()
     * reports true.
     */
    private fun initCountdown() {
        if (mCountDownTimer == null) {
            mCountDownTimer =
                object : CountDownTimer2(DateUtils.SECOND_IN_MILLIS, SHOW_TIME) {
                    override fun onTick(elapsedTime: Long, remain: Long) {
                        if (countdownDismissTv != null) {
                            countdownDismissTv!!.text = ("${remain / DateUtils.SECOND_IN_MILLIS}s")
                        }
                        // Reaching zero does not dismiss directly. It cancels the timer, and the
                        // cancel callback performs the dismissal.
                        if (remain == 0L) {
                            cancel()
                        }
                    }

                    // Also reached when onDestroyView cancels the timer. The isShowing and isAdded
                    // checks keep dismiss from running on a dialog that is already going away.
                    override fun onCancel() {
                        if (isShowing() && isAdded()) {
                            dismiss()
                        }
                    }
                }
        }
        if (mCountDownTimer != null && mCountDownTimer!!.isCancelled()) {
            if (mCountDownTimer != null) {
                mCountDownTimer!!.start()
            }
        }
    }

    /**
     * Passing this fragment to the adapter as its mObject lets its image loads be owned by the
     * fragment. onDestroyView sets it back to null.
     */
    private fun initRewardRecyclerView() {
        val layoutManager: RecyclerView.LayoutManager =
            SCLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL)
        if (rewardRecyclerView != null) rewardRecyclerView!!.layoutManager = layoutManager
        mJoinerAdapter.setObject(this)
        if (rewardRecyclerView != null) rewardRecyclerView!!.adapter = mJoinerAdapter
        if (rewardRecyclerView != null) {
            rewardRecyclerView!!.addItemDecoration(
                SpaceItemDecoration(
                    AndroidUtils.dpToPx(2), AndroidUtils.dpToPx(2), true
                )
            )
        }
        mJoinerAdapter.setNewData(products)
    }

    /**
     * Both adapters are lazy fragment fields, so they outlive a destroyed view. That is why
     * onDestroyView clears their owner and detaches them from the lists.
     */
    private val mUserAdapter: UserAdapter by lazy {
        UserAdapter()
    }
    private val mJoinerAdapter:JoinerAdapter by lazy {
        JoinerAdapter()
    }
    /**
     * Without data or a joiner list, this returns before setting a layout manager or adapter, so
     * the user list stays empty.
     */
    private fun initUserRecyclerView() {
        if (wheelData == null) return
        if (wheelData!!.joiners == null) return
        val layoutManager: RecyclerView.LayoutManager =
            SCLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL)
        if (userRecyclerView != null) userRecyclerView!!.layoutManager = layoutManager
        mUserAdapter.setObject(this)
        if (userRecyclerView != null) userRecyclerView!!.adapter = mUserAdapter
        if (userRecyclerView != null) {
            userRecyclerView!!.addItemDecoration(
                SpaceItemDecoration(
                    AndroidUtils.dpToPx(2), AndroidUtils.dpToPx(2), true
                )
            )
        }
        mUserAdapter.setNewData(if (wheelData == null) null else wheelData!!.joiners)
    }

    private fun initView() {
        closeView = mViewBinding.closeView
        avatarView = mViewBinding.avatarView
        wheelResultWinnerAvatarSvga = mViewBinding.wheelResultWinnerAvatarSvga
        nameView = mViewBinding.winnerNameView
        rewardRecyclerView = mViewBinding.rewardRecyclerView
        sendGiftView = mViewBinding.sendGiftView
        userRecyclerView = mViewBinding.userRecyclerView
        wheelResultWinnerOperateView = mViewBinding.wheelResultWinnerOperateView
        winnerSendGiftIv = mViewBinding.winnerSendGiftIv
        winnerSendGiftCountTv = mViewBinding.winnerSendGiftCountTv
        countdownDismissTv = mViewBinding.countdownDismissTv
        if (closeView != null) closeView!!.setOnClickListener(this)
        if (sendGiftView != null) sendGiftView!!.setOnClickListener(this)
        if (wheelResultWinnerOperateView != null) {
            // Non-winners never see the winner's operate area, and the joiner list and gift
            // preview below are never filled for them.
            wheelResultWinnerOperateView!!.visibility = if (isWinner) View.VISIBLE else View.GONE
        }
        initRewardRecyclerView()
        if (isWinner) {
            initUserRecyclerView()
            initWinnerGiftView()
        }
        if (wheelResultWinnerAvatarSvga != null) {
            wheelResultWinnerAvatarSvga!!.startSVGAAnim("wheel_winner_avatar.svga", 0)
        }
        // The avatar and nickname both come from the winner stored by setData. With no winner,
        // both views stay as inflated.
        if (turnTableUser != null) {
            UserImageLoader.avatar(this, avatarView, turnTableUser?.avatar)
            if (nameView != null) {
                nameView!!.text = NameFormatter.format(if (turnTableUser == null) null else turnTableUser!!.nickname)
            }
        }
        initCountdown()
    }

    /**
     * Exits quietly when there is no winner gift. Otherwise it loads the gift image and writes its
     * send count.
     */
    private fun initWinnerGiftView() {
        if (wheelData == null) return
        if (wheelData!!.winnerSendGift == null) return
        EffectImageLoader.giftWall(
            this,
            winnerSendGiftIv,
            if (wheelData == null) null else wheelData!!.winnerSendGift?.giftImg
        )
        if (winnerSendGiftCountTv != null) {
            // Locale.ENGLISH keeps %d in ASCII digits whatever the device locale is.
            winnerSendGiftCountTv!!.text = String.format(
                Locale.ENGLISH,
                "%d", if (wheelData == null) null else wheelData!!.winnerSendGift?.sendCount
            )
        }
    }

    /**
     * Taps outside cannot close the dialog. It closes only through the close button or the
     * countdown, drawn full width over a 50% dim.
     */
    override fun getCancelable(): Boolean = false
    override fun getDim(): Float = 0.5f

    override fun getWidthAndHeight(): IntArray {
            return intArrayOf(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        }

    override fun layoutId(): Int {
        return R.layout.dialog_roulette_result
    }

    /**
     * Clicks are ignored unless the dialog is showing and attached. The close view dismisses, and
     * the send-gift view sends the winner gift.
     */
    override fun onClick(v: View) {
        if (isShowing() && isAdded()) {
            val id = v.id
            if (id == R.id.close_view) {
                dismiss()
            } else if (id == R.id.send_gift_view) {
                if (fullBean == null) return
                if (wheelData == null) return
                // The button is disabled and faded to 40% alpha before the request is sent, and
                // nothing in this class re-enables it. As a result, each dialog issues at most one
                // send.
                if (sendGiftView != null) sendGiftView!!.setEnabled(false)
                if (sendGiftView != null) sendGiftView!!.setAlpha(0.4f)
                WheelSendGiftRequest(fullBean!!.showId, fullBean!!.roomId, wheelData!!.gameId).holdBy(this)
                    .execute(object : ApiCallback<BuyProductBean?>() {
                        override fun onSuccess(it: Int, result: BuyProductBean?) {
                            super.onSuccess(it, result)
                            if (result != null) {
                                if (fullBean != null) {
                                    // Each returned chat field is stamped with this room's id and
                                    // the current account as sender before it is handed to
                                    // LiveChatHandler.
                                    val chatFieldsList = result.chatFieldsList
                                    if (chatFieldsList != null) {
                                        for (fields in chatFieldsList) {
                                            fields.mRoomId = fullBean?.roomId
                                            fields.senderId = AccountManager2.getUid2()
                                            LiveChatHandler.sendChatPB(fields)
                                        }
                                    }
                                }
                                // Each protobuf field is turned into a gift message. Null
                                // conversions are skipped, and the rest are posted on the event
                                // bus for other room components.
                                val pbFieldsList = result.pbFieldsList
                                if (pbFieldsList != null) {
                                    for (fields in pbFieldsList) {
                                        val pbGift = PbRoomMsgUtil.createPbGift(fields)
                                        if (pbGift != null) {
                                            EventDispatcher.post(pbGift)
                                        }
                                    }
                                }
                            }
                        }
                    })
                // The report fires right after the request is issued, not on success, and carries
                // the number of joiners.
                if (wheelData != null) {
                    if (wheelData!!.joiners != null) {
                        LiveGameReport.reportClickGameResultSendGift(if (wheelData == null) 0 else wheelData!!.joiners!!.size)
                    }
                }
            }
        }
    }

    /**
     * The adapters are detached and their owner cleared before super.onDestroyView. The timer is
     * cancelled afterwards, so its onCancel sees the fragment already tearing down.
     */
    override fun onDestroyView() {
        if (wheelResultWinnerAvatarSvga != null) {
            wheelResultWinnerAvatarSvga!!.stopAnimation()
        }
        mJoinerAdapter.setObject(null)
        if(null != rewardRecyclerView){
            rewardRecyclerView!!.setAdapter(null)
        }
        mUserAdapter.setObject(null)
        if(null != userRecyclerView){
            userRecyclerView!!.setAdapter(null)
        }
        super.onDestroyView()
        if (mCountDownTimer != null) {
            mCountDownTimer!!.cancel()
        }
        if (mCountDownTimer != null) {
            mCountDownTimer!!.release()
        }
        mCountDownTimer = null
        // products is the same list object as wheelData.products, so clearing it also empties the
        // bean's product list.
        if (products != null) {
            products!!.clear()
        }
        products = null
    }

    /**
     * Binds each joiner's avatar into avatar_iv of the entrance holder layout. mObject, set by the
     * fragment, is passed as the loader owner.
     */
    class UserAdapter : BaseQuickAdapter<WheelRole, BaseViewHolder>(R.layout.holder_voice_chat_entrance) {
        override fun convert(
            holder: BaseViewHolder,
            item: WheelRole
        ) {
            holder.setAvatar(
                mObject,
                R.id.avatar_iv,
                item.avatar
            )
        }
    }

    /**
     * Only stores and derives state; nothing is drawn here. For example, a winner uid equal to the
     * signed-in account with three products gives isWinner true and rewardCount 3.
     */
    fun setData(
        wheelData: WheelDataBean?,
        isOwner: Boolean,
        fullBean: RoomProfileFullBean?
    ) {
        this.fullBean = fullBean
        this.wheelData = wheelData
        this.isOwner = isOwner
        turnTableUser = wheelData?.winner
        products = wheelData?.products
        isWinner = AccountManager2.isCurrentUser(turnTableUser?.uid)
        rewardCount = if (products == null) 0 else products!!.size
    }

    open override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        initView()
    }

    /**
     * Binds each reward product's image and count, plus an optional label badge and expiry text.
     */
    inner class JoinerAdapter : BaseQuickAdapter<WheelDataBean.RouletteProduct, BaseViewHolder>(
        R.layout.layout_wheel_result_item_reward
    ) {
        override fun convert(holder: BaseViewHolder, item: WheelDataBean.RouletteProduct) {
            OriginImageLoader.origin(
                mObject,
                holder.getView<ImageView>(com.live.honeylite.R.id.icon),
                item.image
            )
            // The code passes true to setGone when there is something to display, here the label
            // image loaded into special_icon. An empty labelImg passes false for both the badge
            // and the light.
            if (!TextUtils.isEmpty(item.labelImg)) {
                holder.setGone(R.id.special_icon, true)
                holder.setGone(R.id.gift_light_iv, true)
                OriginImageLoader.origin(
                    mObject,
                    holder.getView<ImageView>(R.id.special_icon),
                    item.labelImg
                )
            } else {
                holder.setGone(R.id.special_icon, false)
                holder.setGone(R.id.gift_light_iv, false)
            }
            // A positive expireDay fills the string resource template, so 7 is formatted into it
            // with English digits. Zero or negative values pass false and leave the text unset.
            if (item.expireDay > 0) {
                holder.setGone(R.id.expire_day_tv, true)
                holder.getView<TextView>(R.id.expire_day_tv)
                    .text =
                    String.format(
                        Locale.ENGLISH,
                        AndroidUtils.getString2(R.string.text_joined_days_with_args),
                        item.expireDay
                    )
            } else {
                holder.setGone(R.id.expire_day_tv, false)
            }
            holder.getView<TextView>(R.id.coin_count).text =
                item.count.toString()
        }
    }

    companion object {
        /**
         * Five seconds, counted down in one-second ticks by initCountdown.
         */
        private const val SHOW_TIME = 5000L
    }
}
