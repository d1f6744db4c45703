/*
 * Shows one titled section whose body is a vertical nested list of banners: at most one row
 * renders, and binding it hands that row's banner list to the injected
 * BottomMoreActivityItemAdapter, which draws each banner.
 */
package com.live.honey.live.component.bottombar.adapter

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.live.honey.bean.BannerBean
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

/**
 * 活动Item
 */
class BottomMoreActivityAdapter(var title: String, private var activityAdapter: BottomMoreActivityItemAdapter)
    : BaseQuickAdapter<List<BannerBean>, BaseViewHolder>(R.layout.dialog_bottom_more_item) {

    /**
     * Only position 0 is ever bound, so if data holds several lists just the first appears; empty
     * data hides the section.
     */
    override fun getItemCount(): Int {
        return if (data.size > 0)  1 else 0
    }

    override fun convert(helper: BaseViewHolder, item: List<BannerBean>?) {
        val recyclerView = helper.getView<RecyclerView>(R.id.recycler_view)
        val titleTv = helper.getView<TextView>(R.id.title_tv)
        titleTv?.text = title
        recyclerView?.apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = activityAdapter
        }
        // A null list leaves the nested adapter showing its previous banners.
        item?.let {
            activityAdapter.setNewData(item)
        }
    }
}
