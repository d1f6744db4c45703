/*
 * Only inflates layout_match_top into itself, attached, when constructed; beyond that layout it
 * holds no state and adds no behaviour.
 */
package com.live.honey.module.match.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.live.honeylite.R

class MatchTopView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_match_top, this, true)
    }
}
