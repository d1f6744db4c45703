/*
 * Shows one titled section holding a four-column grid driven by the injected BottomMoreAdapter,
 * plus an optional right view with a coin count and description. notifyRightViewData only stores
 * those values; they reach the screen on the next bind, so a rebind must follow the call. At most
 * one row renders, and it takes the first list in data.
 */
package com.live.honey.live.component.bottombar.adapter

import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.live.honey.live.bean.BottomMoreBean
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import decoration.GridSpacingItemDecoration
import java.util.Locale
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

/**
 * 更多弹窗里面列表的Item
 */
class BottomMoreOtherAdapter(var title: String, private var rightViewShow: Boolean, private var otherAdapter: BottomMoreAdapter)
    : BaseQuickAdapter<List<BottomMoreBean>, BaseViewHolder>(R.layout.dialog_bottom_more_item) {

    /**
     * Null skips updating the coin text on bind.
     */
    private var mGameCoins: Double? = 0.0 //金币
    private var mDesc: String? = null  //金币描述文字
    //设置金币数 和 描述文字
    fun notifyRightViewData(mGameCoins: Double? = 0.0, mDesc: String?) {
            this.mGameCoins = mGameCoins
            this.mDesc = mDesc
    }

    override fun getItemCount(): Int {
        return if (data.size > 0)  1 else 0
    }

    override fun convert(helper: BaseViewHolder, item: List<BottomMoreBean>?) {
        mGameCoins?.let {
            // %.0f rounds to a whole number, e.g. 1234.6 becomes "1235"; Locale.ENGLISH keeps
            // ASCII digits.
            val formatCoins = String.format(Locale.ENGLISH,"%.0f", it)
            helper.setText(R.id.gamecoins_tv, formatCoins)
        }
        helper.setText(R.id.desc_tv, mDesc)


        val recyclerView = helper.getView<RecyclerView>(R.id.recycler_view)
        val titleTv = helper.getView<TextView>(R.id.title_tv)
        titleTv?.text = title
        helper.setGone(R.id.right_view, rightViewShow)
        helper.addOnClickListener(R.id.right_view)
        recyclerView?.apply {
            // Four columns match BottomMoreAdapter's quarter-screen cell width.
            layoutManager = GridLayoutManager(mContext, 4)
            // 重新绑定时不重复添加间距
            if (itemDecorationCount == 0) {
                addItemDecoration(GridSpacingItemDecoration(4, AndroidUtils.dpToPx(5), false))
            }
            adapter = otherAdapter
        }
        // A null list keeps the grid's previous items.
        item?.let {
            otherAdapter.setNewData(item)
        }
    }

}
