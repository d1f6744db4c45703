/*
 * Configures the room list for request type "favourite" at tab 0 with report scene 1, and formats
 * the room count into its tab title using the English locale.
 */
package app.roomstatus

import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import java.util.Locale

class FavouriteRoomStatusListFragment :BaseRoomStatusListFragment() {

    override fun getEmptyTextRes(): Int {
        return R.string.empty_collect_room_list
    }

    override fun getRequestType(): String {
        return "favourite"
    }

    override fun getTabPosition(): Int {
        return 0
    }

    override fun getActionScene(): Int {
        return 1
    }

    override fun getTabTitle(count: Int): String {
        return String.format(Locale.ENGLISH, AndroidUtils.getString(R.string.tab_title_favourite_with_args),count)
    }

}
