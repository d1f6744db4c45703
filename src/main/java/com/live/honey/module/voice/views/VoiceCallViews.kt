/*
 * Holds the view references for the two-person call screen on top of RoomControlViewHolder.
 * bindViews fills the inherited fields and the extra self, status and icon fields from one root.
 * It also hooks the calling stub, so that inflating the stub creates and binds a VoiceControlView.
 * reset hides the ready layout and inflates that stub.
 */
package com.live.honey.module.voice.views

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.live.honey.animationslot.view.AnimationSlotView
import com.live.honeylite.R
import roomcontrol.RoomControlViewHolder

/**
 * 语音通话视图容器：在 [RoomControlViewHolder] 基础上增加中心头像与动画槽等双人通话前端 UI。
 */
open class VoiceCallViews : RoomControlViewHolder() {

    var rightUserView: View? = null
    var selfAvatar: ImageView? = null
    var selfAvatarBorder: AnimationSlotView? = null
    var selfName: TextView? = null

    var callStateView: View? = null
    var callStateDescView: TextView? = null
    var connectedIcon: ImageView? = null

    override fun bindViews(root: View?) {
        // A null root leaves every field unchanged.
        if (root == null) return
        super.bindViews(root)
        rootView = root.findViewById(R.id.call_ready_layout)
        avatarImage = root.findViewById(R.id.avatar_blue_bg_iv)
        badgeImage = root.findViewById(R.id.iv_call_avatar)
        animationSlot = root.findViewById(R.id.slot_avatar_border)
        titleText = root.findViewById(R.id.tv_user_name)
        typeText = root.findViewById(R.id.tv_call_state)
        stubView = root.findViewById(R.id.calling_viewstub)
        rightUserView = root.findViewById(R.id.right_user_view)
        selfAvatar = root.findViewById(R.id.self_avatar)
        selfAvatarBorder = root.findViewById(R.id.slot_avatar_border_self)
        selfName = root.findViewById(R.id.self_name)
        callStateView = root.findViewById(R.id.call_state_view)
        callStateDescView = root.findViewById(R.id.call_state_desc_tv)
        connectedIcon = root.findViewById(R.id.connected_iv)
        // The listener is attached here, so the controller is bound only when the stub is inflated
        // after bindViews. The controller is created once and bound against the whole root.
        stubView?.setOnInflateListener { _, _ ->
            if (voiceController == null) {
                voiceController = VoiceControlView()
            }
            voiceController?.bind(root)
        }
    }

    override fun reset() {
        rootView?.visibility = View.GONE
        // A ViewStub loses its parent once inflated, so this check makes reset inflate it at most
        // once.
        if (stubView?.parent != null) {
            stubView?.inflate()
        }
    }
}
