/*
 * Adapter serving a replaceable list of DateItem; setDates swaps the whole list and notifies the
 * picker to redraw.
 */
package picker

import com.live.honey.view.wheelview.PickerView

class DateWheelAdapter : PickerView.Adapter<DateItem>() {
    private var dates: List<DateItem> = emptyList()

    override fun getCount(): Int = dates.size

    /**
     * Indexes the list directly, so a position outside 0 until getCount throws.
     */
    override fun getItem(position: Int): DateItem {
        return dates[position]
    }


    fun setDates(dates: List<DateItem>) {
        this.dates = dates
        notifyDataSetChanged()
    }
}
