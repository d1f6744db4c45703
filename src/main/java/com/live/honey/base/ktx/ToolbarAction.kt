/*
 * Toolbar actions form a closed set sharing an action type string: a styled text action with an
 * icon, or an icon-only action.
 */
package com.live.honey.base.ktx

import android.content.res.ColorStateList
import android.graphics.Typeface

sealed class ToolbarAction(open val actionType: String) {

    /**
     * Text, color, style and the optional tint are all mutable after construction.
     */
    class TextAction(actionType: String, var iconRes: Int, var textColor: Int, var text: String,
                      var textStyle: Int = Typeface.NORMAL, var tintList: ColorStateList? = null)
        : ToolbarAction(actionType)

    class IconAction(actionType: String, var iconRes: Int) : ToolbarAction(actionType)

}
