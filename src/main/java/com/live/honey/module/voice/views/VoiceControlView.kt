/*
 * Keeps direct references to the views of the connected-call layout, so other code can reach them
 * without looking them up again. Every field starts null and is filled only by bind, which has to
 * run on the inflated root before any field is read. A view whose id is missing from that root
 * leaves its field null. bind also gives the chat list its LinearLayoutManager and keeps that same
 * instance in layoutManager, so position lookups through the field work on the manager the list
 * really uses.
 */
package com.live.honey.module.voice.views

import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elmelin.hiui.button.FollowButton
import com.live.honey.animationslot.view.AnimationSlotView
import com.live.honey.view.RippleView
import com.live.honeylite.R

/**
 * The in-call views (both avatars, timer, chat list, gift and crystal areas) that the calling
 * ViewStub inflates once the call connects.
 */
class VoiceControlView {
    /**
     * Null until bind runs, like every field below.
     */
    var backgroundSlotView: AnimationSlotView? = null
    var minimizeButton: ImageView? = null
    var timeText: TextView? = null
    var followButton: FollowButton? = null
    var leftAvatar: ImageView? = null
    var rightAvatar: ImageView? = null
    var remoteAvatarSlot: AnimationSlotView? = null
    var selfAvatarSlot: AnimationSlotView? = null
    var speakerRipple: RippleView? = null
    var micRipple: RippleView? = null
    var leftName: TextView? = null
    var rightName: TextView? = null
    /**
     * Holds the stub itself; bind does not inflate it.
     */
    var intimacyStub: ViewStub? = null
    var crystalContainer: FrameLayout? = null
    var upgradeContainer: FrameLayout? = null
    var chatList: RecyclerView? = null
    var layoutManager: LinearLayoutManager? = null
    var sendGiftButton: ImageView? = null
    var giftContainer: FrameLayout? = null

    /**
     * Calling bind again with another root replaces every reference and makes a new layout manager
     * for the chat list.
     */
    fun bind(root: View) {
        backgroundSlotView = root.findViewById(R.id.voice_call_background_slot)
        minimizeButton = root.findViewById(R.id.voice_call_mim_iv)
        timeText = root.findViewById(R.id.voice_call_time_tv)
        followButton = root.findViewById(R.id.call_follow_btn)
        leftAvatar = root.findViewById(R.id.left_avatar)
        rightAvatar = root.findViewById(R.id.right_avatar)
        remoteAvatarSlot = root.findViewById(R.id.voice_call_remote_avatar_slot)
        selfAvatarSlot = root.findViewById(R.id.voice_call_self_avatar_slot)
        speakerRipple = root.findViewById(R.id.voice_call_speaker_ripple)
        micRipple = root.findViewById(R.id.voice_call_mic_ripple)
        leftName = root.findViewById(R.id.voice_call_left_name_tv)
        rightName = root.findViewById(R.id.voice_call_right_name_tv)
        intimacyStub = root.findViewById(R.id.voice_call_intimacy_stub)
        crystalContainer = root.findViewById(R.id.voice_call_crystal_container)
        upgradeContainer = root.findViewById(R.id.voice_call_upgrade_container)
        sendGiftButton = root.findViewById(R.id.voice_call_send_gift_iv)
        giftContainer = root.findViewById(R.id.voice_call_gift_container)
        chatList = root.findViewById(R.id.voice_call_chat_rv)
        // The chat list scrolls to its newest message, so the manager is kept for position lookups.
        layoutManager = chatList?.let { LinearLayoutManager(it.context) }
        // When the chat list is missing, layoutManager stays null and this safe call does nothing.
        chatList?.layoutManager = layoutManager
    }
}
