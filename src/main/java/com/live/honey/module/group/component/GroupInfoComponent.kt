/*
 * Loads a group's details as soon as the component is built and shares them through the event bus.
 * A coroutine on the activity's lifecycle scope first posts the locally stored group, then asks
 * the server. Depending on the returned status, it either posts and stores the fresh data or shows
 * a dissolved or removed dialog on the host activity.
 */
package com.live.honey.module.group.component

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.coroutines.CoroutineErrorHandler
import app.group.event.GroupInfoDataEvent
import com.live.honey.base.request.ApiResult
import com.live.honey.bean.group.GroupInfo
import com.live.honey.bean.group.constructGroupInfoData
import com.live.honey.live.component.AbstractComponent
import com.live.honey.module.cloudim.table.GroupTableHelper
import com.live.honey.module.group.GroupApi
import com.live.honey.module.group.GroupBaseActivity
import com.welvavik.core.common.component.IView
import eventbus.EventBusHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GroupInfoComponent(activity: FragmentActivity, var groupInfo: GroupInfo?) :
    AbstractComponent<IView>(activity) {

    init {
        // Because this runs during construction, groupInfo must already hold the group id when the
        // component is created.
        initGroupInfoData()
    }

    /**
     * The safe cast means a host that is not an AppCompatActivity starts no load at all. The
     * lifecycle scope cancels the work when the activity is destroyed.
     */
    private fun initGroupInfoData() {
        ((activity as? AppCompatActivity)?.lifecycleScope?.launch(
            Dispatchers.IO + CoroutineErrorHandler(-1, "")
        ) {
            // Publish the locally cached group first, then refresh it from the server
            GroupTableHelper.getGroupDao()
                .getGroup(groupInfo?.groupId)
                ?.let {
                    EventBusHelper.post(GroupInfoDataEvent(it.constructGroupInfoData()))
                }

            val result = GroupApi.getGroupInfo(groupInfo?.groupId)
            if (result is ApiResult.Success) {
                // Only status 0 replaces the cached copy. A failed request or any other status
                // leaves the earlier cached post as the last data sent.
                if (result.data?.third?.status == 0) {
                    EventBusHelper.post(GroupInfoDataEvent(result.data?.third))
                    GroupTableHelper.asyncSaveGroupInfo(result.data?.third?.info)
                } else if (result.data?.third?.status == 1) {
                    // The coroutine runs on IO, so it switches to Main before touching the
                    // activity's dialogs.
                    withContext(Dispatchers.Main) {
                        activity.let {
                            if (it is GroupBaseActivity<*>) {
                                it.showDissolvedDialog()
                            }
                        }
                    }
                } else if (result.data?.third?.status == 2) {
                    withContext(Dispatchers.Main) {
                        activity.let {
                            if (it is GroupBaseActivity<*>) {
                                it.showRemovedDialog()
                            }
                        }
                    }
                }
            }
        })
    }

    override fun getName(): String {
        return "GroupInfoComponent"
    }
}
