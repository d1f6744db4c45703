/*
 * A bottom dialog shows both users' avatars and offers one gift for building intimacy with a
 * target user. setParams must be called before the dialog is shown, because loadData and
 * setupViews read the stored target id, avatar and source. setupViews picks the anchor or the
 * member layout from AccountManager2.isIdentified. loadData fills the matching gift views from
 * IntimacyInterestsRequest and stores giftId. sendGift needs that giftId: it sends the gift
 * through SendChatGiftRequest, tracks and reports the send, and dismisses the dialog on success.
 */
package intimacy2

import android.os.Bundle
import android.view.View
import account.AccountManager2
import com.live.honey.bean.im.IntimacyInterestsData
import app.ui.binding.BuildIntimacyDialogBinding as DialogBuildIntimacyBinding
import com.live.honey.live.LiveReport
import com.live.honey.live.request.SendChatGiftRequest
import com.live.honey.module.message.ChatTracker
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honey.module.wallet.ui.WalletActivity
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.view.BottomDialogBase
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.api.base.BaseApiBean
import com.welvavik.core.toast.Toaster
import social.api.IntimacyInterestsRequest
import ui.setDebouncedClickListener
import java.util.Locale

class IntimacyDialog : BottomDialogBase<DialogBuildIntimacyBinding>(DialogBuildIntimacyBinding::inflate) {
	private var targetUserId: String? = null
	private var peerAvatar: String? = null
	private var source: String? = ""
	private var giftId: String? = null
	/**
	 * This flag stops a second send from starting while one is running; both onError and onSuccess
	 * clear it.
	 */
	private var sending: Boolean = false

	fun setParams(targetUserId: String?, peerAvatar: String?, source: String?) {
		this.targetUserId = targetUserId
		this.peerAvatar = peerAvatar
		this.source = source
	}

	override fun getDim(): Float {
		return 0.5f
	}

	override fun layoutId(): Int {
		return R.layout.dialog_build_intimacy
	}

	override fun loadData() {
		IntimacyInterestsRequest(targetUserId).holdBy(this).execute(object : ApiCallback<IntimacyInterestsData>() {
			override fun onSuccess(code: Int, data: IntimacyInterestsData?) {
				// The response can arrive after the dialog has been dismissed, so views are
				// touched only while the dialog is still added and showing.
				if (!isAdded || !isShowing || data == null) return
				giftId = data.giftId
				if (AccountManager2.isIdentified()) {
					ImgLoadUtil.loadIntoView(this@IntimacyDialog, mViewBinding.anchorGiftIv, data.giftIcon)
					mViewBinding.giftNameTv.text = data.giftName
				} else {
					ImgLoadUtil.loadIntoView(this@IntimacyDialog, mViewBinding.intimacyGiftIv, data.giftIcon)
					// A missing price counts as 0 and hides the badge. A price of 30 shows "30",
					// and Locale.ENGLISH keeps Western digits whatever the device locale is.
					if ((data.price ?: 0) > 0) {
						mViewBinding.priceBadge.visibility = View.VISIBLE
						mViewBinding.priceTv.text = String.format(Locale.ENGLISH, "%d", data.price)
					} else {
						mViewBinding.priceBadge.visibility = View.GONE
					}
				}
				ImgLoadUtil.loadIntoView(this@IntimacyDialog, mViewBinding.bottomIconIv, data.bottomIcon)
			}
		})
	}

	override fun setupViews(view: View, savedInstanceState: Bundle?) {
		super.setupViews(view, savedInstanceState)

		mViewBinding.closeIv.setDebouncedClickListener { dismiss() }
		mViewBinding.sendBtn.setDebouncedClickListener { sendGift() }

		val self = AccountManager2.getCurrentUser()
		VoiceAvatarLoader.loadAvatarUrl(this, mViewBinding.avatarSelfIv, self?.avatar)
		VoiceAvatarLoader.loadAvatarUrl(this, mViewBinding.avatarOtherIv, peerAvatar)
        mViewBinding.pulseSelfSvgaView.startSVGAAnim("intimacy_pulse.svga", 0)
        mViewBinding.pulseOtherSvgaView.startSVGAAnim("intimacy_pulse.svga", 0)

		if (AccountManager2.isIdentified()) {
			mViewBinding.descTv.text = AndroidUtils.getString2(R.string.text_build_intimacy_anchor_desc)
			mViewBinding.descIv.setImageResource(R.drawable.icon_intimacy)
			mViewBinding.memberSendBtnGroup.visibility = View.GONE
			mViewBinding.anchorRemindView.visibility = View.VISIBLE
		} else {
			mViewBinding.descTv.text = AndroidUtils.getString2(R.string.text_build_intimacy_desc)
			mViewBinding.descIv.setImageResource(R.drawable.icon_intimacy_desc_photo)
			mViewBinding.memberSendBtnGroup.visibility = View.VISIBLE
			mViewBinding.anchorRemindView.visibility = View.GONE
		}

		ChatTracker.trackSourceAction("intimacy_unlock_popup_show", targetUserId, source)
	}

	private fun sendGift() {
		if (sending) return
		val gid = giftId
		// Nothing is sent until loadData has stored a non-empty gift id.
		if (gid.isNullOrEmpty()) return
		sending = true
		ChatTracker.trackSourceAction("intimacy_popup_gift_btn_click", targetUserId, source)
		SendChatGiftRequest(gid, targetUserId).holdBy(this).execute(object : ApiCallback<BaseApiBean>() {
			override fun onError(code: Int, msg: String?) {
				sending = false
				// For error code 20405, the server message is shown and the wallet screen is
				// opened instead of the default error handling.
				if (code == 20405) {
					Toaster.show(msg)
					if (isAdded) {
						activity?.let { WalletActivity.start(it) }
					}
					return
				}
				super.onError(code, msg)
			}

			override fun onSuccess(code: Int, bean: BaseApiBean?) {
				sending = false
				LiveReport.statusGiftPanelSend(
					"0", 0, 0, 5, 1, "0", giftId, 1, 0, 0, targetUserId
				)
				Toaster.show(AndroidUtils.getString2(R.string.text_gift_wall_send_gift_succ))
				// Dismissing only while the dialog is attached avoids acting on a fragment that
				// has already gone.
				if (isAdded) {
					dismiss()
				}
			}
		})
	}
}
