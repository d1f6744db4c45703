/*
 * Binds each FriendBean to one row through BaseQuickAdapter's convert callback: it loads the
 * user's avatar, shows the formatted name, logs the relationship value and registers the follow
 * button for child clicks.
 */
package com.live.honey.module.setting.adapter

import android.widget.ImageView
import app.log.LoganLogger
import formatter.NameFormatter
import com.live.honey.bean.FriendBean
import com.live.honey.util.glide.UserImageLoader
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class BlackListAdapter(layoutId: Int, list: MutableList<FriendBean>?) : BaseQuickAdapter<FriendBean, BaseViewHolder>(layoutId, list) {
    override fun convert(holder: BaseViewHolder, item: FriendBean?) {
        if (item == null) return
        UserImageLoader.avatar(mContext, holder.getView<ImageView>(R.id.avatar), item.user?.avatar)
        holder.setText(R.id.tv_user_name, NameFormatter.format(item.user?.name))
        val relationship = item.user?.relationship
        LoganLogger.debug(BaseQuickAdapter.TAG, "relationship = " + relationship + " , item.sign = " + item.user?.name)
        // Registering this id lets the adapter's item-child click listener receive taps on the
        // follow button; convert itself handles no click.
        holder.addOnClickListener(R.id.btn_follow)
    }
}
