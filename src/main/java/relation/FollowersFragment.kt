/*
 * Configures the shared focus list base for fans by giving it the list type, tab position 1, the
 * tab title, and itself as the page fragment.
 */
package relation

import androidx.fragment.app.Fragment
import app.focus.BaseFocusListFragment
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import social.api.FocusType

/**
 * Fans tab, the second page of the focus list.
 */
class FollowersFragment : BaseFocusListFragment() {
    override val focusType: FocusType
        get() = FocusType.FANS

    override val index: Int
        get() = 1

    override val title: CharSequence?
        get() = AndroidUtils.getString2(R.string.title_fans)

    override val fragment: Fragment
        get() = this
}
