/*
 * Feeds a list of cascade items to a picker wheel. Replacing the list through setItems notifies
 * the picker so that it redraws.
 */
package country.picker;

import com.live.honey.view.wheelview.PickerView;

import java.util.List;

public class CascadeWheelAdapter extends PickerView.Adapter<CascadeItem> {
    public List<? extends CascadeItem> items;

    @Override
    public int getCount() {
        // A null list counts as empty, so the wheel shows nothing until setItems runs.
        return items == null ? 0 : items.size();
    }

    @Override
    public CascadeItem getItem(int index) {
        return items.get(index);
    }

    public void setItems(List<? extends CascadeItem> items) {
        this.items = items;
        notifyDataChanged();
    }
}
