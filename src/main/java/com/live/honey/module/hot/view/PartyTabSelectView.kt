/*
 * Shows the party categories from IndexCache as tags in a TagFlowLayout and tracks one selected
 * tag by its id. A tag click selects that tag and posts PartySelectTabEventData with the clicked
 * position. Tapping the arrow runs mCloseListener. Call reloadTags before selectTag, because
 * selection looks tags up in the list that reloadTags fills.
 */
package com.live.honey.module.hot.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.PartyTabSelectBinding
import com.live.honey.bean.Tag
import com.live.honey.module.hot.PartySelectTabEventData
import com.live.honey.view.flowlayout.FlowLayout
import com.live.honey.view.flowlayout.TagAdapter
import com.live.honey.view.flowlayout.TagFlowLayout
import com.live.honey.view.flowlayout.TagView
import com.live.honeylite.R
import eventbus.EventBusHelper
import app.config3.IndexCache

class PartyTabSelectView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
        : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Holds one entry per flow-layout child, in the same order, so list indexes double as child
     * indexes.
     */
    private var tags: ArrayList<Tag>? = null

    private val binding = PartyTabSelectBinding.inflate(LayoutInflater.from(context), this, true)

    private val tagSelectListener = object : TagFlowLayout.OnTagSelectListener{

        override fun canSelect(position: Int): Boolean = true

        override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
            // If tags is null, the id falls back to 0.
            val id = tags?.get(position)?.id ?: 0
            selectTag(id)
            // The event carries the tag's position in the layout, not its category id.
            EventBusHelper.post(PartySelectTabEventData(position))
            return true
        }
    }

    init {
        // The empty listener makes the panel clickable, so taps on its background are consumed
        // instead of reaching views behind it.
        binding.selectTabLayout.setOnClickListener {}
        binding.arrowImage.setOnClickListener { mCloseListener?.invoke() }
        binding.tabSelectFlowLayout.setOnTagClickListener(tagSelectListener)
    }


    class PartyTagAdapter(list: ArrayList<Tag>?) : TagAdapter<Tag>(list) {
        override fun getView(parent: FlowLayout?, position: Int, t: Tag?): View {
            val textView = View.inflate(parent?.context, R.layout.holder_party_tab_select, null) as TextView
            textView.text = t?.title
            return textView
        }
    }

    /**
     * Reuses the same list instance, clearing and refilling it, then installs a new adapter on
     * every call.
     */
    fun reloadTags() {
        if(this.tags == null) {
            this.tags = ArrayList<Tag>()
        }
        this.tags?.clear()
        // A null category list leaves tags empty.
        var iterator = IndexCache.getCateLists()
        if(iterator != null) {
            for(cate in iterator) {
                tags?.add(Tag(cate.id, cate.title))
            }
        }
        val tagAdapter = PartyTagAdapter(tags)
        binding.tabSelectFlowLayout.adapter = tagAdapter
    }

    /**
     * The id of the currently selected tag, 0 until selectTag runs.
     */
    private var selectedId = 0

    /**
     * Clears the old selection, then marks the new one. For example, with tags [id 5, id 9] and
     * selectedId 5, calling selectTag(9) unselects child 0 and selects child 1. An id that is not
     * in the list gives -1 and is skipped.
     */
    fun selectTag(id: Int) {
        // Unselect the previously selected tag, then select the new one
        var pos = tags?.indexOfFirst { it.id == selectedId } ?: 0
        selectedId = id
        if(pos > -1) {
            // A child that is not a TagView is passed as null.
            var view = binding.tabSelectFlowLayout.getChildAt(pos) as? TagView
            binding.tabSelectFlowLayout.unselectChild(pos, view)
        }
        pos = tags?.indexOfFirst { it.id == selectedId } ?: 0
        if(pos > -1) {
            var view = binding.tabSelectFlowLayout.getChildAt(pos) as? TagView
            binding.tabSelectFlowLayout.selectChild(pos, view)
        }
    }

    /**
     * Clears the close callback and the flow layout's select listener.
     */
    fun release() {
        mCloseListener = null
        binding.tabSelectFlowLayout.setOnSelectListener(null)
    }

    var mCloseListener: (() -> Unit)? = null

}
