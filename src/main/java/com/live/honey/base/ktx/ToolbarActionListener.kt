/*
 * Callbacks for a ToolbarAction's view when it is inflated and when it is clicked.
 */
package com.live.honey.base.ktx

import android.view.View

interface ToolbarActionListener {

    fun onActionViewClicked(parent: ToolbarActionView, v: View, action: ToolbarAction)

    fun onActionViewInflated(parent: ToolbarActionView, v: View, action: ToolbarAction)

}
