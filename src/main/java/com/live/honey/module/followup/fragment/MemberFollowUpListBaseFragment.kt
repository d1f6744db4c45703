/*
 * Provides a shared base for member follow-up list pages: subclasses supply the typed adapter and
 * their own view-model wiring, and this class handles refresh, item clicks and the say-hi and chat
 * actions. It observes the activity-scoped FollowUpViewModel for say-hi results and incoming IM
 * messages. It passes them to the adapter only when the adapter implements MemberSayHiRefresher.
 * The view model is registered when the view is created and unregistered when it is destroyed, and
 * the adapter holds a reference to this fragment only while the view exists. A say-hi first checks
 * the user's status, then sends a greeting message, then opens the chat after a short pause.
 */
package com.live.honey.module.followup.fragment

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.live.honey.base.ktx.BaseListFragment
import com.live.honey.bean.ChatParams
import com.live.honey.bean.User
import com.live.honey.bean.followup.IMemberUserItem
import app.ui.binding.FocusBaseListBinding as FragmentFocusBaseListBinding
import com.live.honey.module.cloudim.table.TableIMData
import com.live.honey.module.followup.FollowUpViewModel
import com.live.honey.module.followup.FollowUpViewModelFactory
import com.live.honey.module.followup.adapter.MemberSayHiRefresher
import com.live.honey.module.me.ui.OtherPersonalActivity
import com.live.honey.module.me.ui.OtherProfileParams
import com.live.honey.module.message.chat.ChatActivity
import com.live.honey.module.voice.VoiceCallManager
import com.live.honey.module.voice.VoiceCallStatReporter
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.api.base.BaseApiBean
import com.welvavik.core.toast.Toaster
import app.coroutines.CoroutineErrorHandler
import app.im.CloudImMessageSender
import app.base2.SystemUiConfiguration
import app.log.LoganLogger
import app.pager2.PageItem
import router.ActionRouter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

abstract class MemberFollowUpListBaseFragment<T: IMemberUserItem> : BaseListFragment<FragmentFocusBaseListBinding>(FragmentFocusBaseListBinding::inflate), PageItem {

    /**
     * Scoped to the hosting activity, so every page fragment in that activity shares one
     * FollowUpViewModel instance.
     */
    val mViewModel: FollowUpViewModel by activityViewModels { FollowUpViewModelFactory() }

    override val iconResId: Int get() = super.iconResId
    override val fragment: Fragment get() = this

    override fun doRefresh() {
        openRefresh()
    }

    /**
     * With index fixed at 0, the click and failure stats below report "call" unless a subclass
     * overrides index.
     */
    override val index: Int get() = 0

    /**
     * Clears the unread count for uid, and does nothing when the adapter does not implement
     * MemberSayHiRefresher.
     */
    fun markChatStarted(uid: String?) {
        val memberAdapter = getMemberAdapter()
        if (memberAdapter is MemberSayHiRefresher) {
            memberAdapter.clearUnreadCount(uid)
        }
    }

    abstract fun getMemberAdapter(): BaseQuickAdapter<T, BaseViewHolder>

    override fun getAdapter(): BaseQuickAdapter<*, BaseViewHolder> {
        return getMemberAdapter()
    }

    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        val systemUiConfiguration = super.getSystemUiConfiguration()
        // Adds the recycler view to the views padded by navigation bar insets, and adds nothing if
        // mRecyclerView is still null at this point.
        systemUiConfiguration.applyNavigationBarWindowInsets= true
        systemUiConfiguration.paddingNavigationBarWindowInsetsViews.run {
            mRecyclerView?.let { add(it) }
        }
        return systemUiConfiguration
    }

    override fun initOnCreateView() {
        super.initOnCreateView()
        // Paired with unregister in onDestroyView, so each view lifecycle registers exactly once.
        mViewModel.register()
        initViewModel()
        // Only successful results mark the remote user as greeted, and failed results change
        // nothing in the list.
        mViewModel.profileSayHiResult.observe(viewLifecycleOwner) {
            if (it.isSuccess) {
                markSayHiSentForUid(it.remoteId)
            }
        }
        mViewModel.messageEvent.observe(viewLifecycleOwner) {
            // A payload that is not TableIMData becomes null, so the adapter is then notified with
            // a null sender.
            updateLastMessage((it.data as? TableIMData))
        }
        mRecyclerView?.overScrollMode = View.OVER_SCROLL_NEVER
        getInflateEmptyView()?.run {
            val loadingFrameLayout:FrameLayout.LayoutParams? = this.layoutParams as? FrameLayout.LayoutParams
            loadingFrameLayout?.gravity = Gravity.CENTER
            this.layoutParams = loadingFrameLayout
        }
        getInflateEmptyView()?.setEmptyDescColor(AndroidUtils.getColor2(R.color.color_ffffff60))
        // Gives the adapter a reference to this fragment, which onDestroyView clears before the
        // view is torn down.
        getAdapter().setObject(this)
    }

    abstract fun initViewModel()

    fun markSayHiSentForUid(uid: String?) {
        val memberAdapter = getMemberAdapter()
        if (memberAdapter is MemberSayHiRefresher) {
            memberAdapter.refreshSayHiStatus(uid)
        }
    }

    fun updateLastMessage(tableIMData: com.live.honey.module.cloudim.table.TableIMData?) {
        val memberAdapter = getMemberAdapter()
        if (memberAdapter is MemberSayHiRefresher) {
            memberAdapter.notifyUnreadCountChanged(tableIMData?.from)
        }
    }

    fun sendIntroMessage(item: T?) {
        // Sends the fixed greeting text as a type-1 message to the item's user, then shows the
        // success toast at once without waiting for any send result.
        CloudImMessageSender.sendPrivateData(item?.user?.uid, item?.user, TableIMData.TableIMDataBuilder().setType(1).setText("\ud83d\udc4b").build(), true, null, "1", "1")
        Toaster.show(AndroidUtils.getString2(R.string.text_say_hi_sent_msg_success))
        lifecycleScope.launch(CoroutineErrorHandler(-1, "")) {
            // wait off the main thread, then open the chat on the main thread
            withContext(Dispatchers.IO) {
                delay(800)
            }
            // If the fragment was detached during the 800 ms wait, the chat is skipped, but the
            // message and toast have already gone out.
            if (!isAdded) {
                return@launch
            }
            openChat(item)
        }
    }

    override fun loadData() {
        super.loadData()
        // Each loadData call ends in a full refresh through openRefresh.
        doRefresh()
    }

    override fun onDestroyView() {
        getAdapter().setObject(null)
        super.onDestroyView()
        mViewModel.unregister()
    }

    override fun onListItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        super.onListItemChildClick(adapter, view, position)
        // A position with no item gives null here, and the click is ignored.
        getMemberAdapter().getItem(position)?.run {
            when(view.id) {
                R.id.avatar_view -> {
                    // A non-empty action on the item takes priority over opening the profile.
                    if (!TextUtils.isEmpty(action)) {
                        ActionRouter.route(mContext, action)
                    } else {
                        openProfile(user?.uid)
                    }
                }
                R.id.follow_up_operate_parent_view -> {
                    // Only the first button is used, and a null or empty list makes the click do
                    // nothing. Its priceType, price and status are copied onto the item before the
                    // dispatch below.
                    newButtonList?.getOrNull(0)?.let {
                        LoganLogger.debug(TAG, "buttonData = $it")
                        priceType = it.priceType
                        price = it.price
                        status = it.status
                        // Status 5 runs the status check before the say-hi, 6 clears the unread
                        // count and opens the chat, and any other status routes the item's action.
                        when (it.status) {
                            5 -> {
                                checkAndSayHi(this)
                                VoiceCallStatReporter.clickFollowupButton(if (index != 0) "sayhi" else "call", "sayhi")
                            }
                            6 -> {
                                markChatStarted(user?.uid)
                                openChat(this)
                                VoiceCallStatReporter.clickFollowupButton(if (index != 0) "sayhi" else "call", "chat")
                            }
                            else -> {
                                ActionRouter.route(mContext, action)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onListItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        super.onListItemClick(adapter, view, position)
        getMemberAdapter().getItem(position)?.run {
            openProfile(user?.uid)
        }
    }

    fun openChat(item: T?) {
        ChatActivity.start(mContext, ChatParams.Builder().user(User.wrap(item?.user?.uid, item?.user?.nickname, item?.user?.avatar)).build())
    }

    fun openProfile(uid: String?) {
        // A null or empty uid opens no profile.
        if (uid.isNullOrEmpty()) {
            return
        }
        val profileParams =
            OtherProfileParams().setMenuButtonVisible(false).setProfileSrc("voiceCallList")
        OtherPersonalActivity.start(mContext, uid, profileParams)
    }

    fun checkAndSayHi(item: T?){
        // Returns early when there is no user or uid, so checkUserStatus is never called with a
        // null uid.
        if (item == null || item.user == null) {
            return
        }
        val uid = item.user?.uid
        if (uid == null) {
            return
        }
        VoiceCallManager.checkUserStatus(uid, object : ApiCallback<BaseApiBean>() {
            override fun onSuccess(statusCode: Int, responseBean: BaseApiBean?) {
                super.onSuccess(statusCode, responseBean)
                // The callback may arrive after the fragment is gone, so the greeting is sent and
                // the row updated only while it is still alive.
                if (isAlive()) {
                    sendIntroMessage(item)
                    markSayHiSentForUid(uid)
                }
            }

            override fun onError(errorCode: Int, msg: String?) {
                super.onError(errorCode, msg)
                // Only error code 20405 is reported as a failed say-hi, and other errors go to the
                // base callback alone.
                if (errorCode == 20405) {
                    VoiceCallStatReporter.statusSayHiFailed(if (index == 0) "call" else "sayhi")
                }
            }
        }, 4)
    }

    override fun onRetry() {
        // Retry runs the same refresh as loadData.
        doRefresh()
    }
}
