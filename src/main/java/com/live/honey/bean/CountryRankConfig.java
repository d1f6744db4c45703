/*
 * Serializable list of CountryRankConfigData plus the code of the selected country.
 */
package com.live.honey.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 国家榜配置。
 */
public class CountryRankConfig implements Serializable {
    public List<CountryRankConfigData> countryList;
    public String selectedCountryCode;
}
