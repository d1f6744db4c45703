/*
 * Binds each online user's avatar and avatar border into rows inflated from the layout id given to
 * the constructor. Both images are loaded through VoiceAvatarLoader with whatever context object
 * was last passed to setContext.
 */
package com.live.honey.live.component.onlineuser

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import adapter.BaseDiffAdapter
import viewholder.ItemViewHolder
import com.live.honey.live.bean.OnlineUserBean
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honeylite.R

class OnlineUserAdapter(private val layoutId: Int) : BaseDiffAdapter<OnlineUserBean, ItemViewHolder>() {

    /**
     * Stays null until setContext is called, and is passed unchanged to both loader calls.
     */
    private var mContext: Any? = null
    fun setContext(mContext: Any?) {
        this.mContext = mContext
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, bean: OnlineUserBean?) {
        // A null bean leaves the recycled row showing whatever was bound to it before.
        if (bean == null) return
        val ivAvatar = holder.getView<ImageView>(R.id.iv_avatar)
        VoiceAvatarLoader.loadAvatarUrl(mContext, ivAvatar, bean.avatar)
        // Selected state marks male users
        ivAvatar.isSelected = TextUtils.equals(bean.sex, "M")
        val ivAvatarBorder = holder.getView<ImageView>(R.id.iv_avatar_border)
        VoiceAvatarLoader.loadAvatarBorder(mContext, ivAvatarBorder, bean.avatarBorder)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ItemViewHolder {
        // The context and viewType are ignored, so every row uses the same layoutId.
        return ItemViewHolder(layoutId, parent)
    }
}
