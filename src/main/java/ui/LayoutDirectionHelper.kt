package ui

import android.content.Context
import android.view.View

/**
 * Utility class for checking layout direction.
 */
object LayoutDirectionHelper {

    /**
     * Checks if the current layout direction is right-to-left (RTL).
     *
     * @param context The context to get the configuration from.
     * @return `true` if the layout direction is RTL, `false` otherwise.
     */
    fun isRtl(context: Context): Boolean {
        // Uses the context's configuration, so a layoutDirection set on an individual view is not
        // considered.
        val layoutDirection = context.resources.configuration.layoutDirection
        return layoutDirection == View.LAYOUT_DIRECTION_RTL
    }
}
