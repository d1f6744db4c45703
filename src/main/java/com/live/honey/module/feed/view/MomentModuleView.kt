/*
 * Displays a two-column grid of moment module tiles, each with an optional background image, a
 * title and a description. setData shows the grid with a new list, or hides it when the list is
 * null or empty. Tapping a tile that has an action routes it and sends a statistics event tagged
 * with the tile's src and, when present, its type.
 */
package com.live.honey.module.feed.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.live.honey.bean.feed.MomentModuleData
import com.live.honey.module.voice.VoiceCallStatReporter
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honey.util.glide.OriginImageLoader
import com.live.honeylite.R
import decoration.GridSpacingItemDecoration
import common.LazyFactory
import router.ActionRouter
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class MomentModuleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {
    /**
     * Must stay declared above init, because init reads the adapter through mAdapter and
     * properties are initialized in declaration order.
     */
    private val adapterLazy = LazyFactory.create { ModuleAdapter() }

    init {
        layoutManager = GridLayoutManager(context, 2)
        addItemDecoration(GridSpacingItemDecoration(2, AndroidUtils.dpToPx(0), false))
        adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.getItem(position)?.let {
                // Tiles with an empty action ignore taps and report nothing.
                if (!TextUtils.isEmpty(it.action)) {
                    ActionRouter.route(context, it.action)
                    // Report the click together with the module's action type
                    VoiceCallStatReporter.send(it.src) { map ->
                        if (it.type != null) map!!["action_type"] = it.type
                    }
                }
            }
        }
    }

    /**
     * A getter with no backing field, so init can use it even though it is declared later.
     */
    private val mAdapter get() = adapterLazy.value

    fun setData(list: List<MomentModuleData>?) {
        // Hiding keeps the adapter's previous items; only the next non-empty list replaces them.
        if (CollectionUtils.isListEmpty(list)) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            mAdapter.setNewData(list)
        }
    }

    inner class ModuleAdapter : BaseQuickAdapter<MomentModuleData, BaseViewHolder>(
        R.layout.holder_moment_module_item
    ) {
        override fun convert(helper: BaseViewHolder, item: MomentModuleData) {
            val iv = helper.getView<ImageView>(R.id.bg_iv)
            // An empty bgUrl hides the image, so a reused holder does not keep showing the
            // previous tile's picture.
            if (!TextUtils.isEmpty(item.bgUrl)) {
                iv.visibility = View.VISIBLE

                OriginImageLoader.origin(mContext, iv, item.bgUrl, AndroidUtils.dpToPx(8))
            } else {
                iv.visibility = View.GONE
            }
            helper.setText(R.id.title_tv, item.title)
            helper.setText(R.id.desc_tv, item.desc)
        }
    }
}
