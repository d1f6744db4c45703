/*
 * A special match card that shows the skip button and has no image. Its main button opens profile
 * editing from the top activity, passing "match_card" and the code 6.
 */
package com.live.honey.module.match.view

import android.content.Context
import android.util.AttributeSet
import com.live.honey.module.me.ui.ProfileEditActivity
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.ActivityUtils

class BaseInfoPerfectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseSpecialCardView(context, attrs, defStyleAttr) {

    override fun getImageRes() = 0

    override fun getButtonText(): String {
        return AndroidUtils.getString(R.string.text_other_card_edit_profile_btn)
    }

    override fun isActionVisible() = true

    override fun onActionClick() {
        // When there is no top activity, the click is ignored.
        ActivityUtils.getTopActivity()?.apply {
            ProfileEditActivity.startEditFrom(this, "match_card", 6)
        }
    }
}
