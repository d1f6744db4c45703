/*
 * Dialog that asks the user to confirm sharing a live room to a chat target. It previews that
 * target's avatar and name, and the room's title, cover, owner and lock state. Callers pass the
 * room through setRoomProfileFull and the target through setShareTargetData, and both must be
 * called before loadData reads those fields. Tapping share logs a report event, fires an
 * asynchronous share request, notifies the listener and dismisses the dialog right away.
 * onDestroyView clears the cover-border slot animation that loadData started.
 */
package com.live.honey.live.component.roomshare

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.live.honey.live.LiveReport
import com.live.honey.live.request.RoomShareRequest
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.RoomImageLoader
import com.live.honey.util.glide.UserImageLoader
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honey.live.bean.RoomProfileFullBean
import com.live.honey.view.SystemUiDialogBase
import app.ui.binding.RoomShareDialogBinding as DialogRoomShareLayoutBinding
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.api.base.BaseApiBean
import com.welvavik.core.toast.Toaster
import app.animation.RoomCoverSlots
import app.animation.SlotConfigs
import app.base2.SystemUiConfiguration
import callback.ConfirmCallback

class RoomShareDialogFragment :
    SystemUiDialogBase<DialogRoomShareLayoutBinding>(DialogRoomShareLayoutBinding::inflate), View.OnClickListener {

    /**
     * When this is null, the title, cover and owner fields stay empty and the empty-cover
     * placeholder is shown.
     */
    private var mProfileBean: RoomProfileFullBean? = null

    /**
     * Chat type and id are passed to RoomShareRequest, while the icon and name are only displayed
     * in the header.
     */
    private var mChatType: String? = null
    private var mChatId: String? = null
    private var mIcon: String? = null
    private var mName: String? = null

    /**
     * Called on the share tap, before the request has answered, so the callback does not mean the
     * share succeeded.
     */
    var listener: ConfirmCallback? = null
    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        val systemUiConfiguration = super.getSystemUiConfiguration()
        // Only the insets flag changes; every other setting comes from the base configuration.
        systemUiConfiguration.applyWindowInsets = false
        return systemUiConfiguration
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        initView()
    }

    override fun loadData() {
        UserImageLoader.avatar(this, mViewBinding.iconIv, mIcon);
        mViewBinding.nameTv.text = mName

        mViewBinding.roomName.text = mProfileBean?.roomInfo?.title
        // TextUtils.isEmpty treats null and "" alike, so a missing cover shows the placeholder
        // instead.
        if (!TextUtils.isEmpty(mProfileBean?.roomInfo?.cover)) {
            mViewBinding.roomCover.visibility = View.VISIBLE
            mViewBinding.roomCoverEmptyIv.visibility = View.GONE
            // Corner radius is 6dp, converted to pixels for the loader.
            RoomImageLoader.cover(
                this,
                mViewBinding.roomCover,
                mProfileBean?.roomInfo?.cover,
                AndroidUtils.dpToPx(6)
            )
        } else {
            mViewBinding.roomCover.visibility = View.GONE
            mViewBinding.roomCoverEmptyIv.visibility = View.VISIBLE
        }

        // Room cover border animation
        RoomCoverSlots.showRoomCover(
            mViewBinding.slotRoomCover,
            mViewBinding.slotRoomCover,
            mProfileBean?.roomInfo?.roomCoverBorderPag,
            mProfileBean?.roomInfo?.roomCoverBorder,
            SlotConfigs.createDefaultConfig()
        )

        // 设置房主头像
        val userUrl = mProfileBean?.master?.avatar
        VoiceAvatarLoader.loadAvatarUrl(
            this,
            mViewBinding.roomUserAvatarIv,
            userUrl
        )

        mViewBinding.roomUserName.text = mProfileBean?.master?.nickname
        // Only an explicit true shows the lock, so a null profile counts as unlocked.
        mViewBinding.lockIv.visibility = if (mProfileBean?.isLock == true) View.VISIBLE else View.GONE
    }

    private fun initView() {
        mViewBinding.cancelTv.setOnClickListener(this)
        mViewBinding.shareTv.setOnClickListener(this)
    }

    override fun getDim(): Float {
        return 0.5f
    }

    override fun getWidthAndHeight(): IntArray {
        // Fixed width of 315dp, converted to pixels, with a height that wraps the content.
        return intArrayOf(AndroidUtils.dpToPx(315), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun layoutId(): Int {
        return R.layout.dialog_room_share_layout
    }

    override fun onClick(v: View) {
        when(v.id) {
            R.id.cancelTv -> {
                dismiss()
            }
            R.id.shareTv -> {
                LiveReport.send("click_share_roompopup")
                // The callback only overrides onSuccess to show a toast, so a failed share shows
                // nothing from here.
                RoomShareRequest(mChatType, mChatId)
                    .holdBy(this).execute(object :
                        ApiCallback<BaseApiBean>() {
                        override fun onSuccess(code: Int, bean: BaseApiBean?) {
                            super.onSuccess(code, bean)
                            Toaster.show(AndroidUtils.getString2(R.string.text_room_share_success_toast))
                        }
                    })
                listener?.onConfirm()
                // Dismissed without waiting for the request's response.
                dismiss()
            }
        }
    }

    fun setRoomProfileFull(roomProfileFullBean: RoomProfileFullBean?) {
        mProfileBean = roomProfileFullBean
    }

    fun setShareTargetData(
        mChatType: String?,
        mChatId: String?,
        mIcon: String?,
        mName: String?
    ) {
        this.mChatType = mChatType
        this.mChatId = mChatId
        this.mIcon = mIcon
        this.mName = mName
    }

    override fun onDestroyView() {
        // Cleared before super, while the binding still holds the slot view.
        RoomCoverSlots.clear(mViewBinding.slotRoomCover)
        super.onDestroyView()
    }

}
