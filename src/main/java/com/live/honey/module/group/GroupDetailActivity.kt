/*
 * Shows a group's settings: its name, a mute switch, a member grid, and a button that dissolves
 * the group for its owner or leaves it for anyone else. Group info comes from the launching intent
 * and is later merged with GroupInfoEvent updates received on the event bus. The member list and
 * the results of leaving or dissolving arrive as LiveData from the view model. A successful leave
 * or dissolve posts a MessageEvent, deletes the local conversation asynchronously and finishes the
 * activity. Event bus registration happens before onCreate and is undone in onDestroy.
 */
package com.live.honey.module.group

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider

import account.AccountManager2

import com.afollestad.materialdialogs.MaterialDialog
import com.live.honey.bean.MessageEvent
import com.live.honey.bean.User
import com.live.honey.bean.group.GroupInfo
import com.live.honey.bean.group.GroupMemberData
import com.live.honey.bean.group.constructGroupInfo
import app.ui.binding.GroupDetailBinding as ActivityGroupDetailBinding
import com.live.honey.module.cloudim.table.GroupTableHelper
import com.live.honey.module.group.viewmodel.GroupDetailViewModel
import com.live.honey.module.group.viewmodel.GroupViewModelFactory
import com.live.honey.util.AndroidUtils
import com.live.honey.view.MaterialDialogFactory
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster

import eventbus.EventBusHelper as EventSender
import eventbus.EventBusHelper
import analytics.ActivityTracker

import java.util.ArrayList
import java.util.Locale

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import groupmember.GroupMemberListener
import app.group.event.GroupInfoEvent
import app.group.event.GroupTypeEvent
import formatter.NameFormatter

class GroupDetailActivity : GroupBaseActivity<ActivityGroupDetailBinding>(), View.OnClickListener {


    private val viewModel by viewModels<com.live.honey.module.group.viewmodel.GroupDetailViewModel> {
        createViewModelFactory()
    }
    override fun getViewBinding(): ActivityGroupDetailBinding {
        return ActivityGroupDetailBinding.inflate(layoutInflater)
    }

    override fun initBeforeOnCreate() {
        super.initBeforeOnCreate()
        // Paired with the unregister call in onDestroy. Both @Subscribe handlers below are active
        // for the whole lifetime between the two calls.
        EventBusHelper.register(this)
        intent?.let {
            groupInfo = it.getParcelableExtra<GroupInfo>("EXTRA_KEY_GROUP_INFO")
            // If the extra is missing, groupId stays null and every view model call in this class
            // receives null.
            groupId = groupInfo?.groupId
        }
    }

    /**
     * UI fields are filled from the intent data first. The observers are attached before
     * refreshMembers starts the first member load.
     */
    override fun initOnCreate(savedInstanceState: Bundle?) {
        super.initOnCreate(savedInstanceState)
        setToolbarTitle(AndroidUtils.getString2(R.string.text_group_detail_title))
        bindClickListeners()
        updateUi()
        observeViewModel()
        refreshMembers()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.changeNameView -> {
                GroupChangeNameActivity.start(this, groupInfo)
            }

            R.id.dissolveTv -> {
                // One owner check picks both the dialog title and the message. For example, the
                // owner gets the dissolve texts and any other member gets the leave texts, each
                // formatted with the group name.
                val isGroupOwner = AccountManager2.isCurrentUser(groupInfo?.masterUid)

                val text = if (isGroupOwner) {
                    R.string.text_group_dissolve_dialog_confirm
                } else {
                    R.string.text_group_member_leave_dialog_confirm
                }
                val content = if (isGroupOwner) {
                    R.string.text_group_dissolve_dialog_content
                } else {
                    R.string.text_group_member_leave_dialog_content
                }
                val confirmText = AndroidUtils.getFormattedString(content, groupInfo?.name)
                // The dialog is built on the tracked current activity rather than on this
                // instance. If there is none, the click does nothing.
                val activity = ActivityTracker.getInstance().getCurrentActivity()
                    ?: return
                // The dialog is shown only when the factory returns a non-null dialog.
                MaterialDialogFactory.createPositiveDialogWithCallback(
                    activity,
                    text
                ) { dialog ->
                    onDissolveConfirmed(
                        isGroupOwner,
                        dialog
                    )
                }?.also {
                    it.message(text = confirmText)
                    it.show()
                }
            }

            R.id.switchMute -> {
                // The switch is flipped before the request is sent; selected maps to mute value 1
                // and unselected to 0.
                mBinding.switchMute.isSelected = !mBinding.switchMute.isSelected
                viewModel.editGroupMute(
                    groupId,
                    if (mBinding.switchMute.isSelected) 1 else 0
                )
                // 2 for a member, 1 for the group owner
                GroupReporter.reportDoNotDisturbClick(
                    if (!AccountManager2.isCurrentUser(groupInfo?.masterUid)) 2 else 1,
                    if (mBinding.switchMute.isSelected) 1 else 0,
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventGroupInfoEdit(event: GroupInfoEvent?) {
        // The edited fields are merged into the current info through constructGroupInfo, then the
        // UI is redrawn, for example after a rename.
        event?.let {
            groupInfo = groupInfo.constructGroupInfo(it.groupInfo)
            updateUi()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventGroupMemberOperate(event: GroupTypeEvent?) {
        event?.let {
            // Only event types 1 and 2 reload the members; any other type is ignored.
            if (it.type == 1 || it.type == 2) {
                refreshMembers()
            }
        }
    }

    fun refreshMembers() {
        viewModel.loadGroupMembers(groupId)
    }

    private fun updateUi() {
        // Returns early when the base class reports the activity is no longer alive, so
        // event-driven redraws after teardown touch no views.
        if (!isAlive) {
            return
        }
        if (AccountManager2.isCurrentUser(groupInfo?.masterUid)) {

            mBinding.dissolveTv.text =
                AndroidUtils.getString2(R.string.text_group_dissolve)
        } else {
            mBinding.dissolveTv.text =
                AndroidUtils.getString2(R.string.text_group_member_leave)
        }
        if (TextUtils.isEmpty(groupInfo?.name)) {
            mBinding.changeNameView.setItemContent(
                AndroidUtils.getString2(R.string.text_group_change_name_hint)
            )
        } else {
            mBinding.changeNameView.setItemContent(NameFormatter.format(groupInfo?.name))
        }

        // The switch shows selected only when isMute is exactly 1. A null info, a null field or
        // any other value leaves it unselected.
        mBinding.switchMute.isSelected =
            groupInfo?.isMute != null && groupInfo?.isMute == 1
    }

    private fun onDissolveConfirmed(
        isGroupOwner: Boolean,
        dialog: MaterialDialog,
    ) {
        // Only dissolving shows a loading dialog. onGroupDismissed closes it whether or not the
        // request succeeded, and leaving shows no progress at all.
        if (isGroupOwner) {
            val progressDialogText = AndroidUtils.getString2(
                R.string.text_group_dissolveing_dialog_loading
            )
            showLoadingDialog(progressDialogText)
            viewModel.dissolveGroup(groupId)
        } else {
            viewModel.leaveGroup(groupId)
        }
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return GroupViewModelFactory()
    }

    private fun bindClickListeners() {
        mBinding.changeNameView.setOnClickListener(this)
        mBinding.dissolveTv.setOnClickListener(this)
        mBinding.switchMute.setOnClickListener(this)
        mBinding.groupMemberView.listener = object : GroupMemberListener {
            override fun onAddMember() {
                inviteMember()
            }

            override fun onRemoveMember() {
                removeMember()
            }
        }
    }

    private fun observeViewModel() {
        viewModel.members.observe(this) { users ->
            onMembersLoaded(users)
        }
        viewModel.leaveResult.observe(this) { success -> onQuitResult(success) }
        viewModel.dissolveResult.observe(this) { success -> onGroupDismissed(success) }
    }

    // Item types: 0 = member, 1 = invite entry, 2 = remove entry (owner only)
    private fun onMembersLoaded(users: List<User?>?) {
        // The invite entry is always appended, so the list is never empty and the frame is always
        // visible. For example, an owner with 3 members gets 5 items: 3 members, then invite, then
        // remove. A non-owner gets 4, and null users yields just the invite entry.
        val list: MutableList<GroupMemberData> = ArrayList()
        if (users != null) {
            for (user in users) {
                val data =
                    GroupMemberData()
                data.type = 0
                data.user = user
                list.add(data)
            }
        }

        val data =
            GroupMemberData()
        data.type = 1
        list.add(data)
        if (AccountManager2.isCurrentUser(groupInfo?.masterUid)) {

            val remove =
                GroupMemberData()
            remove.type = 2
            list.add(remove)
        }
        mBinding.groupMemberView.setData(list)
        mBinding.groupMemberViewFrame.visibility =
            if (list.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun onQuitResult(success: Boolean) {
        // A failed leave is silent: nothing is shown and the screen stays open.
        if (success) {
            exitGroup()
            GroupReporter.send("status_groupchat_quit")
        }
    }

    private fun onGroupDismissed(success: Boolean) {
        dismissLoadingDialog()
        if (success) {
            Toaster.show(R.string.text_finish)
            exitGroup()
            GroupReporter.send("status_groupchat_dismiss")
        }
    }

    fun inviteMember() {
        // Equality is used as the limit test; for example, 50 of 50 users shows the toast with the
        // maximum. When both counts are null they compare equal, so the toast is shown too.
        if (groupInfo?.userCnt == groupInfo?.maxUserCnt) {
            val toast = String.format(
                Locale.ENGLISH, AndroidUtils.getString2(
                    R.string.text_group_invite_member_limit_toast
                ), groupInfo?.maxUserCnt
            )
            Toaster.show(toast)
        } else {
            // The trailing argument separates the two entry points here: 2 for invite and 3 for
            // remove.
            GroupUserSelectActivity.start(
                this,
                groupInfo,
                2
            )
        }
    }

    fun exitGroup() {
        // Type 7 is posted with the group id before the local conversation is deleted and the
        // screen closes.
        EventSender.post(MessageEvent(7, groupId))
        val tableHelper: GroupTableHelper =
            GroupTableHelper
        tableHelper.asyncDeleteConversation(groupId)
        finish()
    }

    fun removeMember() {
        GroupUserSelectActivity.start(
            this,
            groupInfo,
            3
        )
    }

    companion object {
        /**
         * Stores the info under the same key that initBeforeOnCreate reads. A null context makes
         * this call do nothing.
         */
        fun start(context: Context?, data: GroupInfo?) {
            val intent = Intent(context, GroupDetailActivity::class.java)
            intent.putExtra("EXTRA_KEY_GROUP_INFO", data)
            context?.startActivity(intent)
        }
    }
}
