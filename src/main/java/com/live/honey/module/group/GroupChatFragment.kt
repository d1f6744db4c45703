/*
 * Hosts the group chat screen as a small component tree. When the view is created, it builds a
 * media picker launcher, reads the group info from the arguments, and attaches a chat component
 * and a group info component under a root component. That root is created lazily and bound to a
 * named dispatcher. Picker results come back through onPickerResult or onActivityResult and are
 * posted on the event bus as TextEvent values. When the view is destroyed, the root is detached
 * from its dispatcher.
 */
package com.live.honey.module.group

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity

import com.live.honey.bean.group.GroupInfo
import app.ui.binding.GroupChatFragmentBinding as FragmentGroupChatBinding
import com.live.honey.live.base.AbsLiveComponentFragment
import com.live.honey.live.base.component.RootComponent
import com.live.honey.live.component.keyboard.RootFrameLayout
import com.live.honey.module.group.component.GroupChatComponent
import com.live.honey.module.group.component.GroupInfoComponent
import com.live.honey.util.CollectionUtils
import com.live.honey.widget.mediapicker.MediaPickerResultHandler
import com.live.honey.widget.mediapicker.MediaPickerLauncher
import com.live.honey.widget.mediapicker.MediaPickerLauncherFactory
import com.live.honeylite.R
import com.welvavik.core.common.component.dispatcher.CmpDispatcher

import app.group.event.TextEvent
import app.imagecrop.PickerResults

import eventbus.EventBusHelper as EventSender

class GroupChatFragment : AbsLiveComponentFragment<FragmentGroupChatBinding>(
    FragmentGroupChatBinding::inflate
) {
    private var rootComponent: RootComponent? = null

    /**
     * Builds the root only on the first call and returns the same instance afterwards. The
     * dispatcher name is made current before the root attaches to the dispatcher obtained under
     * that same name.
     */
    override fun getRootComponent(): RootComponent {
        if (rootComponent == null) {
            CmpDispatcher.setCurrentDispatcher("NAME_DISPATCHER_GROUP_CHAT")
            rootComponent = RootComponent(mContext as Activity)
            rootComponent!!.attachRootUi(TAG)
            rootComponent!!.attachTraceRoot(mComponentTraceRoot)
            rootComponent!!.attachToDispatcher(CmpDispatcher.obtain("NAME_DISPATCHER_GROUP_CHAT"))
        }
        return rootComponent!!

    }

    override fun getRootComponentIfExist(): RootComponent? {
        return rootComponent
    }
    override fun initOnCreateView() {
        // The launcher has to exist before the chat component below, which receives it. It is
        // lateinit, so reading it before this line throws.
        mediaPickerLauncher = MediaPickerLauncherFactory.createLauncher(this) { data ->
            this.onPickerResult(data)
        }

        // With no arguments or no extra, groupInfo stays null and is passed as null to
        // GroupInfoComponent.
        arguments?.let {
            groupInfo = it.getParcelable<GroupInfo>("EXTRA_KEY_GROUP_INFO")
        }
        val root = mBinding.root
        rootFrameLayout = root.findViewById(R.id.root_layout)
        chatLayout = root.findViewById(R.id.layout_chat)
        val activity: FragmentActivity? = activity
        // If the fragment has no activity, neither component is attached and groupChatComponent
        // stays null.
        activity?.let {
            groupChatComponent = GroupChatComponent(
                it, chatLayout, mediaPickerLauncher
            )
            getRootComponent()?.attachChild(groupChatComponent)
            getRootComponent()?.attachChild(GroupInfoComponent(activity, groupInfo))
        }
    }

    private var rootFrameLayout: RootFrameLayout? = null
    private var chatLayout: FrameLayout? = null

    var groupChatComponent: GroupChatComponent? = null
        private set

    private var groupInfo: GroupInfo? = null

    /**
     * Null data and results that arrive after the fragment is detached are dropped, since
     * requireContext below would throw. An edited photo url wins over a plain photo path: if both
     * extras are present, only the edited url is sent.
     */
    private fun onPickerResult(data: Intent?) {
        if (data != null && isAdded) {
            val editPhotoUrl = data.getStringExtra("extra_result_edit_photo")
            val photoPath = data.getStringExtra("result_photo_path")
            if (!TextUtils.isEmpty(editPhotoUrl)) {
                EventSender.send(TextEvent(editPhotoUrl!!))
            } else if (!TextUtils.isEmpty(photoPath)) {
                EventSender.send(TextEvent(photoPath!!))
            } else {
                val paths = PickerResults.getSelectionPaths(data)
                // The handler may start a follow-up activity through launchPickerIntent, whose
                // result later returns via onActivityResult.
                val handled = MediaPickerResultHandler.handlePickerResult(
                    requireContext(), data
                ) { intent, code -> this.launchPickerIntent(intent, code.toInt()) }
                // The first selected path is posted only when the handler did not consume the
                // result and the list has a non-null first entry. For example, handled=false with
                // paths ["a.jpg"] posts "a.jpg", while handled=true posts nothing.
                val postPath = !handled && !CollectionUtils.isEmpty(paths) && paths[0] != null
                if (postPath) {
                    postSelectedPhoto(paths[0])
                }
            }
        }
    }

    private fun postSelectedPhoto(localPath: String) {
        EventSender.send(TextEvent(localPath))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The handler decides from the request and result codes whether a photo path exists, and
        // calls back to post it.
        MediaPickerResultHandler.handleActivityResult(requestCode, resultCode, data) { photoPath ->
            this.postSelectedPhoto(photoPath)
        }
    }

    private lateinit var mediaPickerLauncher: MediaPickerLauncher

    private fun launchPickerIntent(intent: Intent, requestCode: Int) {
        startActivityForResult(intent, requestCode)
    }

    /**
     * Only the dispatcher link is dropped and the rootComponent reference is kept, so a recreated
     * view reuses the same root instead of building a new one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (rootComponent != null) {
            rootComponent!!.detachFromDispatcher()
        }

    }

    companion object
}
