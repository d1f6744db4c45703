/*
 * Binds each BottomListItem to one row of a bottom list dialog through the BaseQuickAdapter
 * convert callback: it sets the title text, color and typeface, an optional icon, and optional
 * subtitle and description views, which are hidden when their text is null or empty. getTypeface
 * chooses the title font from the item's isAlert flag.
 */
package com.live.honey.module.feed.dialog

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import com.elmelin.hiui.textview.TypeCompatTextView
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honeylite.R
import androidx.core.content.ContextCompat
import bottomlist.BottomListItem
import ui.TypefaceLoader
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class BottomListDialogAdapter : BaseQuickAdapter<BottomListItem, BaseViewHolder>(
    R.layout.dialog_bottom_list_item, null
) {
    public override fun convert(holder: BaseViewHolder, item: BottomListItem) {
        holder.setText(R.id.tv_list_item, item.title)
        holder.setTextColor(R.id.tv_list_item, AndroidUtils.getColor2(item.textColor))
        holder.setTypeface(R.id.tv_list_item, getTypeface(mContext, item.isAlert))

        // A non-empty iconUrl takes precedence over the icon resource, so an item with both a URL
        // and icon 5 only loads the URL. With no URL and an icon of 0 or less, the else branch
        // runs.
        when {
            !item.iconUrl.isNullOrEmpty() -> {
                ImgLoadUtil.loadIntoViewNone(mContext, holder.getView<ImageView>(R.id.list_item_iv), item.iconUrl)
                holder.setGone(R.id.list_item_iv,true)
            }
            item.icon > 0 -> {
                holder.setBackgroundRes(R.id.list_item_iv, item.icon)
                holder.setGone(R.id.list_item_iv,true)
            }
            else -> {
                holder.setGone(R.id.list_item_iv, false)
            }
        }

        val subItem = holder.getView<TypeCompatTextView>(R.id.list_sub_item)
        // Every branch sets visibility explicitly, so a recycled row never keeps the previous
        // item's subtitle or description.
        if (!item.subTitle.isNullOrEmpty()) {
            subItem.visibility = View.VISIBLE
            subItem.text = item.subTitle
            // Only positive color and background values are applied; otherwise the view keeps
            // whatever it already had.
            if (item.subTextColor > 0) {
                subItem.setTextColor(AndroidUtils.getColor2 (item.subTextColor))
            }
            if (item.subBackgroundRes > 0) {
                subItem.background = ContextCompat.getDrawable(mContext, item.subBackgroundRes)
            }
            subItem.switchTypeface(mContext, item.isSubBold);
        } else {
            subItem.visibility = View.GONE
        }

        val itemDesc = holder.getView<TypeCompatTextView>(R.id.list_item_desc)
        if (!item.desc.isNullOrEmpty()) {
            itemDesc.setVisibility(View.VISIBLE);
            itemDesc.setText(item.desc)
        } else {
            itemDesc.setVisibility(View.GONE);
        }
    }

    /**
     * Passes one of two bundled typeface ids, chosen by isAlert, to the loader. The nullable
     * result goes straight to setTypeface.
     */
    fun getTypeface(context: Context, isAlert: Boolean): Typeface? {
        return if (isAlert) TypefaceLoader.getBundledTypeface(
            context,
            6,
            null
        ) else TypefaceLoader.getBundledTypeface(
            context,
            3,
            null
        )
    }
}
