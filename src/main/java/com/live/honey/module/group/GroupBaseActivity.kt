/*
 * Base class for group screens that reacts when the current group is dissolved or the user is
 * removed from it. The activity is registered on the event bus from initBeforeOnCreate until
 * onDestroy, so subscriber methods here and in subclasses receive events. A GroupCountEvent for
 * this screen's group opens a dialog the user cannot dismiss by back press or an outside tap.
 * Confirming it posts a MessageEvent with chatType 7, deletes the local group record
 * asynchronously, and finishes every open group screen. Subclasses fill groupInfo, and group ids
 * used for matching and deletion come from it.
 */
package com.live.honey.module.group

import android.text.TextUtils
import androidx.viewbinding.ViewBinding
import com.live.honey.base.ktx.KtxToolbarActivity
import com.live.honey.bean.MessageEvent
import com.live.honey.bean.group.GroupInfo
import com.live.honey.module.cloudim.table.GroupTableHelper
import com.live.honey.view.MaterialDialogFactory
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.ActivityUtils
import eventbus.EventBusHelper
import eventbus.EventBusHelper as EventPoster
import app.group.event.GroupCountEvent
import ui.dialog.LoadingDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class GroupBaseActivity<V : ViewBinding> : KtxToolbarActivity<V>() {

    /**
     * The dialog is created on the first showLoadingDialog call and reused until a real dismiss
     * clears it, so while an instance exists the tips passed by later calls are ignored.
     */
    private var loadingDialog: LoadingDialog? = null
    var groupId: String? = null
    var groupInfo: GroupInfo? = null

    companion object {}

    override fun initBeforeOnCreate() {
        super.initBeforeOnCreate()
        EventBusHelper.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    fun showLoadingDialog(tips: String) {
        if (!ActivityUtils.isActivityAlive(this)) return
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog().also {
                it.setDesc(tips)
            }
        }
        // Runs on every call, even when the reused instance is already shown.
        loadingDialog?.show(supportFragmentManager, "LoadingTwoDialog")
    }

    fun dismissLoadingDialog() {
        if (!ActivityUtils.isActivityAlive(this)) return
        // The reference is cleared only when the dialog is both showing and added; otherwise it is
        // kept for reuse by the next show.
        if (loadingDialog?.isShowing == true && loadingDialog?.isAdded == true) {
            loadingDialog?.dismiss()
            loadingDialog = null
        }
    }

    fun showDissolvedDialog() {
        if (!ActivityUtils.isActivityAlive(this)) return
        MaterialDialogFactory.createConfirmDialogWithCallback(this) {
            // The confirm callback runs later, so liveness is checked again before cleanup.
            if (isAlive()) {
                // chatType 7 makes an open GroupChatActivity finish
                EventPoster.post(MessageEvent(7, groupInfo?.groupId))
                GroupTableHelper.asyncDeleteGroup(groupInfo?.groupId)
                // This also finishes the activity that showed the dialog.
                finishAllGroupActivities()
            }
        }?.apply {
            cancelable(false)
            cancelOnTouchOutside(false)
            message(R.string.text_group_dissolved_dialog_content)
            show()
        }
    }

    fun showRemovedDialog() {
        if (!ActivityUtils.isActivityAlive(this)) return
        MaterialDialogFactory.createConfirmDialogWithCallback(this) {
            if (isAlive()) {
                // chatType 7 makes an open GroupChatActivity finish
                EventPoster.post(MessageEvent(7, groupInfo?.groupId))
                GroupTableHelper.asyncDeleteGroup(groupInfo?.groupId)
                finishAllGroupActivities()
            }
        }?.apply {
            cancelable(false)
            cancelOnTouchOutside(false)
            message(R.string.text_group_removed_member_dialog_content)
            show()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventGroupOperate(event: GroupCountEvent?) {
        // TextUtils.equals treats two nulls as equal, so a screen without groupInfo matches an
        // event whose groupInfo is also null.
        if (TextUtils.equals(
                groupInfo?.groupId,
                event?.groupInfo?.groupId
            ) && event != null
        ) {
            // Only counts 1 (dissolved) and 2 (removed) open a dialog, and every other count is
            // ignored.
            when (event.count) {
                1 -> {
                    showDissolvedDialog()
                }
                2 -> {
                    showRemovedDialog()
                }
            }
        }
    }

    fun finishAllGroupActivities() {
        // Each activity in the list that is a GroupBaseActivity is finished, whatever its binding
        // type.
        ActivityUtils.getActivityList()
            .filter { it is GroupBaseActivity<*> }
            .forEach {
                it.finish()
            }
    }

}
