/*
 * Shows a full-screen dialog while a say-hi match is pending: it animates a matching title and an
 * SVGA, and it waits for ImSayHi events on the event bus. setupViews registers on the bus, starts
 * the title animator and fills in the texts. A subType 1 event plays a sound, sends a greeting
 * message, and 800 ms later opens the chat and dismisses. A subType 2 event swaps the matching
 * view for the empty-result view. onDestroyView undoes the setup: it stops the animation,
 * unregisters, releases the media player and drops the animator's queued ticks.
 */
package com.live.honey.module.voice.dialog

import android.os.Bundle
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.live.honey.bean.ChatParams
import com.live.honey.bean.User
import com.live.honey.bean.im.reddot.ImSayHi
import app.ui.binding.VoiceCallMemberWaitingBinding as DialogVoiceCallMemberWaitingBinding
import com.live.honey.module.cloudim.table.TableIMData
import com.live.honey.module.message.chat.ChatActivity
import com.live.honey.module.voice.VoiceCallManager
import com.live.honey.module.wallet.ui.WalletActivity
import com.live.honey.util.AndroidUtils
import com.live.honey.util.MediaPlayerUtil
import com.live.honey.view.ViewBindingFragment
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster
import app.coroutines.CoroutineErrorHandler
import eventbus.EventBusHelper
import web.bridge.WeakHandler
import app.im.CloudImMessageSender
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import androidx.core.content.ContextCompat

class SayHiWaitingDialog : ViewBindingFragment<DialogVoiceCallMemberWaitingBinding>(DialogVoiceCallMemberWaitingBinding::inflate), View.OnClickListener {
    override fun getWidthAndHeight(): IntArray = intArrayOf(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    override fun getDim(): Float = 1.0f
    override fun layoutId(): Int = R.layout.dialog_voice_call_member_waiting

    /**
     * Shown as the description in initData, so it must be set before the views are built.
     */
    var title: String? = ""
    var matchingAnimator: MatchingTextAnimator? = null

    private fun initData() {
        mViewBinding.dialogTitleTv.text = AndroidUtils.getString2(R.string.text_saihi_title)
        mViewBinding.descTv.text = title
        mViewBinding.voiceCallBtnTv.text = AndroidUtils.getString2(R.string.text_saihi_btn)
        mViewBinding.resultDescTv.text = AndroidUtils.getString2(R.string.text_saihi_fail_desc)

        context?.let { ctx->
            mViewBinding.voiceCallPhone.background = ContextCompat.getDrawable(ctx, R.drawable.icon_32_pt_tab_bar_msg)
        }

        mViewBinding.payTagTv.visibility = View.GONE
        mViewBinding.svgaIv.startSVGAAnim("saihi_matching_svga.svga", 0)
    }

    private fun sendHiMessage(hiData: ImSayHi?) {
        // The uid and user come straight from the event and may be null when hiData or its user is
        // null.
        CloudImMessageSender.sendPrivateData(
            hiData?.user?.uid,
            hiData?.user,
            TableIMData.TableIMDataBuilder().setType(1).setText("\ud83d\udc4b").build()!!,
            true,
            null, "1","1"
        )
        // Opens the chat after a short delay, if the dialog is still shown
        lifecycleScope.launch(CoroutineErrorHandler(-1, "")) {
            // Only the wait runs on the IO context; the code then resumes on the lifecycleScope
            // dispatcher, which is the main thread, before it touches the UI.
            withContext(Dispatchers.IO) { delay(800L) }
            // Skips the chat if the dialog was dismissed or detached during the 800 ms wait.
            if (isShowing && isAdded) {
                openChat(hiData)
                dismiss()
            }
        }
        // The toast appears right after the send call, without waiting for the delayed chat.
        Toaster.show(AndroidUtils.getString2(R.string.text_say_hi_sent_msg_success))
    }

    private fun openChat(hiData: ImSayHi?) {
        ChatActivity.start(context, ChatParams.Builder().user(User.wrap(hiData?.user?.uid, hiData?.user?.nickname,hiData?.user?.avatar)).build())
    }

    override fun onClick(v: View) {
        when {
            // Both buttons act only while the dialog is showing and still added.
            v.id == R.id.backIv && isShowing && isAdded -> dismiss()
            v.id == R.id.voiceCallBtn && isShowing && isAdded -> {
                WalletActivity.open(context, 0)
                dismiss()
            }
        }
    }

    override fun onDestroyView() {
        // Stops the animation before super.onDestroyView, while the binding's views are still
        // usable.
        mViewBinding.svgaIv.stopAnimCompletely()
        super.onDestroyView()
        EventBusHelper.unregister(this)
        MediaPlayerUtil.instance.release("SaiHiWaitingDialog:onDestroyView")
        // Clears pending ticks so the handler stops scheduling itself after the view is gone.
        matchingAnimator?.also {
            it.removeMessages(0)
            it.removeCallbacksAndMessages(null)
        }
        matchingAnimator = null
    }

    /**
     * Delivered on the main thread because both branches change views or start UI work.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventImSayHi(data: ImSayHi?) {
        when {
            // A null event and any subType other than 1 or 2 are ignored.
            data?.subType == 1 -> {
                MediaPlayerUtil.instance.play("saihi_match_succ.mp3", false)
                sendHiMessage(data)
            }
            data?.subType == 2 -> {
                mViewBinding.resultEmptyView.visibility = View.VISIBLE
                mViewBinding.matchingView.visibility = View.GONE
            }
        }
    }

    override fun onStop() {
        super.onStop()
        VoiceCallManager.instance.requestCallStatus(null, 1)
    }

    override fun setupViews(rootView: View, savedInstanceState: Bundle?) {
        super.setupViews(rootView, savedInstanceState)
        // Paired with the unregister in onDestroyView.
        EventBusHelper.register(this)
        mViewBinding.backIv.setOnClickListener(this)
        mViewBinding.voiceCallBtn.setOnClickListener(this)

        matchingAnimator = MatchingTextAnimator(mViewBinding.titleTv)
        // The first tick comes 500 ms after setup, and each tick schedules the next one.
        matchingAnimator?.sendEmptyMessageDelayed(0, 500L)

        initData()
    }

    companion object

    // Appends a dot to the title every 500 ms and resets the text after three dots
    class MatchingTextAnimator(textView: TextView) : WeakHandler<TextView?>(textView) {
        /**
         * Trace: ticks with count 1, 2 and 3 each append a dot and raise it to 4; the next tick
         * resets the text, sets the count to 0 and then adds 1, so one cycle takes four ticks, or
         * 2 s.
         */
        var dotCount = 1

        override fun handleMessage(msg: Message) {
            // When the weak TextView reference has been cleared, nothing is rescheduled and the
            // loop ends.
            if (this.getTarget() != null && msg.what == 0) {
                if (dotCount > 3) {
                    dotCount = 0
                    this.getTarget()?.text = AndroidUtils.getString2(R.string.text_matching)
                } else {
                    this.getTarget()?.append(".")
                }
                dotCount += 1
                sendEmptyMessageDelayed(0, 500L)
            }
        }
    }
}
