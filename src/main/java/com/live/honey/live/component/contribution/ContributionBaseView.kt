/*
 * Shows a room's top three contributors as three avatar images, each with an animated border slot,
 * inside a ConstraintLayout whose layout a subclass supplies. The init block inflates that layout
 * into this view and looks up six child views by fixed ids. Every layout returned by getLayout
 * must carry those ids, or the matching rank stays unfilled. setData maps the first three list
 * entries onto ranks one to three and shows a placeholder with a cleared border for each empty
 * rank. release stops the avatar animations and clears all three borders.
 */
package com.live.honey.live.component.contribution

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.live.honey.animationslot.view.AnimationSlotView
import com.live.honey.bean.User
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honey.view.SCImageView
import com.live.honeylite.R
import app.log.LoganLogger
import app.animation.AvatarSlots
import app.animation.SlotConfigs

abstract class ContributionBaseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var mRankOneAvatar: SCImageView? = null
    private var mRankTwoAvatar: SCImageView? = null
    private var mRankThreeAvatar: SCImageView? = null
    private var mRankOneAvatarBorder: AnimationSlotView? = null
    private var mRankTwoAvatarBorder: AnimationSlotView? = null
    private var mRankThreeAvatarBorder: AnimationSlotView? = null

    init {
        initView()
    }

    /**
     * Called from the base init block, before any subclass fields are set, so implementations must
     * return a constant and not read their own state.
     */
    abstract fun getLayout(): Int

    /**
     * The layout is attached to this view, and lookups run against that inflated tree; a missing
     * id leaves the field null, and every later use goes through a safe call.
     */
    private fun initView() {
        val inflatedView = LayoutInflater.from(context)
            .inflate(getLayout(), this, true)

        mRankOneAvatar = inflatedView.findViewById(R.id.rank_one_avatar)
        mRankOneAvatarBorder = inflatedView.findViewById(R.id.slot_avatar_border_rank_one)

        mRankTwoAvatar = inflatedView.findViewById(R.id.rank_two_avatar)
        mRankTwoAvatarBorder = inflatedView.findViewById(R.id.slot_avatar_border_rank_two)

        mRankThreeAvatar = inflatedView.findViewById(R.id.rank_three_avatar)
        mRankThreeAvatarBorder = inflatedView.findViewById(R.id.slot_avatar_border_rank_three)
    }

    /**
     * A non-null user gets the avatar URL loaded and the border shown with a fresh start-stop
     * config. Null shows the rank-one empty drawable and clears the border.
     */
    private fun setUpRankOneData(data: User?) {
        if (data != null) {
            VoiceAvatarLoader.loadAvatarUrl(context, mRankOneAvatar, data.avatar)
            val config = SlotConfigs.createStartStopConfig()
            AvatarSlots.showAvatar(mRankOneAvatarBorder, mRankOneAvatarBorder, data, config)
        } else {
            mRankOneAvatar?.setImageResource(R.drawable.icon_room_rank_user_empty_top1)
            AvatarSlots.clear(mRankOneAvatarBorder)
        }
    }

    /**
     * Same flow as rank one, with the rank-three placeholder drawable.
     */
    private fun setUpRankThreeData(data: User?) {
        if (data != null) {
            VoiceAvatarLoader.loadAvatarUrl(context, mRankThreeAvatar, data.avatar)
            val config = SlotConfigs.createStartStopConfig()
            AvatarSlots.showAvatar(mRankThreeAvatarBorder, mRankThreeAvatarBorder, data, config)
        } else {
            mRankThreeAvatar?.setImageResource(R.drawable.icon_room_rank_user_empty_top3)
            AvatarSlots.clear(mRankThreeAvatarBorder)
        }
    }

    /**
     * Same flow as rank one, with the rank-two placeholder drawable.
     */
    private fun setUpRankTwoData(data: User?) {
        if (data != null) {
            VoiceAvatarLoader.loadAvatarUrl(context, mRankTwoAvatar, data.avatar)
            val config = SlotConfigs.createStartStopConfig()
            AvatarSlots.showAvatar(mRankTwoAvatarBorder, mRankTwoAvatarBorder, data, config)
        } else {
            mRankTwoAvatar?.setImageResource(R.drawable.icon_room_rank_user_empty_top2)
            AvatarSlots.clear(mRankTwoAvatarBorder)
        }
    }

    /**
     * Unlike a null entry in setData, this leaves the current avatar images in place and only
     * stops their animations and clears the borders.
     */
    fun release() {
        mRankOneAvatar?.stopAnimCompletely()
        AvatarSlots.clear(mRankOneAvatarBorder)
        mRankTwoAvatar?.stopAnimCompletely()
        AvatarSlots.clear(mRankTwoAvatarBorder)
        mRankThreeAvatar?.stopAnimCompletely()
        AvatarSlots.clear(mRankThreeAvatarBorder)
    }

    /**
     * A null list leaves the current display untouched. An empty list resets all three ranks to
     * placeholders.
     */
    fun setData(list: ArrayList<User>?) {
        LoganLogger.debug(TAG, "list.size = ${list?.size}")

        if (list == null) {
            return
        }

        // Example: a list of five users fills ranks one to three from indexes 0, 1 and 2 and
        // ignores the rest; a list of two leaves rank three as a placeholder.
        when (list.size) {
            // 没有贡献者
            0 -> {
                setUpRankOneData(null)
                setUpRankTwoData(null)
                setUpRankThreeData(null)
            }
            // 有一个贡献者
            1 -> {
                setUpRankOneData(list[0])
                setUpRankTwoData(null)
                setUpRankThreeData(null)
            }
            // 有两个贡献者
            2 -> {
                setUpRankOneData(list[0])
                setUpRankTwoData(list[1])
                setUpRankThreeData(null)
            }
            else -> {
                setUpRankOneData(list[0])
                setUpRankTwoData(list[1])
                setUpRankThreeData(list[2])
            }
        }
    }

    companion object {
        private const val TAG = "ContributionChildView"
    }
}
