package com.live.honey.module.voice.list.view

import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

/**
 * Avatar urls of the voice match strip; layoutRes picks the normal or the small holder.
 */
class VoiceCallAvatarAdapter(layoutRes: Int) : BaseQuickAdapter<String, BaseViewHolder>(layoutRes) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setAvatar(mContext, R.id.avatar_iv, item)
    }
}
