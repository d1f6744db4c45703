/*
 * A strip variant that only chooses its layout; the base class inflates
 * layout_room_video_mode_contribution_user and fills all three rank slots from it.
 */
package com.live.honey.live.component.contribution

import android.content.Context
import android.util.AttributeSet
import com.live.honeylite.R

class RoomVideoModeContributionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ContributionBaseView(context, attrs, defStyleAttr) {

    override fun getLayout(): Int {
        return R.layout.layout_room_video_mode_contribution_user
    }
}
