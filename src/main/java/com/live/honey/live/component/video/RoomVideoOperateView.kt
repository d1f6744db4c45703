/*
 * Draws an overlay on the room video that shows one of three drama states (nothing chosen, a
 * previous drama to resume, or a locked episode) or hides itself for any other status.
 * handleDramaStatus picks the state and stores the status and history data. The click listeners
 * read those stored values, so a button's action follows the most recent call. Buttons post events
 * through EventPoster or route the current lock action. initFull sets whether the viewer is the
 * master, which only the empty state uses, so it has to run before that state is shown.
 */
package com.live.honey.live.component.video

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import eventbus.EventBusHelper as EventPoster
import app.player2.VideoPlayerManager
import androidx.core.content.ContextCompat
import router.ActionRouter
import app.ui.binding.RoomVideoOperateBinding
import com.live.honey.live.bean.RoomDramaHistoryData
import com.live.honey.live.bean.RoomProfileFullBean
import com.live.honey.live.event.DramaSwitchEvent
import com.live.honey.live.event.DramaUnlockClickEvent
import com.live.honey.live.event.ShowDramaSelectEvent
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.OriginImageLoader
import com.live.honeylite.R
import java.util.Locale

class RoomVideoOperateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this view as parent adds the layout's children straight into this
     * RelativeLayout.
     */
    private val viewBinding = RoomVideoOperateBinding.inflate(LayoutInflater.from(context), this)
    private var mHistory: RoomDramaHistoryData? = null
    private var mStatus = 0
    private var isMaster = false

    init {
        // Shows the choose button's purpose only by posting ShowDramaSelectEvent; whatever
        // subscribes decides what opens.
        viewBinding.dramaChooseTv.setOnClickListener {
            EventPoster.post(ShowDramaSelectEvent())
        }
        viewBinding.dramaUnlockTv.setOnClickListener {
            // Uses the lock action of the player's current drama data, and does nothing when there
            // is none.
            VideoPlayerManager.dramaPlayData?.lockAction?.let {
                ActionRouter.route(context, it)
            }
        }
        viewBinding.continuePlayingTv.setOnClickListener {
            // The drama id comes from the last history data and is null if none was given.
            EventPoster.post(DramaSwitchEvent(mHistory?.dramaId))
        }
        // In any status other than history or episode lock the start icon does nothing.
        viewBinding.dramaStartIv.setOnClickListener {
            if (mStatus == STATUS_DRAMA_HISTORY) {
                EventPoster.post(DramaSwitchEvent(mHistory?.dramaId))
            } else if (mStatus == STATUS_DRAMA_EPISODE_LOCK) {
                EventPoster.post(DramaUnlockClickEvent())
            }
        }
    }

    /**
     * Each of the three shown states sets the visibility of all ten child views, so nothing from a
     * previous state stays visible.
     */
    fun handleDramaStatus(status: Int, data: RoomDramaHistoryData? = null, poster: String? = null) {
        this.mStatus = status
        this.mHistory = data
        when (status) {
            STATUS_DRAMA_EMPTY -> {
                visibility = VISIBLE
                viewBinding.videoStatusBgIv.visibility = VISIBLE
                viewBinding.videoStatusBgIv.setImageResource(R.drawable.icon_room_video_empty_bg)
                viewBinding.videoStatusShadowView.visibility = GONE
                viewBinding.dramaUnlockTv.visibility = GONE
                // Only the master gets the highlighted choose button and master text; other
                // members see member text with no button.
                if (isMaster) {
                    viewBinding.dramaChooseTv.visibility = VISIBLE
                    viewBinding.dramaChooseTv.background = ContextCompat.getDrawable(context, R.drawable.bg_fec529_to_fd0294_radius32)
                    viewBinding.dramaChooseTv.setTextColor(AndroidUtils.getColor2(R.color.white))
                    viewBinding.dramaDescTv.text = AndroidUtils.getString2(R.string.text_room_drama_choose_master_desc)
                } else {
                    viewBinding.dramaChooseTv.visibility = GONE
                    viewBinding.dramaDescTv.text = AndroidUtils.getString2(R.string.text_room_drama_choose_member_desc)
                }
                viewBinding.continuePlayingTv.visibility = GONE
                viewBinding.dramaThumbIv.visibility = GONE
                viewBinding.dramaStartIv.visibility = GONE
                viewBinding.dramaInitIv.visibility = VISIBLE
                viewBinding.dramaEpisodeTv.visibility = GONE
            }

            STATUS_DRAMA_HISTORY -> {
                visibility = VISIBLE
                viewBinding.videoStatusBgIv.visibility = VISIBLE
                viewBinding.videoStatusBgIv.setImageResource(R.drawable.icon_room_video_empty_bg)
                viewBinding.videoStatusShadowView.visibility = GONE
                viewBinding.dramaUnlockTv.visibility = GONE
                viewBinding.dramaChooseTv.visibility = VISIBLE
                viewBinding.dramaChooseTv.background = ContextCompat.getDrawable(context, R.drawable.bg_white_radius30)
                viewBinding.dramaChooseTv.setTextColor(AndroidUtils.getColor2(R.color.color_161822))
                viewBinding.continuePlayingTv.visibility = VISIBLE
                // A null history leaves the description empty, while the choose and continue
                // buttons still show.
                viewBinding.dramaDescTv.text = data?.dramaName
                viewBinding.dramaThumbIv.visibility = VISIBLE
                // The thumbnail gets 8dp rounded corners; a null poster is passed straight to the
                // loader.
                OriginImageLoader.origin(context, viewBinding.dramaThumbIv, data?.poster, AndroidUtils.dpToPx(8))
                viewBinding.dramaStartIv.visibility = VISIBLE
                viewBinding.dramaStartIv.background = null
                // The history state uses no background and 10dp padding, while the lock state uses
                // a circle background and 14dp.
                var padding = AndroidUtils.dpToPx(10)
                viewBinding.dramaStartIv.setPadding(padding, padding, padding, padding)
                viewBinding.dramaInitIv.visibility = GONE
                viewBinding.dramaEpisodeTv.visibility = VISIBLE
                // currentEpisode and episodes fill the string's two arguments in that order; the
                // English locale keeps the digits in Western form.
                viewBinding.dramaEpisodeTv.text = String.format(Locale.ENGLISH, AndroidUtils.getString2(R.string.text_room_drama_total_episode), data?.currentEpisode, data?.episodes)
            }

            STATUS_DRAMA_EPISODE_LOCK -> {
                visibility = VISIBLE
                viewBinding.videoStatusBgIv.visibility = VISIBLE
                // The lock state's background is the poster argument, not a field of the history
                // data, and a shadow view lies over it.
                OriginImageLoader.origin(context, viewBinding.videoStatusBgIv, poster)
                viewBinding.videoStatusShadowView.visibility = VISIBLE
                viewBinding.dramaUnlockTv.visibility = VISIBLE
                viewBinding.dramaChooseTv.visibility = VISIBLE
                viewBinding.dramaChooseTv.background = ContextCompat.getDrawable(context, R.drawable.bg_fec529_to_fd0294_radius32)
                viewBinding.dramaChooseTv.setTextColor(AndroidUtils.getColor2(R.color.white))
                viewBinding.continuePlayingTv.visibility = GONE
                viewBinding.dramaDescTv.text = AndroidUtils.getString2(R.string.text_room_drama_unlock_desc)
                viewBinding.dramaThumbIv.visibility = GONE
                viewBinding.dramaStartIv.visibility = VISIBLE
                viewBinding.dramaStartIv.background = ContextCompat.getDrawable(context, R.drawable.bg_black20_circle)
                var padding = AndroidUtils.dpToPx(14)
                viewBinding.dramaStartIv.setPadding(padding, padding, padding, padding)
                viewBinding.dramaInitIv.visibility = GONE
                viewBinding.dramaEpisodeTv.visibility = GONE
            }

            else -> {
                // Covers STATUS_DRAMA_DEFAULT and any unknown code by hiding the whole overlay and
                // leaving the child views as they were.
                visibility = GONE
            }
        }
    }

    fun initFull(profile: RoomProfileFullBean?) {
        // A null profile or a null flag counts as not master.
        isMaster = profile?.isMaster ?: false
    }

    companion object {
        const val STATUS_DRAMA_DEFAULT = 0
        const val STATUS_DRAMA_EMPTY = 1
        const val STATUS_DRAMA_HISTORY = 2
        const val STATUS_DRAMA_EPISODE_LOCK = 3
    }
}
