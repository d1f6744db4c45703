/*
 * The country a user chooses to display, as an icon and a name, each with a getter.
 */
package com.live.honey.bean;

import java.io.Serializable;

/**
 * 展示的国家。
 */
public class UserDisplayCountry implements Serializable {
    public String countryIcon;
    public String countryName;

    public String getCountryIcon() {
        return countryIcon;
    }

    public String getCountryName() {
        return countryName;
    }
}
