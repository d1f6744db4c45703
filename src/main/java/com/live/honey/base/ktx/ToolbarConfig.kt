/*
 * Values setupToolbar applies; a navigationIcon of 0 clears the icon.
 */
package com.live.honey.base.ktx

import android.graphics.Color
import com.live.honeylite.R

/**
 * Defaults give a visible navigation icon, no title and a white background.
 */
data class ToolbarConfig(
    var enableNavigationIcon: Boolean = true,
    var navigationIcon: Int = R.drawable.icon_back_light,
    var title: String? = null,
    var titleColor: Int = Color.parseColor("#161822"),
    var backgroundColor: Int = Color.WHITE,
)
