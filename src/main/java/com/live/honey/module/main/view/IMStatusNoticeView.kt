/*
 * Wraps a single TextView, inflated from layout_im_status_notice, and exposes its text through a
 * string getter and setter. All three constructors call initView, so statusView is looked up
 * however the view is built.
 */
package com.live.honey.module.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.live.honeylite.R

class IMStatusNoticeView :
    FrameLayout {
    private var statusView: TextView? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initView(context)
    }

    constructor(
        context: Context,
        attributeSet: AttributeSet?,
        defAttrSet: Int
    ) : super(context, attributeSet, defAttrSet) {
        initView(context)
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.layout_im_status_notice, this)
        statusView = findViewById(R.id.im_status_notice)
    }

    fun getStatusText(): String? {
        // Returns null if no view with that id was found in the inflated layout.
        return statusView?.text?.toString()
    }

    fun setStatusText(text: String) {
        // Silently does nothing if statusView is null.
        statusView?.text = text
    }
}
