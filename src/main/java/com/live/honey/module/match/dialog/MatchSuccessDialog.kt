/*
 * Shows a full-screen match-success card and lets the user greet the matched user with a short
 * text or an emoji. setupViews reads the "from" and "remote_id" arguments that newInstance stores,
 * and wires the click, emoji and text listeners. loadData then takes one of two paths: for
 * "match_list" it fetches the card through MatchPopupRequest, and otherwise it binds data already
 * passed in through setCardMatchData. bindCard switches between the live-room layout and the
 * message layout, then reports exposure. sendMessage uses the shared sending flag to allow one
 * send, then closes the dialog after 800 ms, opening the chat first for "match_list".
 */
package com.live.honey.module.match.dialog

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import app.base2.SystemUiConfiguration
import app.callback.ClickCallback
import app.emotion.ImManager
import app.im.CloudImMessageSender
import app.match.request.MatchPopupRequest
import app.text.filter.TextUtils2
import account.AccountManager2
import ui.setDebouncedClickListener
import com.elmelin.hiui.util.runMain
import com.live.honey.bean.ChatParams
import com.live.honey.bean.User
import com.live.honey.bean.im.alert.CardMatchData
import com.live.honey.bean.match.MatchPopupBean
import app.ui.binding.MatchSuccessDialogBinding as LayoutDialogMatchSuccessBinding
import com.live.honey.module.cloudim.table.TableIMData
import com.live.honey.module.message.chat.ChatActivity
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.OriginImageLoader
import com.live.honey.view.ViewBindingFragment
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.ActivityUtils
import com.welvavik.core.util.utilcode.util.KeyboardUtils
import router.ActionRouter
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.Locale
import analytics.Analytics

/**
 * Acts as its own click listener, and onClick dispatches on the view id.
 */
class MatchSuccessDialog : ViewBindingFragment<LayoutDialogMatchSuccessBinding>(LayoutDialogMatchSuccessBinding::inflate), View.OnClickListener {

    override fun getWidthAndHeight(): IntArray = intArrayOf(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        return super.getSystemUiConfiguration().apply {
            applyWindowInsets = false
        }
    }

    override fun getDim(): Float {
        return 1.0F
    }

    override fun layoutId(): Int = R.layout.layout_dialog_match_success

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        // A missing argument falls back to "im_match", the same value the field starts with.
        // loadData branches on this value, so it relies on this assignment having run first.
        this.from = arguments?.getString("from") ?: "im_match"
        this.remoteId = arguments?.getString("remote_id")
        mViewBinding.closeIv.setOnClickListener(this)
        mViewBinding.contentLayout.setOnClickListener(this)
        mViewBinding.liveRoomViewFrame.setOnClickListener(this)
        mViewBinding.matchImTv.setOnClickListener(this)
        // The send icon stays hidden until TextLimitWatcher sees at least one character.
        setSendIconVisible(false)
        mViewBinding.emojiView.onEmojiListener = object : ClickCallback {
            override fun onClick(emoji: String) {
                // Emoji taps are dropped while an earlier send is still inside its 800 ms window.
                if (sending) {
                    return
                }
                sendMessage(emoji, 2)
            }
        }
        mViewBinding.sendMessageIv.setDebouncedClickListener {
            sendMessage(TextUtils2.normalizeWhitespace(mViewBinding.editText.text.toString()), 1)
        }
        // The 30-character cap matches the limit that TextLimitWatcher checks, so the limit toast
        // appears exactly when the filter starts refusing input.
        mViewBinding.editText.filters = arrayOf(InputFilter.LengthFilter(30))
        mViewBinding.editText.addTextChangedListener(textWatcher)
    }

    @JvmField
    var from: String = "im_match"

    @JvmField
    var remoteId: String? = null

    @JvmField
    var matchData: CardMatchData? = null

    @JvmField
    var sending: Boolean = false

    private fun setSendEnabled(enabled: Boolean) {
        mViewBinding.sendMessageIv.isEnabled = enabled
        mViewBinding.sendMessageIv.isClickable = enabled
    }

    private fun requestMatchPopup() {
        // Without a remote id nothing is requested, and the card is never bound.
        val targetUid = this.remoteId ?: return
        MatchPopupRequest(targetUid).holdBy(this).execute(object : ApiCallback<MatchPopupBean?>() {
            override fun onSuccess(code: Int, data: MatchPopupBean?) {
                super.onSuccess(code, data)
                // A null body or popup still reaches bindCard, which then shows the bare layout.
                matchData = data?.popup
                bindCard()
            }

            // Errors only go to the base callback, so the card stays unbound.
            override fun onError(code: Int, msg: String?) {
                super.onError(code, msg)
            }
        })
    }

    private fun bindCard() {
        // The response can arrive after the fragment has detached or closed. This guard keeps
        // bindCard from touching views in that state.
        if (!ActivityUtils.isActivityAlive(activity) || !isAdded || isShowing() == false) {
            return
        }

        // Any other value, null included, leaves superLikeIv and the title as the layout defines
        // them.
        when (matchData?.subType) {
            1 -> {
                // subType=1：显示超赞图标
                mViewBinding.superLikeIv.visibility = View.VISIBLE
            }
            0 -> {
                // subType=0：隐藏超赞图标
                mViewBinding.superLikeIv.visibility = View.GONE
            }
            -1 -> {
                // subType=-1：隐藏超赞图标并修改标题
                mViewBinding.superLikeIv.visibility = View.GONE
                mViewBinding.superLikeTitle.text = AndroidUtils.getString(R.string.text_saihi_dialog_title)
            }
        }

        // 副标题：有内容时显示
        if (!TextUtils.isEmpty(matchData?.subTitle)) {
            mViewBinding.matchSubTitleTv.text = matchData?.subTitle
            mViewBinding.matchSubTitleTv.visibility = View.VISIBLE
        } else {
            mViewBinding.matchSubTitleTv.visibility = View.GONE
        }

        // 描述文案：有内容时显示
        if (!TextUtils.isEmpty(matchData?.desc)) {
            mViewBinding.matchDescTv.text = matchData?.desc
            mViewBinding.matchDescTv.visibility = View.VISIBLE
        } else {
            mViewBinding.matchDescTv.visibility = View.GONE
        }

        // 匹配对象头像：为空时隐藏大图
        val avatarUrl = matchData?.user?.avatar?.takeIf { it.isNotEmpty() }
        if (avatarUrl != null) {
            VoiceAvatarLoader.loadAvatarUrl(this, mViewBinding.avatarMatchIv, avatarUrl)
            mViewBinding.largeMatchAvatarIv.visibility = View.VISIBLE
            OriginImageLoader.origin(this, mViewBinding.largeMatchAvatarIv, avatarUrl)
        } else {
            mViewBinding.largeMatchAvatarIv.visibility = View.GONE
        }

        // If there is no current user or no avatar, the self avatar view keeps its layout default.
        val user = AccountManager2.getCurrentUser()
        val userAvatarUrl = user?.avatar?.takeIf { it.isNotEmpty() }
        if (userAvatarUrl != null) {
            VoiceAvatarLoader.loadAvatarUrl(this, mViewBinding.avatarSelfIv, userAvatarUrl)
        }

        // A live match replaces the input area with the live-room card. The text box and emoji row
        // are hidden, so no message can be sent from this state.
        if (matchData?.isLiving == true) {
            mViewBinding.liveRoomViewFrame.visibility = View.VISIBLE
            mViewBinding.editTextView.visibility = View.GONE
            mViewBinding.emojiView.visibility = View.GONE
            mViewBinding.matchLivingRoomSvga.startSVGAAnim("match_living_room.svga", 0)
            mViewBinding.liveRoomView.setDescTextColor(AndroidUtils.getColor(R.color.white))
            mViewBinding.liveRoomView.setCoverBorderColor(AndroidUtils.getColor(R.color.black))
            mViewBinding.liveRoomView.setData(matchData?.live)
            // 跳转直播间按钮文案
            if (!TextUtils.isEmpty(matchData?.live?.buttonText)) {
                mViewBinding.matchLivingRoomJoinTv.text = matchData?.live?.buttonText
                mViewBinding.matchLivingRoomJoinView.visibility = View.VISIBLE
            } else {
                mViewBinding.matchLivingRoomJoinView.visibility = View.GONE
            }
        } else {
            mViewBinding.liveRoomViewFrame.visibility = View.GONE
            mViewBinding.editTextView.visibility = View.VISIBLE
            mViewBinding.emojiView.visibility = if (matchData?.showEmoji == true) View.VISIBLE else View.GONE
            // 留言：有内容时显示
            if (!TextUtils.isEmpty(matchData?.leaveMessage)) {
                mViewBinding.levelMessageView.visibility = View.VISIBLE
                mViewBinding.levelMessageTv.text = matchData?.leaveMessage
                // Only null is checked here, so an empty avatar string is still passed to the
                // loader.
                val userAvatarUrl = matchData?.user?.avatar
                if(null!=userAvatarUrl){
                    VoiceAvatarLoader.loadAvatarUrl(this, mViewBinding.levelAvatarIv, userAvatarUrl)
                }

            } else {
                mViewBinding.levelMessageView.visibility = View.GONE
            }
        }
        // Exposure is reported each time bindCard gets past its guard.
        reportMatchExposure()
    }

    private fun reportMatchEvent() {

        // subType also acts as the origin, and it is 0 when there is no data.
        val origin = this.matchData?.subType ?: 0
        val userIdentity = this.matchData?.user?.userIdentity ?: 0

        // 来源：im_match=1，其他=2
        val source = if (TextUtils.equals(this.from, "im_match")) 1 else 2

        val identity = this.matchData?.user?.identify ?: 0

        // For example, subType 1 with isGift true gives 1, and with isGift false or null gives 2.
        // Subtypes 0 and -1 give 0.
        val giftType = if(this.matchData?.subType == 1){
            if(this.matchData?.isGift == true) 1
            else 2
        }else 0

        val leaveMessage = matchData?.leaveMessage
        // 1 if the card carries a leave message, 0 if it is null or empty.
        val content = if (leaveMessage.isNullOrEmpty()){
            0
        }else 1

        Analytics.reportMatchMessage(origin, userIdentity, source, identity, giftType, content)

    }

    private fun reportMatchExposure() {

        // Uses 1 for live and 2 otherwise, not 0, unlike the other flags.
        val isLiveView = if (matchData?.isLiving == true) 1 else 2

        val userIdentity = this.matchData?.user?.userIdentity ?: 0

        val source = if (TextUtils.equals(this.from, "im_match")) 1 else 2

        val emotionIdentity = matchData?.user?.identify ?: 0

        val subtype = this.matchData?.subType ?: 0

        // The same gift mapping as in reportMatchEvent: 1, 2, or 0 for non-super-like subtypes.
        val giftType = if(subtype == 1) if(matchData?.isGift == true) 1 else 2 else 0

        val matchSrc = this.matchData?.matchSrc

        Analytics.reportMatchShow(isLiveView, userIdentity, source, emotionIdentity, subtype, giftType, matchSrc)
    }

    private val textWatcher = TextLimitWatcher(this)

    /**
     * Only afterTextChanged does any work. The other two callbacks forward to a proxy whose
     * handler returns Unit for every method, so they have no effect.
     */
    private class TextLimitWatcher(private val dialog: MatchSuccessDialog) : TextWatcher {

        private val delegate: TextWatcher = Proxy.newProxyInstance(
            TextWatcher::class.java.classLoader,
            arrayOf(TextWatcher::class.java),
            NoOpInvocationHandler
        ) as TextWatcher

        override fun afterTextChanged(s: Editable?) {
            val length = s?.length ?: 0
            // Hides the send icon again once the field is cleared.
            dialog.setSendIconVisible(length > 0)
            if(length>=30){
                Toaster.show(String.format(
                    Locale.ENGLISH,
                    AndroidUtils.getString(R.string.text_content_limit),
                    30
                ))
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            delegate.beforeTextChanged(s, start, count, after)
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            delegate.onTextChanged(s, start, before, count)
        }
    }

    private fun setSendIconVisible(visible: Boolean) {
        mViewBinding.sendMessageIv.visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    fun setCardMatchData(data: CardMatchData?) {
        matchData = data
    }

    private fun sendMessage(content: String?, type: Int) {
        // A null content is ignored. An empty string is not checked here, but the hidden send icon
        // keeps empty text from reaching this point.
        if (sending || content == null) {
            return
        }
        // The flag is set before anything is sent, so that both the emoji callback and this check
        // reject a second tap.
        sending = true
        setSendEnabled(false)

        ImManager.prepareSend(remoteId)

        // Every message is built with type 1, and the type argument of this method is not read.
        var tableIMData = TableIMData.TableIMDataBuilder()
            .setType(1)
            .setText(content)
            .build()

        CloudImMessageSender.sendPrivateData(
            remoteId,
            null,
            tableIMData!!,
            false,
            null,
            "1",
            "1"
        )

        // After 800 ms, a dialog that is still showing closes; for "match_list" the chat opens
        // first. If the dialog is already gone, the flag and button are restored instead.
        runMain(800L) {

            if (isAdded && isShowing()) {
                if (TextUtils.equals(from, "match_list")) {
                    openChat() // 跳转到聊天页面，之后再dismiss
                }
                dismiss()

            }else{
                sending = false
                setSendEnabled(true)
            }
        }

        // The report and the success toast run at once, without waiting for the delay or for any
        // result from the send.
        reportMatchEvent()
        Toaster.show(AndroidUtils.getString(R.string.text_say_hi_sent_msg_success))
    }

    private fun openChat(): Unit {

        // No chat opens without a live activity and a non-empty remoteId, but the callers in
        // sendMessage and the matchImTv branch dismiss anyway.
        if(!ActivityUtils.isActivityAlive(activity) || !isAdded){
            return
        }

        val activity = activity ?: return
        val targetUid = remoteId?.takeIf { it.isNotEmpty() } ?: return
        ChatActivity.start(
            activity,
            ChatParams.Builder().user(
                User.wrap(
                    targetUid,
                    matchData?.user?.nickname,
                    matchData?.user?.avatar
                )
            )
                .build()
        )

    }

    override fun loadData() {
        // Only "match_list" fetches from the network. Every other source expects setCardMatchData
        // to have been called before the dialog loads.
        if (TextUtils.equals(from, "match_list")) {
            requestMatchPopup()
        } else {
            bindCard()
        }
    }

    companion object {
        /**
         * Stores both values as arguments, which setupViews reads back. A null remoteId is
         * allowed, but it disables the fetch, the sending and the chat.
         */
        fun newInstance(from: String, remoteId: String?): MatchSuccessDialog {
            val dialog = MatchSuccessDialog()
            val args = Bundle()
            args.putString("from", from)
            args.putString("remote_id", remoteId)
            dialog.arguments = args
            return dialog
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.close_iv -> {
                dismiss()
            }

            // Taps on the background hide the soft keyboard.
            R.id.rootView, mViewBinding.contentLayout.id -> {
                KeyboardUtils.hideSoftInput(v)
            }

            R.id.liveRoomViewFrame -> {

                if(!ActivityUtils.isActivityAlive(activity) || !isAdded){
                    return
                }
                Analytics.send("click_matchlive_room")
                // Dismisses only when the live data has an action. Otherwise the click is reported
                // and the dialog stays open.
                matchData?.live?.action?.let {
                    ActionRouter.route(activity, it)
                    dismiss()
                }
            }

            R.id.matchImTv -> {
                // The dialog dismisses even if openChat returned without starting the chat.
                openChat()
                Analytics.send("click_matchlive_im")
                dismiss()
            }

        }
    }

    private object NoOpInvocationHandler : InvocationHandler {
        override fun invoke(proxy: Any, method: Method, args: Array<Any?>?): Any? = Unit
    }

    override fun onDestroyView() {
        // Detaches both listeners, which hold references to this dialog, before the base class
        // tears down the view.
        mViewBinding.emojiView.onEmojiListener = null
        mViewBinding.editText.removeTextChangedListener(textWatcher)
        super.onDestroyView()
    }
}
