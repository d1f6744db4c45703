/*
 * Shows a rating card after a voice call. bindData stores the call data and chooses between
 * direct-chat mode and greeting mode. setupViews uses that mode to pick the chat icon and decide
 * whether the price text shows, and loadData fills the card or dismisses when no data is bound.
 * The chat icon either opens the chat at once or sends a greeting and opens the chat after a short
 * delay. The rating buttons and close icon send an appraisal for the call id and report the action
 * to the stat reporter. bindData is expected to run before setupViews, because setupViews and
 * loadData both read the fields it sets.
 */
package com.live.honey.module.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.coroutines.CoroutineErrorHandler
import account.AccountManager2
import app.im.CloudImMessageSender
import app.ui.binding.VoiceCallEvaluationDialogBinding
import ui.setDebouncedClickListener
import com.live.honey.base.request.ApiResult
import com.live.honey.bean.ChatParams
import com.live.honey.bean.Relationship
import com.live.honey.bean.User
import com.live.honey.bean.im.alert.VoiceCallEvaluationData
import com.live.honey.live.request.VoiceCallAppraiseRequest
import com.live.honey.module.cloudim.table.TableIMData
import com.live.honey.module.message.chat.ChatActivity
import com.live.honey.module.voice.VoiceCallManager
import com.live.honey.module.voice.VoiceCallStatReporter
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honey.util.AndroidUtils
import com.live.honey.util.TimeUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.view.ViewBindingFragment
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.api.base.BaseApiBean
import com.welvavik.core.toast.Toaster
import guild.request.SendAiGreetRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import formatter.NameFormatter

/**
 * The class is its own click listener, so the two rating buttons and the close icon share onClick,
 * while the chat icon gets a debounced listener.
 */
class VoiceCallEvaluationDialog : ViewBindingFragment<VoiceCallEvaluationDialogBinding>(VoiceCallEvaluationDialogBinding::inflate), View.OnClickListener {
    
    companion object {
        /**
         * These rating codes go into VoiceCallAppraiseRequest unchanged; RATING_CLOSE (0) means
         * the user closed without rating, and a successful response for it dismisses the dialog.
         */
        private const val RATING_GOOD = 1
        private const val RATING_BAD = 2
        private const val RATING_CLOSE = 0
        /**
         * After a successful greeting, both greeting paths wait this long before opening the chat
         * and dismissing.
         */
        private const val EVALUATION_SUCCESS_DELAY_MS = 800L
    }

    /**
     * Holds the last rating picked with a button, and updateRatingButtons reads it, so it must be
     * set before that call; the close action passes RATING_CLOSE directly and leaves this
     * unchanged.
     */
    private var rating = 0
    private var evaluationData: VoiceCallEvaluationData? = null
    /**
     * Stays false until bindData runs; it picks the chat icon image, gates the price text and
     * decides which branch onChatClick takes.
     */
    private var newChatMode: Boolean = false

    /**
     * With a null argument, isFriend is called with 0 and the match check is false, and loadData
     * later dismisses the dialog.
     */
    fun bindData(evaluationData: VoiceCallEvaluationData?) {
        this.evaluationData = evaluationData
        // Friends and matched users open the chat directly instead of saying hi
        this.newChatMode = Relationship.isFriend(evaluationData?.relationShip ?: 0)
                || (evaluationData?.isMatch == true)
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        mViewBinding.praiseButton.setOnClickListener(this)
        mViewBinding.badButton.setOnClickListener(this)
        mViewBinding.closeIcon.setOnClickListener(this)
        mViewBinding.chatIcon.setDebouncedClickListener { v -> onChatClick(v) }
        mViewBinding.chatIcon.setImageResource(if (newChatMode) R.drawable.icon_voice_call_new_chat else R.drawable.icon_member_sai_hi)
        
        val dataBean = evaluationData
        // The price text is shown only for priceType 0 in greeting mode; otherwise it keeps the
        // visibility set in the layout.
        if (dataBean != null && dataBean.priceType == 0 && !newChatMode) {
            mViewBinding.priceText.visibility = View.VISIBLE
        }
        
        // Reports that the review was shown, passing the user's identify value, which can be null.
        VoiceCallStatReporter.showCallReview(evaluationData?.user?.identify)
    }

    override fun loadData() {
        val dataBean = evaluationData
        // Without bound data, nothing is filled and the dialog closes at once.
        if (dataBean != null) {
            ImgLoadUtil.loadIntoView(
                this,
                mViewBinding.backgroundIcon,
                dataBean.bgUrl,
                AndroidUtils.dpToPx(16)
            )
            VoiceAvatarLoader.loadAvatarUrl(this, mViewBinding.avatarIcon, dataBean.user?.avatar)
            mViewBinding.userNameText.text = NameFormatter.format(dataBean.user?.nickname)
            mViewBinding.callDurationText.text = AndroidUtils.getFormattedString(
                R.string.call_end_text_with_args,
                TimeUtils.formatClock(dataBean.callDuration)
            )
            // Only identified accounts see the income section; other accounts see the chat views
            // and the rating section.
            if (AccountManager2.isIdentified()) {
                showCallDetails(dataBean)
            }
            mViewBinding.chatViewsGroup.visibility = View.VISIBLE
        } else {
            dismiss()
        }
    }

    /**
     * The call crystals always show, but the gift row shows only when giftCount is positive; for
     * example, giftCount 3 shows "×3" next to giftCrystal, and 0 hides the row.
     */
    private fun showCallDetails(data: VoiceCallEvaluationData) {
        mViewBinding.incomeSectionView.visibility = View.VISIBLE
        mViewBinding.callCrystalCountText.text = data.callCrystal.toString()
        if (data.giftCount > 0) {
            mViewBinding.giftCrystalRow.visibility = View.VISIBLE
            // Locale.ENGLISH keeps the digits in the same form whatever the device locale is.
            mViewBinding.giftCountText.text = String.format(Locale.ENGLISH, "×%d", data.giftCount)
            mViewBinding.giftCrystalCountText.text = data.giftCrystal.toString()
        } else {
            mViewBinding.giftCrystalRow.visibility = View.GONE
        }
        // When src is "im", the rating section is hidden and only the income and chat views
        // remain.
        if (data.src == "im") {
            mViewBinding.evaluationSectionGroup.visibility = View.GONE
        }
    }

    private fun onChatClick(view: View) {
        // The chat icon is disabled first so a second tap cannot start another request; the
        // failure paths enable it again, and the new-chat branch dismisses instead.
        mViewBinding.chatIcon.isEnabled = false
        if (newChatMode) {
            openChat(evaluationData?.user)
            VoiceCallStatReporter.clickCallReviewKeepChat("chat")
            dismiss()
        } else {
            // In greeting mode, identified accounts use the AI greet request and other accounts
            // use the call-start route; both report "sayhi" right away, without waiting for the
            // result.
            if (AccountManager2.isIdentified()) {
                sendAiGreetForAnchor()
            } else {
                sendSayHiRequest()
            }
            VoiceCallStatReporter.clickCallReviewKeepChat("sayhi")
        }
    }

    /**
     * Returns without a request when the uid is null or empty; on success it sends the greeting
     * message, and on error it enables the chat icon again so the user can retry.
     */
    private fun sendSayHiRequest() {
        val userId = evaluationData?.user?.uid
        if (userId.isNullOrEmpty()) return
        VoiceCallManager.requestCallStart(userId, object : ApiCallback<BaseApiBean>() {
            override fun onSuccess(code: Int, responseBean: BaseApiBean) {
                super.onSuccess(code, responseBean)
                sendGreetMessage()
            }

            override fun onError(code: Int, msg: String?) {
                super.onError(code, msg)
                mViewBinding.chatIcon.isEnabled = true
            }
        }, 3)
    }

    /**
     * Builds a text message from greetMessageText and sends it to the user's uid; after the delay,
     * it opens the chat and dismisses only if the dialog is still showing and attached.
     */
    private fun sendGreetMessage() {
        if (evaluationData?.user == null) return
        val chatData = TableIMData.TableIMDataBuilder()
            .setType(1)
            .setText(evaluationData?.greetMessageText)
            .build()
        CloudImMessageSender.sendPrivateData(
            evaluationData?.user?.uid,
            evaluationData?.user,
            chatData!!,
            true,
            null,
            "1",
            "1"
        )
        lifecycleScope.launch(CoroutineErrorHandler(-1, "")) {
            withContext(Dispatchers.Main) {
                delay(EVALUATION_SUCCESS_DELAY_MS)
            }
            if (isShowing && isAdded) {
                openChat(evaluationData?.user)
                dismiss()
            }
        }
        // This toast shows immediately, before the delayed chat opening.
        Toaster.show(AndroidUtils.getString2(R.string.text_say_hi_sent_msg_success))
    }

    private fun sendAiGreetForAnchor() {
        val anchorId = evaluationData?.user?.uid
        if (anchorId.isNullOrEmpty()) {
            return
        }
        // Runs in lifecycleScope, so the pending request and the delay are cancelled when the
        // fragment's lifecycle is destroyed.
        lifecycleScope.launch {
            val result = SendAiGreetRequest(anchorId).executeSingleLast(this@VoiceCallEvaluationDialog)
            when (result) {
                is ApiResult.Success -> {
                    Toaster.show(AndroidUtils.getString2(R.string.text_say_hi_sent_msg_success))
                    // Uses the same delayed open-and-dismiss as sendGreetMessage, with the same
                    // isShowing and isAdded guard.
                    lifecycleScope.launch(CoroutineErrorHandler(-1, "")) {
                        withContext(Dispatchers.Main) {
                            delay(EVALUATION_SUCCESS_DELAY_MS)
                        }
                        if (isShowing && isAdded) {
                            openChat(evaluationData?.user)
                            dismiss()
                        }
                    }
                }
                is ApiResult.Failure -> {
                    mViewBinding.chatIcon.isEnabled = true
                }
            }
        }
    }

    override fun onClick(v: View) {
        // Clicks are ignored once the dialog is detached or hidden.
        if (!isAdded || !isShowing) {
            return 
        }
        when (v.id) {
            // The good and bad buttons highlight the chosen button before submitting; close
            // disables its icon until the request either fails or dismisses the dialog.
            R.id.praise_btn -> {
                rating = RATING_GOOD
                updateRatingButtons()
                submitEvaluation(rating)
            }
            R.id.bad_btn -> {
                rating = RATING_BAD
                updateRatingButtons()
                submitEvaluation(rating)
            }
            R.id.closeIv -> {
                mViewBinding.closeIcon.isEnabled = false
                submitEvaluation(RATING_CLOSE)
            }
        }
    }

    private fun updateRatingButtons() {
        val context = context ?: return
        // Any rating other than RATING_GOOD highlights the bad button; the two labels swap
        // typeface codes and selected states.
        if (rating == RATING_GOOD) {
            mViewBinding.praiseButtonText.switchTypeface(context, 6)
            mViewBinding.badButtonText.switchTypeface(context, 3)
            mViewBinding.praiseButton.isSelected = true
            mViewBinding.badButton.isSelected = false
            mViewBinding.praiseButtonText.isSelected = true
            mViewBinding.badButtonText.isSelected = false
        } else {
            mViewBinding.badButtonText.switchTypeface(context, 6)
            mViewBinding.praiseButtonText.switchTypeface(context, 3)
            mViewBinding.praiseButton.isSelected = false
            mViewBinding.badButton.isSelected = true
            mViewBinding.praiseButtonText.isSelected = false
            mViewBinding.badButtonText.isSelected = true
        }
    }

    /**
     * Needs bound data. It sends callId with the rating and reports the action right after
     * starting the request, so the report does not wait for the response.
     */
    private fun submitEvaluation(rating: Int) {
        if (evaluationData == null) {
            return
        }
        val request = VoiceCallAppraiseRequest(evaluationData?.callId, rating)
        request.holdBy(this).executeSingleFirst(object : ApiCallback<BaseApiBean>() {
            override fun onSuccess(code: Int, responseBean: BaseApiBean) {
                super.onSuccess(code, responseBean)
                // A close rating dismisses on success, while a real rating replaces both buttons
                // with the success icon and text, so no second rating can be sent.
                if (rating == RATING_CLOSE) {
                    if (isShowing || isAdded) {
                        dismiss()
                    }
                } else {
                    Toaster.show(AndroidUtils.getString2(R.string.text_voice_call_evaluation_succ_tips))
                    if (isAdded || isShowing) {
                        mViewBinding.praiseButton.visibility = View.GONE
                        mViewBinding.badButton.visibility = View.GONE
                        mViewBinding.evaluationSuccessIcon.visibility = View.VISIBLE
                        mViewBinding.evaluationSuccessText.visibility = View.VISIBLE
                    }
                }
            }

            override fun onError(code: Int, msg: String?) {
                super.onError(code, msg)
                // Only the close icon is enabled again on error, since the rating buttons were
                // never disabled.
                if (rating == RATING_CLOSE) {
                    mViewBinding.closeIcon.isEnabled = true
                }
            }
        })
        reportEvaluation(rating)
    }

    private fun reportEvaluation(rating: Int) {
        // Maps 1 to "good", 2 to "bad", and any other value, including RATING_CLOSE, to "close".
        val action = when (rating) {
            RATING_GOOD -> "good"
            RATING_BAD -> "bad"
            else -> "close"
        }
        VoiceCallStatReporter.clickCallReview(
            evaluationData?.user?.identify,
            evaluationData?.user?.uid,
            evaluationData?.callId,
            action
        )
    }

    private fun openChat(user: User?) {
        // Starts the chat with a new User built from uid, nickname and avatar; if the user is
        // null, all three passed to User.wrap are null.
        ChatActivity.start(
            context,
            ChatParams.Builder().user(
                User.wrap(user?.uid, user?.nickname, user?.avatar)
            ).build()
        )
    }

    override fun getCancelable(): Boolean = false

    override fun layoutId(): Int = R.layout.dialog_voice_call_evaluation_layout

    override fun getWidthAndHeight(): IntArray {
        // Sets a fixed 295dp width, with the height wrapping the content.
        return intArrayOf(AndroidUtils.dpToPx(295), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getDim(): Float = 0.5f
}
