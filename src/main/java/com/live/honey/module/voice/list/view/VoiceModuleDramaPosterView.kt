/*
 * Shows a horizontal strip of drama posters. setData hides the strip for a null list; otherwise it
 * makes the strip visible and replaces the adapter's items. The inner adapter binds each item's
 * name and loads its poster image with 4dp rounded corners.
 */
package com.live.honey.module.voice.list.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.live.honey.bean.DramaPoster
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.OriginImageLoader
import com.live.honey.view.SCLinearLayoutManager
import com.live.honeylite.R
import decoration.SpaceItemDecoration
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class VoiceModuleDramaPosterView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attributeSet, defStyleAttr) {

    /**
     * Public, and created during init when it is assigned as the adapter.
     */
    val mAdapter by lazy {
        DramaEntrancePosterAdapter()
    }

    init {
        layoutManager = SCLinearLayoutManager(context, RecyclerView.HORIZONTAL)
        addItemDecoration(SpaceItemDecoration(0, AndroidUtils.dpFloatToPx(4f), false))
        this.adapter = mAdapter
    }

    fun setData(data: MutableList<DramaPoster>?) {
        // An empty non-null list still makes the strip visible, with no items.
        if (data != null) {
            visibility = View.VISIBLE
            mAdapter.setNewData(data)
        } else {
            visibility = View.GONE
        }
    }

    inner class DramaEntrancePosterAdapter : BaseQuickAdapter<DramaPoster, BaseViewHolder>(R.layout.layout_voice_drama_poster) {
        override fun convert(helper: BaseViewHolder, item: DramaPoster) {
            // Converts 4dp to pixels on every bind and passes the result as the corner size for
            // the poster load.
            val corners = AndroidUtils.dpToPx(4)
            helper.setText(R.id.drama_name_tv,item.dramaName)
            val posterIv = helper.getView<ImageView>(R.id.poster_iv)
            OriginImageLoader.origin(this@VoiceModuleDramaPosterView.context,posterIv,item.poster,corners)
        }
    }
}
