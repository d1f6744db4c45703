/*
 * Mutable record for one main tab; id, index and tabConfig default to 0, 0 and null.
 */
package com.live.honey.module.main

import com.live.honey.bean.MainTabConfig

data class MainTabData(
    var textRes: Int,
    var res: Int,
    var fragmentName: String,
    var id: Int = 0,
    var index: Int = 0,
    var tabConfig: MainTabConfig? = null,
)
