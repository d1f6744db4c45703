package relation

import androidx.fragment.app.Fragment
import app.focus.BaseFocusListFragment
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import social.api.FocusType

/**
 * Friends tab (mutual follows), the first page of the focus list.
 */
class FriendsFragment : BaseFocusListFragment() {
    override val focusType: FocusType
        get() = FocusType.FRIEND

    override val index: Int
        get() = 0

    override val title: CharSequence?
        get() = AndroidUtils.getString2(R.string.text_friend)

    override val fragment: Fragment
        get() = this
}
