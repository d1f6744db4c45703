/*
 * Renders three home-page cards (party room, voice match and follow-up) from one CallPageIndexData
 * and routes taps on them. setData stores the data in callPageData, and each click handler reads
 * it at tap time, so taps act on the most recently bound data. A voice-match tap runs a chain:
 * requestVoiceCallPre, then a balance check, then requestWaitingDialog, which opens the waiting
 * dialog only after both requests succeed. A failed balance check, or one specific error code,
 * ends the chain in a prompt through showTip.
 */
package com.live.honey.module.voice.list.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import callback.ConfirmCallback
import ui.setDebouncedClickListener
import com.live.honey.bean.CallPageIndexData
import com.live.honey.bean.call.CallWaitingBean
import com.live.honey.bean.call.MemberVoiceCallPreBean
import com.live.honey.module.dialog.BaseListDialog
import com.live.honey.module.voice.VoiceCallManager
import com.live.honey.module.voice.VoiceCallStatReporter
import com.live.honey.module.voice.dialog.VoiceCallMemberWaitingDialog
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honey.util.DrawableUtils
import com.live.honey.util.glide.OriginImageLoader
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.util.utilcode.util.SPUtils
import app.ui.binding.MemberModuleCardBinding
import life.LifeHoldable
import router.ActionRouter

class MemberModuleCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding = MemberModuleCardBinding.inflate(LayoutInflater.from(context), this)
    /**
     * This is null until setData runs, so taps before that see null sub-objects and the party room
     * and follow-up taps skip routing.
     */
    private var callPageData: CallPageIndexData? = null

    init {
        binding.partyRoomView.setDebouncedClickListener {
            if (!TextUtils.isEmpty(callPageData?.partyRoom?.action)) {
                ActionRouter.route(context, callPageData?.partyRoom?.action)
            }
            // Sent on every tap, even when there is no action to route.
            VoiceCallStatReporter.send("click_home_roomlist")
        }
        binding.voiceMatchView.setDebouncedClickListener {
            // the intro dialog is shown only on the first tap
            if (SPUtils.getInstance().getBoolean("SP_KEY_VOICE_MATCH_FIRST")) {
                requestVoiceCallPre()
                // The direct path, taken once the intro has been seen, reports 5, and the
                // dialog-confirm path below reports 3.
                VoiceCallStatReporter.clickVoiceMatchInitiate(5, callPageData?.voiceMatch?.type)
            } else {
                BaseListDialog().apply {
                    setDialogData(
                        AndroidUtils.getString2(R.string.text_call_record_voice_match),
                        AndroidUtils.getString2(R.string.text_start),
                        callPageData?.voiceMatch?.tips
                    )
                    setListener(object : ConfirmCallback {
                        override fun onConfirm() {
                            requestVoiceCallPre()
                            VoiceCallStatReporter.clickVoiceMatchInitiate(3, callPageData?.voiceMatch?.type)
                        }
                    })
                    show(context as? FragmentActivity)
                }
                // The flag is written as soon as the dialog is shown, so dismissing it without
                // confirming still uses up the intro, and the next tap goes straight to the
                // request.
                SPUtils.getInstance().put("SP_KEY_VOICE_MATCH_FIRST", true)
            }
        }
        binding.followUpView.setDebouncedClickListener {
            // Routing and the stat report both happen only when an action is present.
            callPageData?.followUp?.action?.let {
                ActionRouter.route(context, it)
                VoiceCallStatReporter.send("click_home_followup")
            }
        }
    }

    private fun requestVoiceCallPre() {
        // The context is passed as LifeHoldable only if it implements that type, and otherwise as
        // null.
        VoiceCallManager.instance.requestMemberCallPre(context as? LifeHoldable, callback = object : ApiCallback<MemberVoiceCallPreBean>() {
            override fun onSuccess(code: Int, result: MemberVoiceCallPreBean?) {
                super.onSuccess(code, result)
                // The returned bean goes to checkBalance with two outcomes: onInsufficient shows
                // the bean's tip and status as a prompt, and onProceed moves on to the
                // waiting-info request.
                VoiceCallManager.instance.checkBalance(
                    bean = result,
                    onInsufficient = { showTip(it.tip, it.status) },
                    onProceed = { requestWaitingDialog() }
                )
            }

            override fun onError(code: Int, message: String?) {
                super.onError(code, message)
            }
        })
    }

    private fun requestWaitingDialog() {
        VoiceCallManager.instance.requestWaitingInfo(loadType = 0, callback = object : ApiCallback<CallWaitingBean>() {
            override fun onSuccess(code: Int, result: CallWaitingBean?) {
                super.onSuccess(code, result)
                // The voice-match data is re-read here, when the reply arrives, and if the context
                // is not a FragmentActivity the cast yields null.
                VoiceCallMemberWaitingDialog.show(
                    context as? FragmentActivity,
                    callPageData?.voiceMatch,
                    result?.desc,
                    result?.background,
                    2
                )
            }

            override fun onError(code: Int, message: String?) {
                when (code) {
                    // Code 20405 shows the server's message through the same prompt used for
                    // balance tips, instead of going to the base error handling.
                    20405 -> showTip(message)
                    else -> super.onError(code, message)
                }
            }
        })
    }

    private fun showTip(message: String? = "", type: Int? = null) {
        VoiceCallManager.instance.showPrompt(1, 1, message, null, type)
    }

    fun setData(data: CallPageIndexData?) {
        callPageData = data
        // These are corner radii for the tag badge. In left-to-right layouts the right-hand
        // corners are rounded (top 12dp, bottom 8dp) and the left ones are square, and the RTL
        // branch mirrors this so the rounding stays on the end side.
        var topLeft = AndroidUtils.dpToPx(0).toFloat()
        var topRight = AndroidUtils.dpToPx(12).toFloat()
        var bottomLeft = AndroidUtils.dpToPx(0).toFloat()
        var bottomRight = AndroidUtils.dpToPx(8).toFloat()
        if (AndroidUtils.isRtl(context)) {
            topLeft = AndroidUtils.dpToPx(12).toFloat()
            topRight = AndroidUtils.dpToPx(0).toFloat()
            bottomLeft = AndroidUtils.dpToPx(8).toFloat()
            bottomRight = AndroidUtils.dpToPx(0).toFloat()
        }
        // Each card updates only when its sub-object is non-null, so a null sub-object leaves
        // whatever an earlier setData call put in that card.
        callPageData?.partyRoom?.let { data ->
            OriginImageLoader.origin(context, binding.partyRoomBgIv, data.bgUrl, AndroidUtils.dpToPx(12))
            binding.partyRoomTitleTv.text = data.title
            binding.partyRoomDescTv.text = data.desc
            binding.partyRoomEntranceView.background =
                DrawableUtils.createSolidRoundRect(AndroidUtils.getColor2(R.color.white), 16f)
        }

        callPageData?.voiceMatch?.let { data ->
            OriginImageLoader.origin(context, binding.voiceMatchBgIv, data.bgUrl, AndroidUtils.dpToPx(12))
            binding.voiceMatchTitleTv.text = data.title
            // The avatar strip is hidden when the list is null or empty.
            if (!CollectionUtils.isListEmpty(data.avatars)) {
                binding.voiceMatchAvatarView.visibility = VISIBLE
                binding.voiceMatchAvatarView.setData(1, data.avatars)
            } else {
                binding.voiceMatchAvatarView.visibility = GONE
            }
            binding.voiceMatchTagTv.text = data.tag
            binding.voiceMatchTagView.background = DrawableUtils.createSolidCornerDrawable(
                AndroidUtils.getColor2(R.color.color_00000060), topLeft, topRight, bottomLeft,
                bottomRight
            )
            // Type 1 shows the tag without its icon, type 2 shows both the tag and the icon, and
            // any other value hides the whole tag.
            when (data.type) {
                1 -> {
                    binding.voiceMatchTagView.visibility = VISIBLE
                    binding.voiceMatchTagIv.visibility = GONE
                }
                2 -> {
                    binding.voiceMatchTagView.visibility = VISIBLE
                    binding.voiceMatchTagIv.visibility = VISIBLE
                }
                else -> binding.voiceMatchTagView.visibility = GONE
            }
        }

        callPageData?.followUp?.let { data ->
            OriginImageLoader.origin(context, binding.followUpBgIv, data.bgUrl, AndroidUtils.dpToPx(12))
            binding.followUpTitleTv.text = data.title
            binding.followUpDescTv.text = data.desc
        }
    }
}
