/*
 * Shows a list of CountryBean items in a single PickerView hosted by this PickerViewGroup and
 * forwards selection changes to a country listener. setCountryList stores the list and rebuilds
 * the picker from scratch, reusing one CountryWheelAdapter. The constructors create no picker, so
 * setSelectItemPosition and getSelectedDivision need setCountryList to have run first. Each
 * selection change reports the selected item and its new position.
 */
package com.live.honey.view;

import android.content.Context;
import android.util.AttributeSet;

import com.live.honey.bean.CountryBean;
import com.live.honey.module.regist.view.CountryPickerView;
import com.live.honey.view.wheelview.PickerView;
import com.live.honey.view.wheelview.PickerViewGroup;

import country.picker.CountryWheelAdapter;

import java.util.List;

public class WheelView<T extends CountryBean> extends PickerViewGroup {

    public PickerView pickerView;
    public List<T> countries;
    public CountryPickerView.OnCountrySelectedListener listener;

    public CountryWheelAdapter adapter = new CountryWheelAdapter();

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initPicker(Context context) {
        // Drops the previous picker before a new one is built for the current list.
        removeAllViews();

        pickerView = new PickerView(context);
        settlePickerView(pickerView);

        adapter.setItems(countries);
        pickerView.setAdapter(adapter);

        pickerView.setOnSelectedItemChangedListener((picker, old, new_pos) -> onItemSelected(picker, old, new_pos));
    }

    public final void onItemSelected(PickerView picker, int old, int new_pos) {
        CountryPickerView.OnCountrySelectedListener listener;
        // The listener field is read once into a local, so the null check and the call use the
        // same object; with no listener the change is dropped.
        if ((listener = this.listener) != null) listener.onCountrySelected(getSelectedDivision(), new_pos);
    }

    public CountryBean getSelectedDivision() {
        return pickerView.getSelectedItem(CountryBean.class);
    }

    public void setCountryList(List<T> model) {
        this.countries = model;
        initPicker(getContext());
    }

    public void setSelectItemPosition(int index) {
        pickerView.setSelectedItemPosition(index);
    }

    public void setSelectedListener(CountryPickerView.OnCountrySelectedListener listener) {

        this.listener = listener;
    }
}
