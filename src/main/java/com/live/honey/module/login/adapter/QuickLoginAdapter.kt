/*
 * Binds remembered device accounts into list rows showing nickname, avatar, a delete button and
 * one small icon per login method. deleteMode drives the delete button's visibility for every row;
 * a refresh carrying the "delete_status" payload updates only that button, while any other payload
 * rebinds the row in full.
 */
package com.live.honey.module.login.adapter

import android.widget.ImageView
import android.widget.LinearLayout
import com.live.honey.bean.DeviceAccountData
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class QuickLoginAdapter :
    BaseQuickAdapter<DeviceAccountData?, BaseViewHolder?>(R.layout.holder_quick_login_item_view) {
    
    // 删除模式状态管理
    var deleteMode = false
    
    override fun convert(helper: BaseViewHolder?, item: DeviceAccountData?) {
        // Registers delete_tv as a child click target so taps reach the adapter's item child click
        // listener.
        helper?.addOnClickListener(R.id.delete_tv)
        helper?.setGone(R.id.delete_tv, deleteMode)
        helper?.setText(R.id.name_tv, item?.nickname)
        helper?.setAvatar(mContext, R.id.avatar_iv, item?.avatar)
        val linearLayout: LinearLayout? = helper?.getView(R.id.other_login_view)
        // Rows are recycled, so earlier icons are removed before new ones are added, to avoid
        // duplicates.
        linearLayout?.removeAllViews()
        item?.typeList?.forEach { type ->
            val imageView = ImageView(mContext)
            val layoutParams = LinearLayout.LayoutParams(
                AndroidUtils.dpToPx(15),
                AndroidUtils.dpToPx(15)
            )
            layoutParams.marginStart = AndroidUtils.dpToPx(4)
            imageView.layoutParams = layoutParams
            // 按登录方式类型显示对应图标
            when (type.toInt()) {
                8 -> {
                    imageView.setImageResource(R.drawable.icon_quick_login_item_email)
                }

                6 -> {
                    imageView.setImageResource(R.drawable.icon_quick_login_item_phone)
                }

                7 -> {
                    imageView.setImageResource(R.drawable.icon_quick_login_item_huawei)
                }

                1 -> {
                    imageView.setImageResource(R.drawable.icon_quick_login_item_google)
                }

                2 -> {
                    imageView.setImageResource(R.drawable.icon_quick_login_item_fb)
                }

                5 -> {
                    imageView.setImageResource(R.drawable.icon_quick_login_item_tiktok)
                }
            }
            linearLayout?.addView(imageView)
        }
    }

    override fun convert(holder: BaseViewHolder?, position: Int, payloads: List<Any>) {
        for (payload in payloads) {
            // Each payload is handled in turn; anything other than "delete_status" triggers a full
            // rebind of the row.
            when (payload) {
                "delete_status" -> {
                    holder?.setGone(R.id.delete_tv, deleteMode)
                }
                else -> super.onBindViewHolder(holder!!, position)
            }
        }
    }

    companion object
}
