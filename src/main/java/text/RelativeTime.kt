package text

import com.live.honey.util.TimeUtils
import java.text.DateFormatSymbols
import java.util.Date
import java.util.Locale

/**
 * Time texts of the moment feed.
 */
object RelativeTime {
    /** Short English month names, January at index 0 as Calendar.MONTH counts. */
    val monthNames: Array<String> = DateFormatSymbols(Locale.ENGLISH).shortMonths.copyOf(12).requireNoNulls()

    /** "x minutes ago", "Yesterday 10:00" and so on, as [TimeUtils.formatRelativeTime] gives. */
    fun formatPublishTime(timestamp: Long): String = TimeUtils.formatRelativeTime(timestamp)

    /** Month, day and time, e.g. "01-15 11:00". */
    fun formatRecommendTime(timestamp: Long): String = TimeUtils.formatMonthDayTime(Date(timestamp))
}
