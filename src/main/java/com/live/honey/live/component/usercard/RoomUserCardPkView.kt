/*
 * Shows the PK status block of a user card: both sides' backgrounds, avatars with slot borders,
 * scores and a red-versus-blue progress bar. setData stores the remote id and card, hides the view
 * when the card has no pkStatus, and otherwise loads every image and calls refreshProgress. The
 * click listener reads the stored card's action and ids. recycle clears the slot borders that
 * setData shows.
 */
package com.live.honey.live.component.usercard

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.animation.AvatarSlots
import app.animation.SlotConfigs
import app.ui.binding.RoomUserCardPkBinding
import com.live.honey.live.LiveReport
import com.live.honey.live.bean.LiveUserCard
import com.live.honey.live.bean.PkStatusData
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.OriginImageLoader
import router.ActionRouter

class RoomUserCardPkView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val viewBinding: RoomUserCardPkBinding =
        RoomUserCardPkBinding.inflate(LayoutInflater.from(context), this)
    private var mUserCard: LiveUserCard? = null
    private var mRemoteId: String? = null

    private fun refreshProgress(data: PkStatusData) {
        viewBinding.redScoreText.text = AndroidUtils.formatCompactUpper(data.redScore.toLong())
        viewBinding.blueScoreText.text = AndroidUtils.formatCompactUpper(data.blueScore.toLong())

        // Called before setProgress sets the bar's ratio.
        viewBinding.progressBar.startPK(true)
        val allScore =  data.redScore + data.blueScore
        // The red share of the total, e.g. red 30 and blue 10 give 30 / 40 = 0.75; a zero total
        // gives an even 0.5 instead of dividing by zero.
        val progress: Float = if (allScore != 0) data.redScore.toFloat() / allScore.toFloat() else 0.5f
        viewBinding.progressBar.setProgress(progress)
    }

    init {
        setOnClickListener {
            // Routing happens only for a non-empty action, but the click is reported either way,
            // with null ids when no card has been set.
            val action = mUserCard?.pkStatus?.action
            if (!TextUtils.isEmpty(action)) {
                ActionRouter.route(context, action)
            }
            LiveReport.handleMiniProfilePkStatus("click_miniprofilepk_viewer", mUserCard?.pkStatus?.activityId, mRemoteId)
        }
    }


    /**
     * Undoes the showAvatar calls made in setData on both border views.
     */
    fun recycle() {
        AvatarSlots.clear( viewBinding.redSlotAvatarBorder)
        AvatarSlots.clear(viewBinding.blueSlotAvatarBorder)
    }

    fun setData(remoteId: String?, userCard: LiveUserCard?) {
        mRemoteId = remoteId
        mUserCard = userCard
        val pkStatus = userCard?.pkStatus
        if (pkStatus != null) {
            visibility = VISIBLE
            OriginImageLoader.origin(context, viewBinding.bgImage, pkStatus.bgUrl)
            OriginImageLoader.origin(context, viewBinding.pkImage, pkStatus.pkIconUrl)
            // Each side loads its avatar image and then its slot border from the same user object,
            // with a fresh default slot config.
            VoiceAvatarLoader.loadUserAvatar(context, viewBinding.redUserAvatar, pkStatus.redUser)
            AvatarSlots.showAvatar(viewBinding.redSlotAvatarBorder, viewBinding.redSlotAvatarBorder, pkStatus.redUser, SlotConfigs.createDefaultConfig())
            VoiceAvatarLoader.loadUserAvatar(context, viewBinding.blueUserAvatar, pkStatus.blueUser)
            AvatarSlots.showAvatar(viewBinding.blueSlotAvatarBorder, viewBinding.blueSlotAvatarBorder, pkStatus.blueUser, SlotConfigs.createDefaultConfig())
            refreshProgress(pkStatus)

            // The show report fires on every setData call that has a pkStatus, so setting the same
            // card twice reports twice.
            LiveReport.handleMiniProfilePkStatus("show_miniprofilepk_viewer", pkStatus.activityId, mRemoteId)

        } else {
            visibility = GONE
        }
    }
}
