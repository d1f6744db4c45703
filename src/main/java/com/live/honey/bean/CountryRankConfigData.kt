/*
 * Holds one country's rank config: its name, code, background image URLs and activity.
 */
package com.live.honey.bean

data class CountryRankConfigData(
    val countryName: String,
    val countryCode: String,
    val bgUrl: String,
    val activity: CountryRankConfigActivity,
    val topRankBgUrl: String,
)
