/*
 * Feeds a list of CountryBean entries to a picker wheel. Replacing the list through setItems
 * notifies the picker so that it redraws.
 */
package country.picker;

import com.live.honey.bean.CountryBean;
import com.live.honey.view.wheelview.PickerView;

import java.util.List;

public class CountryWheelAdapter extends PickerView.Adapter<CountryBean> {
    public List<? extends CountryBean> items;

    @Override
    public int getCount() {
        // A null list counts as empty, so the wheel shows nothing until setItems runs.
        return items == null ? 0 : items.size();
    }

    @Override
    public CountryBean getItem(int index) {
        return items.get(index);
    }

    public void setItems(List<? extends CountryBean> items) {
        this.items = items;
        notifyDataChanged();
    }
}
