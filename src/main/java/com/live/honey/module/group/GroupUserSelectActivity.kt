/*
 * Shows a paged list of users and lets the user pick some of them, then sends the picked users'
 * ids as a create, invite or remove request, depending on the mode number read from the launching
 * intent. initBeforeOnCreate reads the group and mode and sets the selection limit. initOnCreate
 * then builds the toolbar and bottom-button UI, loads the first page and starts observing the view
 * models. Each item click toggles a flag in the adapter, and updateSelection rebuilds
 * selectedUsers from those flags and refreshes the button state. A submit shows a loading dialog,
 * and the matching result observer dismisses it and finishes the activity on success.
 */
package com.live.honey.module.group

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import com.live.honey.base.ktx.KtxBaseRVActivity
import com.live.honey.base.ktx.ToolbarAction
import com.live.honey.base.ktx.ToolbarActionListener
import com.live.honey.base.ktx.ToolbarActionView
import com.live.honey.bean.User
import com.live.honey.bean.group.GroupFriendData
import com.live.honey.bean.group.GroupInfo
import com.live.honey.module.group.adapter.UserSelectAdapter
import com.live.honey.module.group.viewmodel.GroupDetailViewModel
import com.live.honey.module.group.viewmodel.GroupViewModel
import com.live.honey.module.group.viewmodel.GroupViewModelFactory
import com.live.honey.module.group.viewmodel.UserSelectViewModel
import com.live.honey.util.AndroidUtils
import com.live.honey.view.MaterialDialogFactory
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.ActivityUtils
import account.AccountManager2
import analytics.ActivityTracker
import eventbus.EventBusHelper as AppEventBus
import app.ui.binding.ActivityUserSelectListBinding
import ui.dialog.LoadingDialog
import app.group.event.GroupTypeEvent
import app.log.LoganLogger
import app.base2.SystemUiConfiguration
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder
import java.util.Locale

class GroupUserSelectActivity :
    KtxBaseRVActivity<Any, ActivityUserSelectListBinding>(),
    View.OnClickListener {

    /**
     * Null when the intent carries no GROUP_INFO extra; then userCount becomes 0, maxUserCount 20
     * and groupId null.
     */
    private var groupInfo: GroupInfo? = null
    /**
     * Existing member count, added to the selection size when checking the limit in
     * onItemChildClick.
     */
    private var userCount = 0

    // 1 = create a group, 2 = invite members, 3 = remove members
    private var selectUserType: Int? = 2
    /**
     * Upper bound for selectedUsers.size + userCount; in mode 1 it is lowered by one in
     * initBeforeOnCreate.
     */
    private var maxUserCount: Int = 20
    private var loadingDialog: LoadingDialog? = null
    private var groupId: String? = null
    /**
     * Both toolbar views stay null until the mode-3 action view is inflated, so updateNextState
     * and the mode-3 text update do nothing before then or in other modes.
     */
    private var nextActionView: View? = null
    private var nextTextView: TextView? = null

    /**
     * createViewModel pages the selectable users for modes 1 and 2, friendViewModel pages group
     * members for mode 3, and groupViewModel sends the final request.
     */
    private val createViewModel by viewModels<UserSelectViewModel> { GroupViewModelFactory() }

    private val groupViewModel by viewModels<GroupViewModel> { GroupViewModelFactory() }

    private val friendViewModel by viewModels<GroupDetailViewModel> { GroupViewModelFactory() }

    private val userAdapter by lazy {
        UserSelectAdapter()
    }

    /**
     * Rebuilt from the adapter's selected flags on every updateSelection, in adapter order;
     * entries can be null when an item has no user.
     */
    private val selectedUsers = arrayListOf<User?>()

    override fun getViewBinding(): ActivityUserSelectListBinding {
        return ActivityUserSelectListBinding.inflate(
            layoutInflater
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun <B : BaseQuickAdapter<Any, BaseViewHolder>> createAdapter(): B {
        // Unchecked cast that relies on the base class asking for an adapter typed on Any.
        return userAdapter as B
    }

    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        return super.getSystemUiConfiguration().apply {
            contentWindowInsetsView = mBinding.root
        }
    }

    override fun initBeforeOnCreate() {
        super.initBeforeOnCreate()
        intent?.apply {
            groupInfo = getParcelableExtra("GROUP_INFO")
            // Falls back to mode 2 when the extra is missing.
            selectUserType =
                getIntExtra(
                    "SELECT_USER_TYPE",
                    2
                )
        }
        userCount = groupInfo?.userCnt ?: 0
        maxUserCount = groupInfo?.maxUserCnt ?: 20
        if (selectUserType == 1) {
            // Only mode 1 lowers the limit, e.g. maxUserCnt 20 gives 19 pickable users when
            // userCount is 0.
            maxUserCount -= 1
        }
        groupId = groupInfo?.groupId
    }

    override fun initOnCreate(savedInstanceState: Bundle?) {
        super.initOnCreate(savedInstanceState)
        // The toolbar "next" action exists only in remove mode; modes 1 and 2 submit through
        // createTv instead.
        if (selectUserType == 3) {
            getToolbarEndActionView()?.apply {
                addAction(
                    ToolbarAction.TextAction(
                        actionType = "action_next",
                        iconRes = R.drawable.selector_next_button,
                        textColor = 0,
                        text = String.format(
                            Locale.ENGLISH,
                            AndroidUtils.getString(R.string.text_button_next),
                            selectedUsers.size
                        ),
                        tintList = AndroidUtils.getColorStateList(R.color.text_color_selector_register_next)
                    )
                ).setActionListener(object : ToolbarActionListener {

                    override fun onActionViewInflated(
                        actionView: ToolbarActionView,
                        targetView: View,
                        toolbarAction: ToolbarAction
                    ) {
                        if (toolbarAction.actionType == "action_next") {
                            nextActionView = targetView
                            nextTextView = actionView.findTextView(targetView)
                            // Starts disabled because nothing is selected when the action view
                            // first appears.
                            updateNextState(false)
                        }
                    }

                    override fun onActionViewClicked(
                        actionView: ToolbarActionView,
                        targetView: View,
                        toolbarAction: ToolbarAction
                    ) {
                        if (toolbarAction.actionType == "action_next") {
                            showRemoveConfirmDialog()
                        }
                    }
                })
                refresh()
            }
        }
        // If the action view has not been inflated yet, nextActionView is still null here and
        // updateTitle's visibility change for it has no effect.
        updateTitle()
        // Pull-to-refresh is off; the first page is requested directly by refreshData below.
        swipeRefreshLayout?.isEnabled = false
        refreshData()
        observeViewModels()
        mBinding.createTv.setOnClickListener(this)
        // Runs once with an empty adapter so the buttons start disabled with a zero count.
        updateSelection()
    }

    private fun updateNextState(enable: Boolean) {
        nextActionView?.apply {
            isEnabled = enable
            // Container and inner text view get the same enabled and selected state so selectors
            // on both match.
            findViewById<TextView>(R.id.action_text_view)?.isEnabled = enable

            isSelected = enable
            findViewById<TextView>(R.id.action_text_view)?.isSelected = enable
        }
    }

    private fun updateTitle() {
        when (selectUserType) {
            1 -> {
                // Adds 70dp bottom padding to the list in the modes that show createTv.
                recyclerView?.setPadding(0, 0, 0, AndroidUtils.dpToPx(70))
                mBinding.createTv.visibility = View.VISIBLE
                nextActionView?.visibility = View.GONE
                setToolbarTitle(R.string.text_group_user_select_title)
            }

            2 -> {
                recyclerView?.setPadding(0, 0, 0, AndroidUtils.dpToPx(70))
                mBinding.createTv.visibility = View.VISIBLE
                nextActionView?.visibility = View.GONE
                setToolbarTitle(R.string.text_group_user_select_title)
            }

            3 -> {
                mBinding.bottomShadowView.visibility = View.GONE
                mBinding.createTv.visibility = View.GONE
                nextActionView?.visibility = View.VISIBLE
                setToolbarTitle(R.string.text_group_remove_member_title)
            }

            else -> {
                setToolbarTitle(R.string.text_group_user_select_title)
            }
        }
    }

    /**
     * Null users map to an empty string, so the result always has the same size as selectedUsers.
     */
    fun getSelectedUserIds(): List<String> {
        return selectedUsers.map {
            it?.uid ?: ""
        }
    }

    override fun onLoadMoreData() {
        requestData(false)
    }

    /**
     * isRefresh defaults to true for the first page; onLoadMoreData passes false to fetch the next
     * one.
     */
    fun requestData(isRefresh: Boolean? = true) {
        if (selectUserType == 3) {
            friendViewModel.loadGroupMembers(groupId, isRefresh, true)
        } else {
            createViewModel.fetchGroupFriendUser(groupId, isRefresh)
        }
    }

    override fun refreshData() {
        requestData()
    }

    private fun observeViewModels() {
        createViewModel.friendList.observe(this) { data ->
            stopRefreshing()
            // firstPage decides between replacing the list and appending the new page.
            if (createViewModel.firstPage) {
                userAdapter.setNewData(data)
            } else {
                data?.let { userAdapter.addData(it) }
            }
            // The empty view appears only when no items are left after the update, not for an
            // empty later page.
            if (userAdapter.isEmpty()) {
                showEmptyWithCode(R.string.no_content, R.drawable.ic_empty, true)
            }
        }
        createViewModel.loadState.observe(this) { loadState ->
            stopRefreshing()
            when (loadState) {
                // State 1 ends the current load-more so another can start, and state 4 stops
                // further loading.
                1 -> userAdapter.loadMoreComplete()
                4 -> userAdapter.loadMoreEnd(true)
            }
        }
        friendViewModel.members.observe(this) { users ->
            val data = arrayListOf<GroupFriendData>()
            stopRefreshing()
            users?.forEach { user ->
                val friendData = GroupFriendData().apply {
                    this.user = user
                }
                data.add(friendData)
            }
            if (friendViewModel.firstPage) {
                userAdapter.setNewData(data)
            } else {
                userAdapter.addData(data)
            }
            if (userAdapter.isEmpty()) {
                showEmptyWithCode(R.string.no_content, R.drawable.ic_empty, true)
            }
        }
        friendViewModel.loadState.observe(this) { loadState ->
            setRefreshing(false)
            when (loadState) {
                1 -> {
                    userAdapter.loadMoreComplete()
                }

                4 -> {
                    userAdapter.loadMoreEnd(true)
                }
            }
        }
        groupViewModel.createGroupResult.observe(this) { data ->
            dismissLoadingDialog()
            // Navigation and finish happen only when info is present; otherwise the dialog is
            // dismissed and the screen stays open.
            if (data?.info != null) {
                GroupChatActivity.start(
                    this, data.info!!, "create"
                )
                GroupReporter.send("status_groupchat_create")
                finish()
            }
        }
        groupViewModel.inviteResult.observe(this) { data ->
            dismissLoadingDialog()
            if (data == true) {
                // The posted event carries a GroupInfo holding only this groupId.
                AppEventBus.post(GroupTypeEvent.ofTypeOne(GroupInfo().apply {
                    this.groupId = this@GroupUserSelectActivity.groupId
                }))

                // Reports 1 when the current account is the group's masterUid, else 2.
                GroupReporter.reportInviteStatus(
                    if (AccountManager2.isCurrentUser(groupInfo?.masterUid)) {
                        1
                    } else {
                        2
                    }
                )

                Toaster.show(R.string.text_finish)
                finish()
            }
        }
        groupViewModel.removeResult.observe(this) { data ->
            dismissLoadingDialog()
            if (data == true) {
                Toaster.show(AndroidUtils.getString(R.string.text_group_remove_member_success_toast))
                AppEventBus.post(GroupTypeEvent.ofTypeTwo(GroupInfo().apply {
                    this.groupId = this@GroupUserSelectActivity.groupId
                }))
                finish()
            }
        }
    }


    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        super.onItemChildClick(adapter, view, position)
        // Only clicks on the item_view child change selection.
        if (view?.id == R.id.item_view) {
            when (selectUserType) {
                2, 1 -> {
                    userAdapter.getItem(position)?.let {
                        // Deselecting is always allowed, whatever the limit.
                        if (it.isSelected) {
                            userAdapter.toggleSelection(position)
                            updateSelection()
                            return
                        }

                        // E.g. userCount 15 and maxUserCount 20: with 4 selected, 19 < 20 allows a
                        // fifth; with 5 selected, 20 is not below 20 and the toast shows instead.
                        if ((selectedUsers.size + userCount) < maxUserCount) {
                            userAdapter.toggleSelection(position)
                            updateSelection()
                            return
                        }
                        var format =
                            AndroidUtils.getString(R.string.text_group_invite_member_limit_toast)
                        if (selectUserType == 1) {
                            format = AndroidUtils.getString(R.string.text_group_create_limit_toast)
                        }
                        // The toast shows maxUserCount, which in mode 1 is already one less than
                        // the group's maxUserCnt.
                        format =
                            String.format(
                                Locale.ENGLISH,
                                format,
                                maxUserCount
                            )
                        Toaster.show(format)
                    }
                }

                3 -> {
                    // Remove mode has no limit on selection size.
                    userAdapter.toggleSelection(position)
                    updateSelection()
                    return
                }
            }
        }
    }

    /**
     * Reading the adapter's flags instead of tracking clicks keeps selectedUsers in step with
     * every toggle.
     */
    private fun updateSelection() {
        val users = userAdapter.data.filter {
            it.isSelected
        }.map {
            it.user
        }
        selectedUsers.clear()
        selectedUsers.addAll(users)
        LoganLogger.debug(TAG, "mSelectedIds: $selectedUsers")
        when (selectUserType) {
            1 -> {
                // Creating needs at least 2 picked users; inviting needs at least 1.
                val nextEnable = selectedUsers.size >= 2
                mBinding.createTv.isEnabled = nextEnable
                mBinding.createTv.isSelected = nextEnable
                val format =
                    String.format(
                        Locale.ENGLISH,
                        AndroidUtils.getString(R.string.text_group_create_btn),
                        selectedUsers.size
                    )
                mBinding.createTv.setText(format)
            }

            2 -> {
                val nextEnable = selectedUsers.isNotEmpty()
                mBinding.createTv.isEnabled = nextEnable
                mBinding.createTv.isSelected = nextEnable
                val format =
                    String.format(
                        Locale.ENGLISH,
                        AndroidUtils.getString(R.string.text_group_inivte_member_btn),
                        selectedUsers.size
                    )
                mBinding.createTv.setText(format)
            }

            3 -> {
                updateNextState(selectedUsers.isNotEmpty())
                val nextText = String.format(
                    Locale.ENGLISH,
                    AndroidUtils.getString(R.string.text_button_next),
                    selectedUsers.size
                )
                // Counts the selection into the toolbar label.
                nextTextView?.setText(nextText)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Only modes 1 and 2 act on createTv, which updateTitle hides in mode 3.
            R.id.createTv -> {
                when (selectUserType) {
                    1 -> {
                        showLoading(AndroidUtils.getString(R.string.text_group_create_loading_tip))
                        groupViewModel.createGroup(getSelectedUserIds())
                    }

                    2 -> {
                        showLoading(AndroidUtils.getString(R.string.text_group_invite_loading_tip))
                        groupViewModel.inviteGroupMember(groupId, getSelectedUserIds())
                    }
                }
            }
        }
    }

    private fun showLoading(desc: String) {
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        // desc is applied only when the dialog is first built; dismissLoadingDialog clears the
        // reference, so the next call builds a new one.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog().apply {
                setDesc(desc)
            }
        }
        loadingDialog?.show(supportFragmentManager, "LoadingTwoDialog")
    }

    private fun dismissLoadingDialog() {
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        // The dialog is dismissed and dropped only if it is both showing and added; otherwise the
        // reference is kept.
        if (loadingDialog?.isShowing == true && loadingDialog?.isAdded == true) {
            loadingDialog?.dismiss()
            loadingDialog = null
        }
    }

    override fun onRetry() {
        setRefreshing(true)
        refreshData()
    }

    private fun showRemoveConfirmDialog() {
        // Up to three names are listed with the first string; with more, e.g. 5 picked, the second
        // string gets only the first three names joined by ", ".
        val text = if (selectedUsers.size <= 3) {
            AndroidUtils.getString(R.string.text_group_remove_member_dialog_content) to selectedUsers.joinToString(
                ", "
            ) { it?.name ?: "" }
        } else {
            AndroidUtils.getString(R.string.text_group_remove_member_two_dialog_content) to selectedUsers.subList(
                0,
                3
            ).joinToString(", ") { it?.name ?: "" }
        }
        val format =
            String.format(
                Locale.ENGLISH, text.first, text.second
            )
        // The dialog is built on the activity ActivityTracker reports as current; its confirm
        // callback shows loading and sends the remove request with the selected ids.
        val dialog = MaterialDialogFactory.createConfirmDialogWithCallback(
            ActivityTracker.getInstance().getCurrentActivity()
        ) {
            showLoading(AndroidUtils.getString(R.string.text_group_remove_member_loading_tip))
            groupViewModel.removeGroupMember(groupId, getSelectedUserIds())
        }

        // A null dialog means nothing is shown and no request is sent.
        dialog?.apply {
            message(text = format)
            show()
        }
    }


    companion object {
        @JvmStatic
        fun start(context: Context?, info: GroupInfo?, userType: Int?) {
            val intent = Intent(context, GroupUserSelectActivity::class.java).apply {
                putExtra("GROUP_INFO", info)
                putExtra("SELECT_USER_TYPE", userType)
            }
            context?.startActivity(intent)
        }
    }
}
