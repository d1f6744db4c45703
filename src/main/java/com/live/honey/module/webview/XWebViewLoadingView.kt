/*
 * Loading overlay that shows a UID line, the current time and an icon. bind fills the texts and
 * shows the overlay only when a positive icon resource is given.
 */
package com.live.honey.module.webview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.TimeUtil

class XWebViewLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var uidText: TextView? = null
    private var timeText: TextView? = null
    private var iconView: ImageView? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_webview_loading, this, true)
        uidText = findViewById(R.id.uid_tv)
        timeText = findViewById(R.id.time_tv)
        iconView = findViewById(R.id.icon_iv)
    }

    fun bind(uid: String?, iconRes: Int) {
        // A null uid prints as "UID: null".
        uidText?.text = "UID: %s".format(uid)
        timeText?.text = TimeUtil.now()
        // A zero or negative iconRes hides the whole overlay, not just the icon.
        if (iconRes > 0) {
            iconView?.setImageResource(iconRes)
            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
        }
    }
}
