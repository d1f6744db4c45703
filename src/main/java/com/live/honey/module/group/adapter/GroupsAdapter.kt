/*
 * Shows the list of groups with cover, name and an optional section title, and removes a group by
 * id while keeping section titles in place. Titles mark the first item of the created and joined
 * sections, so removing a titled item passes its title to the following item.
 */
package com.live.honey.module.group.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.live.honey.bean.group.GroupListData
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honeylite.R
import formatter.NameFormatter
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class GroupsAdapter : BaseQuickAdapter<GroupListData, BaseViewHolder>(R.layout.list_item_group, null) {
    override fun convert(helper: BaseViewHolder, item: GroupListData?) {
        ImgLoadUtil.loadIntoView(mContext,helper.getView<ImageView>(R.id.group_icon_iv), item?.info?.cover,true)
        helper.setText(R.id.group_name_tv, NameFormatter.format(item?.info?.name))
        helper.setText(R.id.title_tv, item?.title)
        // The title view is visible only when the title is non-empty.
        helper.setGone(R.id.title_tv, !TextUtils.isEmpty(item?.title))
    }


    fun removeGroup(groupId:String){
        val createdTitle = AndroidUtils.getString2(R.string.text_group_list_title_created)
        val joinedTitle = AndroidUtils.getString2(R.string.text_group_list_title_joined)
        // -1 means not found; the first matching item is taken, and nothing changes when none
        // matches.
        var removeIndex = -1
        for (i in 0 until data.size){
            if(TextUtils.equals(data[i]?.info?.groupId,groupId)){
                removeIndex = i
                break
            }
        }

        if(removeIndex>=0){
            val nextIndex = removeIndex+1
            // Hand the section title over to the following item
            if(nextIndex < data.size){
                // Example: with created [A titled, B] and joined [C titled], removing A titles B
                // as created; with [A created, C joined], removing A moves nothing, since the
                // created section is then empty.
                if(TextUtils.equals(data[removeIndex]?.title,createdTitle)
                    && !TextUtils.equals(data[nextIndex]?.title,joinedTitle)){
                    data[nextIndex]?.title=createdTitle
                }

                // The joined title always moves to the next item.
                if(TextUtils.equals(data[removeIndex]?.title,joinedTitle)){
                    data[nextIndex]?.title=joinedTitle
                }
            }
            notifyItemChanged(nextIndex)
            remove(removeIndex)
        }

    }
}
