/*
 * Binds a publish row whose publish_iv child reports clicks to the adapter's child click listener,
 * and pushes the constructor's topMargin onto the view with id profile_moment_header_view; the
 * string item itself is not read.
 */
package com.live.honey.module.feed.adapter

import android.view.View
import android.view.ViewGroup
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class SelfMomentPublishAdapter(private val topMargin: Int) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.holder_self_moment_publish_item) {
    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.addOnClickListener(R.id.publish_iv)

        val itemView = helper.getView<View>(R.id.profile_moment_header_view)
        val layoutParams = itemView?.layoutParams as? ViewGroup.MarginLayoutParams
        // The margin is applied only when that view's layout params support margins, and
        // reassigning them makes the view lay out again.
        layoutParams?.let {
            it.topMargin = topMargin
            itemView.layoutParams = it
        }
    }


}
