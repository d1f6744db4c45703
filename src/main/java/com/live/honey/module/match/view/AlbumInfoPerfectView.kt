/*
 * A special match card with no image and no skip button. Its main button opens profile editing
 * from the current top activity, passing the source "match_card" and the code 5.
 */
package com.live.honey.module.match.view

import android.content.Context
import android.util.AttributeSet
import com.live.honey.module.me.ui.ProfileEditActivity
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.ActivityUtils

class AlbumInfoPerfectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseSpecialCardView(context, attrs, defStyleAttr) {

    override fun getImageRes() = 0

    override fun getButtonText(): String {
        return AndroidUtils.getString(R.string.text_other_card_improve_profile_btn)
    }

    override fun isActionVisible() = false

    override fun onActionClick() {
        // When there is no top activity, the click does nothing.
        ActivityUtils.getTopActivity()?.apply {
            ProfileEditActivity.startEditFrom(this, "match_card", 5)
        }
    }

}
