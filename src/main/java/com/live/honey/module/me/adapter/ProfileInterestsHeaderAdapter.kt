/*
 * A single-row header adapter that shows the profile's interest tags in a flow layout, or
 * collapses to nothing. Like the bio header, it holds one placeholder item so convert runs once.
 * It reads the tags and showSelected fields at bind time, so callers set them and then refresh.
 * With showSelected on, tags whose isSelected flag is true are marked selected after the flow
 * layout's adapter is set.
 */
package com.live.honey.module.me.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.live.honey.bean.Tag
import com.live.honey.view.flowlayout.FlowLayout
import com.live.honey.view.flowlayout.TagAdapter
import com.live.honey.view.flowlayout.TagFlowLayout
import com.live.honey.view.flowlayout.TagView
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder
import java.util.ArrayList

class ProfileInterestsHeaderAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.holder_profile_interests) {

    init {
        setNewData(mutableListOf(""))
    }

    /**
     * The tags to show. Null or empty collapses the header to zero height.
     */
    var tags: ArrayList<Tag>? = null
    /**
     * True picks SelectedTagAdapter and applies per-tag selection. False picks TagListAdapter and
     * skips the selection pass.
     */
    var showSelected = false

    override fun convert(helper: BaseViewHolder, item: String?) {
        val itemView = helper.itemView
        val layoutParams: ViewGroup.LayoutParams = itemView.layoutParams
        val tagsTitle: TextView = itemView.findViewById(R.id.hobbiesTitleTv)
        val tagsFlow: TagFlowLayout = itemView.findViewById(R.id.profileInfoHobbies)
        // Copied to a local so the smart cast after the null-or-empty check holds for the mutable
        // property.
        val tagList = tags
        // Both branches set the height and every visibility, so a reused row never keeps its
        // previous state.
        if (tagList.isNullOrEmpty()) {
            layoutParams.height = 0
            itemView.layoutParams = layoutParams
            itemView.visibility = View.GONE
            tagsTitle.visibility = View.GONE
            tagsFlow.visibility = View.GONE
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            itemView.layoutParams = layoutParams
            itemView.visibility = View.VISIBLE
            tagsTitle.visibility = View.VISIBLE
            tagsFlow.visibility = View.VISIBLE
            if (showSelected) {
                tagsFlow.adapter = SelectedTagAdapter(tagList)
                // Child i of the flow layout is taken as the view for tag i. For example, selected
                // tags at positions 0 and 2 mark children 0 and 2. A child that is not a TagView
                // is passed as null.
                for (i in tagList.indices) {
                    if (tagList[i].isSelected) {
                        val child = tagsFlow.getChildAt(i)
                        tagsFlow.setTagSelected(i, child as? TagView)
                    }
                }
            } else {
                tagsFlow.adapter = TagListAdapter(tagList)
            }
        }
    }

    /**
     * Inflates the hobby tag layout as a TextView showing the tag's title. A null tag gives a null
     * title.
     */
    class TagListAdapter(datas: ArrayList<Tag>) : TagAdapter<Tag>(datas) {
        override fun getView(parent: FlowLayout?, position: Int, t: Tag?): View {
            return (View.inflate(parent?.context, R.layout.layout_register_hobbies_tag_view, null)
                    as TextView).apply {
                text = t?.title
            }
        }
    }

    /**
     * Builds views exactly like TagListAdapter. It is only chosen when the selection pass runs.
     */
    class SelectedTagAdapter(datas: ArrayList<Tag>) : TagAdapter<Tag>(datas) {
        override fun getView(parent: FlowLayout?, position: Int, t: Tag?): View {
            return (View.inflate(parent?.context, R.layout.layout_register_hobbies_tag_view, null)
                    as TextView).apply {
                text = t?.title
            }
        }
    }


}
