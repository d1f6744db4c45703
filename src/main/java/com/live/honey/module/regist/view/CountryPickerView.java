package com.live.honey.module.regist.view;

import android.content.Context;
import android.util.AttributeSet;

import com.live.honey.bean.CountryBean;
import com.live.honey.view.WheelView;

import java.util.List;

import country.picker.CountryDataUtil;

/**
 * Country wheel filled with the app's country list (the device's own country included).
 */
public class CountryPickerView extends WheelView<CountryBean> {

    public interface OnCountrySelectedListener {
        void onCountrySelected(CountryBean bean, int position);
    }

    public CountryPickerView(Context context) {
        super(context);
        setup();
    }

    public CountryPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public CountryPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    /** (Re)loads the country list; the selection goes back to the first country. */
    public void setup() {
        List<CountryBean> countries = CountryDataUtil.loadCountries(getContext());
        CountryDataUtil.ensureLocatedCountry(countries);
        setCountryList(countries);
    }
}
