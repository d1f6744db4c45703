/*
 * Inflates a fixed layout shown for a moment this feed does not render. Its listener callback
 * ignores the bean, user and source, so every moment gets the same content.
 */
package com.live.honey.module.feed.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.moment.MomentUserListener
import com.live.honey.bean.MomentBean
import com.live.honey.bean.User
import com.live.honeylite.R

class MomentUnSupportView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), MomentUserListener {

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_moment_un_support_view, this, true)
    }

    /**
     * Implements the same callback as the other moment views but changes nothing here.
     */
    override fun onMomentUserAction(bean: MomentBean?, user: User?, source: Int?) {
    }
}
