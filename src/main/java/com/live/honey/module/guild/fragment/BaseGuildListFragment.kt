/*
 * Base class for a guild user-list page whose state lives in a GuildViewModel shared across the
 * hosting activity. When the view is created, it reads the guild argument and may add a header
 * whose voice-match and AI-greeting entrances are rebound on every guildInfo emission. Each
 * actionType emission is also posted to the adapter when the adapter implements
 * GuildActionListener. Taps on row children lead to a greeting, a chat, an action route or a
 * profile, and every tap is reported. Subclasses supply the adapter and may turn the header on.
 */
package com.live.honey.module.guild.fragment

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import account.AccountManager2
import app.guild.GuildActionListener
import app.im.CloudImMessageSender
import app.log.LoganLogger
import app.pager2.PageItem
import app.profile.nav.PersonalNavigator
import app.ui.binding.FocusBaseListBinding as FragmentFocusBaseListBinding
import com.live.honey.base.ktx.BaseListFragment
import com.live.honey.bean.ChatParams
import com.live.honey.bean.User
import com.live.honey.bean.guild.AiGreetTemplate
import com.live.honey.bean.guild.AiGreetingEntranceSet
import com.live.honey.bean.guild.GuildIndexBean
import com.live.honey.bean.guild.GuildInfo
import com.live.honey.bean.guild.GuildVoiceMatch
import com.live.honey.bean.guild.IGuildUserItem
import com.live.honey.module.cloudim.table.TableIMData
import com.live.honey.module.feed.view.MomentListFooterView
import com.live.honey.module.guild.GuildReporter
import com.live.honey.module.guild.GuildViewModel
import com.live.honey.module.guild.GuildViewModelFactory
import com.live.honey.module.guild.view.GuildAiGreetingEntranceView
import com.live.honey.module.guild.view.GuildVoiceMatchEntranceView
import com.live.honey.module.message.chat.ChatActivity
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.api.base.BaseApiBean
import com.welvavik.core.toast.Toaster
import router.ActionRouter
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

abstract class BaseGuildListFragment<T : IGuildUserItem> : BaseListFragment<FragmentFocusBaseListBinding>(FragmentFocusBaseListBinding::inflate), PageItem,
    SwipeRefreshLayout.OnRefreshListener {
    /**
     * activityViewModels gives every fragment in the same activity one shared instance, so
     * actionType and guildInfo changes reach sibling pages too.
     */
    val viewModel by activityViewModels<GuildViewModel>(factoryProducer = {
        GuildViewModelFactory()
    })

    /**
     * Created lazily in updateFooter; detached and cleared in onDestroyView, so the next view gets
     * a footer built with a fresh context.
     */
    private var footerView: MomentListFooterView? = null
    /**
     * Kept so that a second addCallListHeader call removes the old header before adding the new
     * one.
     */
    private var callHeaderView: View? = null
    protected var guildInfo: GuildInfo? = null

    override fun initOnCreateView() {
        super.initOnCreateView()
        // Read once per view; reportItemClick uses its level, falling back to 0 when the argument
        // is absent.
        guildInfo = arguments?.getParcelable("guild_info")
        if (shouldAddCallHeader()) {
            addCallListHeader()
        }
        // The pair is destructured into identity and action. Posting to mRecyclerView defers the
        // work to the view's queue, so the isAdded check is repeated when the work runs. If
        // mRecyclerView is null, nothing is done.
        viewModel.actionType.observe(viewLifecycleOwner) { (identity, action) ->
            mRecyclerView?.post {
                if (view == null || !isAdded) return@post
                val listener = listAdapter as? GuildActionListener
                // onGuildAction always runs before onGuildActionReset for the same identity and
                // action.
                listener?.onGuildAction(identity, action)

                val resetListener = listAdapter as? GuildActionListener
                resetListener?.onGuildActionReset(identity, action)
            }
        }
    }

    open fun shouldAddCallHeader(): Boolean = false

    fun addCallListHeader() {
        val container = layoutInflater.inflate(R.layout.layout_guild_chat_call_list_header, null, false)
        callHeaderView?.let { listAdapter.removeHeaderView(it) }
        callHeaderView = container
        listAdapter.addHeaderView(container)
        // Each call registers another observer tied to this container. A null pair, or a pair with
        // a null second, leaves the header as it was.
        viewModel.guildInfo.observe(viewLifecycleOwner) { pair ->
            val indexData = pair?.second
            if (indexData != null) {
                bindEntranceViews(container, indexData)
            }
        }
    }

    fun bindEntranceViews(headerView: View, indexData: GuildIndexBean) {
        val voiceEntranceView = headerView.findViewById<GuildVoiceMatchEntranceView>(R.id.voice_match_view)
        val aiGreetingView = headerView.findViewById<GuildAiGreetingEntranceView>(R.id.ai_greeting_view)
        val headerContainer = headerView.findViewById<View>(R.id.header_container)

        val voiceMatchInfo: GuildVoiceMatch? = indexData.voiceMatch
        // The voice entrance is shown only when the index data carries a voiceMatch.
        if (voiceMatchInfo != null) {
            voiceEntranceView.visibility = View.VISIBLE
            voiceEntranceView.setData(voiceMatchInfo)
        } else {
            voiceEntranceView.visibility = View.GONE
        }

        val aiGreetTemplateInfo = indexData.aiGreetTemplate
        // entranceSet ends up null when the template or its set is null, or when isShow is not
        // exactly true.
        val entranceSet: AiGreetingEntranceSet? = aiGreetTemplateInfo?.aiGreetingEntranceSet.takeIf {
            it?.isShow == true
        }
        if (entranceSet != null) {
            aiGreetingView.visibility = View.VISIBLE
            aiGreetingView.setData(entranceSet, aiGreetTemplateInfo?.isReadyAiGreeting == true)
        } else {
            aiGreetingView.visibility = View.GONE
        }

        (voiceEntranceView.layoutParams as LinearLayout.LayoutParams).let {
            if (aiGreetingView.visibility == View.GONE) {
                it.marginEnd = 0
            } else {
                it.marginEnd = AndroidUtils.dpToPx(5)
            }
            voiceEntranceView.layoutParams = it
        }

        // The whole header container is hidden when both entrances are gone.
        if (voiceEntranceView.visibility == View.GONE && aiGreetingView.visibility == View.GONE) {
            headerContainer.visibility = View.GONE
        } else {
            headerContainer.visibility = View.VISIBLE
        }
    }

    override fun getAdapter(): BaseQuickAdapter<*, BaseViewHolder> {
        return listAdapter
    }

    abstract val listAdapter: BaseQuickAdapter<T, BaseViewHolder>

    override fun onDestroyView() {
        super.onDestroyView()
        footerView?.let { listAdapter.removeFooterView(it) }
        footerView = null
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Because doRefresh itself calls openRefresh, refreshIfAdded(true) runs openRefresh twice in a
     * row.
     */
    override fun doRefresh() {
        openRefresh()
    }

    override fun onResume() {
        super.onResume()
        // Reporting uses the raw indexType, while the view model receives the value after
        // getSafeIndexType mapping.
        GuildReporter.reportUserListShown(indexType)
        viewModel.updateActionTypeSrc(getSafeIndexType())
    }

    override fun loadData() {
        super.loadData()
        doRefresh()
    }

    fun refreshIfAdded(reset: Boolean) {
        // Ignored when there is no view or the fragment is detached, so a call from outside cannot
        // touch a dead layout.
        if (view == null || !isAdded) return
        if (reset) {
            openRefresh()
        }
        doRefresh()
    }

    /**
     * indexType 为 0 时返回默认值 1
     */
    fun getSafeIndexType(): Int {
        // For example, indexType 0 returns 1 and indexType 3 returns 3.
        return if (indexType == 0) {
            1
        } else {
            indexType
        }
    }

    fun showEmptyViewWithMargin() {
        // Nothing is shown when the empty view is missing or its params are not margin params.
        // Otherwise the view gets a 60dp top margin before display.
        val layoutParams = getInflateEmptyView()?.layoutParams as? ViewGroup.MarginLayoutParams
        if (layoutParams == null) {
            return
        }
        layoutParams.topMargin = AndroidUtils.dpToPx(60)
        getInflateEmptyView()?.layoutParams = layoutParams
        showEmptyView(R.string.no_content, R.drawable.ic_empty, false)
    }

    fun sendGreeting(item: T) {
        // Returns silently when header data or its aiGreetTemplate has not arrived yet.
        val headerPair = viewModel.guildInfo.value
        val guildIndexBean = headerPair?.second ?: return
        val aiGreetTemplate = guildIndexBean.aiGreetTemplate ?: return

        // When the guild index bean has no greetMessageText, the wave emoji is sent instead.
        val greetText = guildIndexBean.greetMessageText ?: "👋"
        // Both flags must be true for the AI path. For example, isReadyAiGreeting true with
        // isOpenAiGreeting false falls to sayHi, which reports sendMethod "2" but aiSmartGreeting
        // "1".
        if (aiGreetTemplate.isReadyAiGreeting == true && aiGreetTemplate.isOpenAiGreeting == true) {
            viewModel.sendAiGreet(item.user, item.actionType ?: 0, object : ApiCallback<BaseApiBean>() {
                // Errors only reach the base callback; no toast or report is made.
                override fun onError(code: Int, errTips: String?) {
                    super.onError(code, errTips)
                }

                override fun onSuccess(code: Int, result: BaseApiBean?) {
                    super.onSuccess(code, result)
                    // On success, the AI path shows the toast itself; no IM message is sent from
                    // the client.
                    Toaster.show(AndroidUtils.getString2(R.string.text_say_hi_sent_msg_success))
                    reportAiGreeting(item.user?.uid, aiGreetTemplate, "1")
                }
            }, getSafeIndexType())
        } else {
            viewModel.sayHi(item.user, item.actionType ?: 0, object : ApiCallback<BaseApiBean>() {
                override fun onError(code: Int, errTips: String?) {
                    super.onError(code, errTips)
                }

                override fun onSuccess(code: Int, result: BaseApiBean?) {
                    super.onSuccess(code, result)
                    // Only after the server accepts sayHi is the text sent as a private IM
                    // message, which also shows the success toast.
                    sendSayHi(item.user, greetText)
                    reportAiGreeting(item.user?.uid, aiGreetTemplate, "2")
                }
            }, getSafeIndexType())
        }
    }

    fun updateFooter() {
        // Returns when the fragment has no context, such as after detach.
        val context = context ?: return
        if (footerView == null) {
            footerView = MomentListFooterView(context)
        }
        footerView?.setViewText(AndroidUtils.getString2(R.string.text_comments_no_more))

        val data = listAdapter.data
        // The footer is added once when the list has rows, using footerLayoutCount to avoid
        // duplicates, and is removed when the list is empty.
        if (!data.isEmpty()) {
            if (listAdapter.footerLayoutCount == 0) {
                listAdapter.addFooterView(footerView)
            }
        } else {
            if (listAdapter.footerLayoutCount > 0) {
                listAdapter.removeFooterView(footerView)
            }
        }
    }

    fun sendSayHi(user: User?, betText: String) {
        // A null user sends nothing and shows no toast.
        if (user == null) return
        // create im msg
        val sendMsg = TableIMData.TableIMDataBuilder().setType(1)
            .setText(betText).build()
        // send
        CloudImMessageSender.sendPrivateData(
            user.uid,
            user,
            sendMsg,
            true,
            classId = "1",
            classMark = "1"
        )
        Toaster.show(AndroidUtils.getString2(R.string.text_say_hi_sent_msg_success))
    }

    private fun reportItemClick(actionType: Int, btnCode: String) {
        // Sends the row's action type, the current user's subIdentity, the page indexType and the
        // guild level, defaulting to 0.
        GuildReporter.reportRecommendedUsers(
            actionType,
            AccountManager2.getCurrentUser()?.subIdentity,
            indexType,
            guildInfo?.level ?: 0,
            btnCode,
        )
    }

    private fun reportAiGreeting(greetUid: String?, template: AiGreetTemplate?, sendType: String) {
        // A null uid is reported as an empty string. aiSmartGreeting is "1" only when the template
        // is ready, and "2" otherwise, including for a null template.
        GuildReporter.reportGreetingPopupSend(
            targetId = greetUid ?: "",
            aiSmartGreeting = if (template?.isReadyAiGreeting == true) "1" else "2",
            sendMethod = sendType,
        )
    }

    override fun onRetry() {
        doRefresh()
    }

    override fun onListItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        super.onListItemChildClick(adapter, view, position)
        // Returns without reporting when no item exists at the position.
        val item = listAdapter.getItem(position) ?: return
        LoganLogger.debug(TAG, "position = $position， index = $position, type = ${item.actionType}")
        if (view.id == R.id.button_view) {
            // actionType 6 greets and 2 opens a chat with a user wrapped from the row's uid,
            // nickname and avatar. Any other type routes the row's action when it is non-empty.
            if (item.actionType == 6) {
                sendGreeting(item)
            } else if (item.actionType == 2) {
                ChatActivity.start(context, ChatParams.Builder().user(User.wrap(item.user?.uid, item.user?.nickname, item.user?.avatar)).build())
            } else if (!TextUtils.isEmpty(item.action)) {
                ActionRouter.route(context, item.action)
            }
            // Reported as "button" with the row's actionType (or 0) whichever branch ran,
            // including when nothing was opened.
            reportItemClick(item.actionType ?: 0, "button")
        } else if (view.id == R.id.avatar_iv) {
            // An avatar with an action follows the route and reports the row's type. Without one,
            // it opens the profile and reports fixed type 7.
            if (!TextUtils.isEmpty(item.action)) {
                ActionRouter.route(context, item.action)
                reportItemClick(item.actionType ?: 0, "avatar")
            } else {
                PersonalNavigator.startProfile(context, item.user?.uid)
                reportItemClick(7, "avatar")
            }
        } else if (view.id == R.id.user_info_view) {
            // The info area always opens the profile and is reported as type 7.
            PersonalNavigator.startProfile(context, item.user?.uid)
            reportItemClick(7, "info")
        }
    }

    companion object
}
