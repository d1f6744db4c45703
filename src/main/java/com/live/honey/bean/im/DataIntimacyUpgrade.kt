/*
 * Keep stops code shrinking from removing or renaming this class; every field may be null.
 */
package com.live.honey.bean.im

import androidx.annotation.Keep

@Keep
data class DataIntimacyUpgrade(
    val title: String?,
    val desc: String?,
    val icon: String?,
    val level: Int?
)
