/*
 * Binds avatar images from a list of URL strings, with the row count capped at four whatever the
 * list size.
 */
package com.live.honey.module.voice.adapter

import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class VoiceCallEntranceAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.holder_voice_chat_entrance) {
    // Shows at most four avatars.
    override fun getItemCount(): Int {
        // Seven entries give a count of four, so only the first four URLs are ever bound.
        return if (data.size > 3) 4 else data.size
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setAvatar(mContext, R.id.avatar_iv, item)
    }
}
