/*
 * Picker item that can hold a nested list of child items for cascading wheels.
 */
package country.picker;

import com.live.honey.view.wheelview.PickerView;

import java.util.List;

public interface CascadeItem extends PickerView.Item {
    List<CascadeItem> getChildren();
}
