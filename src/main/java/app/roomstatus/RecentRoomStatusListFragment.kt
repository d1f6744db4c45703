/*
 * Configures the room list for request type "recent" at tab 1 with report scene 3, and formats the
 * room count into its tab title using the English locale.
 */
package app.roomstatus

import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import java.util.Locale

class RecentRoomStatusListFragment :BaseRoomStatusListFragment() {

    override fun getEmptyTextRes(): Int {
        return R.string.empty_recent_room_list
    }

    override fun getRequestType(): String {
        return "recent"
    }

    override fun getTabPosition(): Int {
        return 1
    }

    override fun getActionScene(): Int {
        return 3
    }

    override fun getTabTitle(count: Int): String {
        return String.format(Locale.ENGLISH, AndroidUtils.getString(R.string.tab_title_recent_with_args), count)
    }

}
