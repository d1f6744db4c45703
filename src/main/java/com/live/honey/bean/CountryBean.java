/*
 * Country entry for the picker wheel, holding a display name and a key.
 */
package com.live.honey.bean;

import com.live.honey.view.wheelview.PickerView;

/**
 * 国家
 */
public class CountryBean implements PickerView.PickerItem {

    private String country; //国家
    private String key;

    public String getCountry() {
        return country;
    }

    public String getKey() {
        return key;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setKey(String key) {
        this.key = key;
    }


    /**
     * The picker shows the country name as the item text; key is not shown.
     */
    @Override
    public String getText() {
        return this.country;
    }
}
