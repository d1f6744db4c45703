/*
 * A single-row header adapter that shows the profile bio or collapses to nothing. One placeholder
 * item makes convert run once, and the text comes from the bio field at bind time. Callers must
 * set bio and then refresh the adapter for a change to appear.
 */
package com.live.honey.module.me.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class ProfileBioHeaderAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.holder_profile_bio) {

    init {
        // The placeholder only makes the row exist. Its value is never read by convert.
        setNewData(mutableListOf(""))
    }

    /**
     * Setting this does not rebind the row by itself.
     */
    var bio: String? = null

    override fun convert(helper: BaseViewHolder, item: String?) {
        val itemView = helper.itemView
        val layoutParams: ViewGroup.LayoutParams = itemView.layoutParams
        val signTitleTv: TextView = itemView.findViewById(R.id.profileSignTitle)
        val signTv: TextView = itemView.findViewById(R.id.profileSign)
        // A null or empty bio collapses the row to zero height and hides it and its children.
        // Otherwise the height returns to WRAP_CONTENT. Both branches set every view, so a reused
        // row keeps no stale state.
        if (bio.isNullOrEmpty()) {
            layoutParams.height = 0
            itemView.layoutParams = layoutParams
            itemView.visibility = View.GONE
            signTitleTv.visibility = View.GONE
            signTv.visibility = View.GONE
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            itemView.layoutParams = layoutParams
            itemView.visibility = View.VISIBLE
            signTitleTv.visibility = View.VISIBLE
            signTv.visibility = View.VISIBLE
            signTv.text = bio
        }
    }
}
