/*
 * Treats each data element as a list of module entries and hands it to the row's MomentModuleView.
 */
package com.live.honey.module.feed.adapter

import com.live.honey.bean.feed.MomentModuleData
import com.live.honey.module.feed.view.MomentModuleView
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class MomentModuleAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.holder_moment_module_view) {


    override fun convert(helper: BaseViewHolder, item: Any?) {
        // The cast checks only that the element is a List or null: a non-list throws here, while
        // wrong element types show up only when the entries are read.
        @Suppress("UNCHECKED_CAST")
        convert(helper, item as List<MomentModuleData>?)
    }

    fun convert(helper: BaseViewHolder, item: List<MomentModuleData>?) {
        val moduleView = helper.getView<MomentModuleView>(R.id.moment_module_view)
        moduleView.setData(item)
    }
}
