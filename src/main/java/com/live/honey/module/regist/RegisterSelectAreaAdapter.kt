/*
 * Renders a list of area rows, each showing its description, and tracks a single selected row by
 * matching its chatLang against selectedId. setSelectId finds the row and records selectedId and
 * selectedPosition. It then posts "refresh_selected" payload updates, so the payload overload of
 * convert toggles only the select_view state instead of rebinding the whole row.
 */
package com.live.honey.module.regist

import android.text.TextUtils
import android.widget.RelativeLayout
import com.live.honey.bean.RegisterSelectAreaData
import com.live.honey.util.CollectionUtils
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class RegisterSelectAreaAdapter : BaseQuickAdapter<RegisterSelectAreaData, BaseViewHolder>(R.layout.list_item_regist_select_area, null) {

    companion object

    /**
     * -1 means no row has been selected yet; only setSelectId changes it.
     */
    var selectedPosition = -1

    var selectedId: String? = null

    /**
     * On a full bind, selection comes from selectedId rather than selectedPosition, so a recycled
     * row still shows the correct state.
     */
    override fun convert(helper: BaseViewHolder?, item: RegisterSelectAreaData?) {
        if (helper != null) {
            helper.setText(R.id.desc_tv, item?.desc)
            helper.getView<RelativeLayout>(R.id.select_view).isSelected = isItemSelected(item)
        }
    }

    fun setSelectId(id: String?) {
        if (CollectionUtils.isListEmpty(mData)) {
            return
        }
        val index = getIndex(id)
        // An id with no matching row leaves the current selection untouched.
        if (index != -1) {
            // Clear the previously selected row before marking the new one
            if (selectedPosition != -1) {
                selectedId = ""
                // Payload rebinds run later, so both notified rows compare against the final
                // selectedId; the old row turns unselected because its chatLang no longer equals
                // it.
                notifyItemChanged(selectedPosition, "refresh_selected")
            }
            selectedId = id
            selectedPosition = index
            notifyItemChanged(selectedPosition, "refresh_selected")
        }
    }

    override fun convert(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        for (payload in payloads) {
            if (payload == "refresh_selected") {
                val item = getItem(position)
                holder.getView<RelativeLayout>(R.id.select_view).isSelected = isItemSelected(item)
            } else {
                super.onBindViewHolder(holder, position)
            }
        }
    }

    fun isItemSelected(item: RegisterSelectAreaData?): Boolean {
        return TextUtils.equals(item?.chatLang, selectedId)
    }

    /**
     * Scans in order and returns the first row whose chatLang equals id, so duplicates resolve to
     * the earliest index. TextUtils.equals treats two nulls as equal.
     */
    private fun getIndex(id: String?): Int {
        mData.forEachIndexed { index, item ->
            if (TextUtils.equals(item.chatLang, id)) {
                return index
            }
        }
        return -1
    }

}
