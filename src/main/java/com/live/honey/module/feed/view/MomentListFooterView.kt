/*
 * Footer row for a moment list that displays one caller-supplied text, which setViewText replaces
 * and which may be null.
 */
package com.live.honey.module.feed.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.ui.binding.MomentListFooterBinding

class MomentListFooterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {
    private val binding = MomentListFooterBinding.inflate(LayoutInflater.from(context), this)

    fun setViewText(text:String?) {
        binding.textTv.text = text
    }

}
