/*
 * Shows a prompt to complete guild info, using the same layout binding as the phone-binding view,
 * with title and description taken from the GuildPerfectInfo bean. setData stores the bean and,
 * for non-null data, the completion callback; null data hides the view. A debounced click routes
 * the action when present and then invokes the callback. Detaching drops both, so a reattached
 * view does nothing on click until setData runs again.
 */
package com.live.honey.module.guild.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.ui.binding.GuildBindViewBinding
import com.live.honey.bean.guild.GuildPerfectInfo
import router.ActionRouter
import ui.setDebouncedClickListener

class GuildPerfectInfoEntranceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding: GuildBindViewBinding =
        GuildBindViewBinding.inflate(LayoutInflater.from(context), this, true)

    private var data: GuildPerfectInfo? = null
    private var onCompleteListener: (() -> Unit)? = null

    init {
        setDebouncedClickListener {
            if (!TextUtils.isEmpty(data?.action)) {
                ActionRouter.route(context, data?.action)
            }

            // The callback runs after routing and also when the action is empty.
            onCompleteListener?.invoke()
        }
    }

    fun setData(data: GuildPerfectInfo?, onCompleteAction: (() -> Unit)?) {
        this.data = data
        if (data != null) {
            this.visibility = View.VISIBLE
            binding.titleTv.text = data.title
            binding.descTv.text = data.desc
            this.onCompleteListener = onCompleteAction
        } else {
            this.visibility = View.GONE
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing the callback here releases the caller's lambda once the view leaves the window.
        this.onCompleteListener = null
        this.data = null
    }
}
