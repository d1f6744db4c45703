/*
 * Shows one operator's avatar with up to three optional image layers stacked over it: a rank
 * border, an avatar border and a rank badge. A null user hides the whole view. Otherwise the
 * avatar always loads, and each layer is shown or hidden by whether its URL string is empty.
 */
package com.live.honey.module.hot.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.HotRoomOperatorAvatarBinding
import com.live.honey.bean.OperatorUser
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.util.glide.OriginImageLoader

class RoomListOperatorAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = HotRoomOperatorAvatarBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Every layer sets its visibility on both branches, so calling this again with another user
     * never leaves a previous user's border or badge showing when the new one has none.
     */
    fun setData(user: OperatorUser?) {
        if (user == null) {
            visibility = View.GONE
            return
        } else {
            visibility = View.VISIBLE
        }
        // The avatar loads without an emptiness check, unlike the three layers below, which each
        // go through their own loader.
        VoiceAvatarLoader.loadAvatarUrl(context, binding.avatarIv, user.avatar)
        if (!TextUtils.isEmpty(user.rankBorder)) {
            binding.rankBorderIv.visibility = View.VISIBLE
            OriginImageLoader.origin(context, binding.rankBorderIv, user.rankBorder)
        } else {
            binding.rankBorderIv.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(user.avatarBorder)) {
            binding.avatarBorderIv.visibility = View.VISIBLE
            VoiceAvatarLoader.loadAvatarBorder(context, binding.avatarBorderIv, user.avatarBorder)
        } else {
            binding.avatarBorderIv.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(user.rankUrl)) {
            binding.rankIv.visibility = View.VISIBLE
            ImgLoadUtil.loadIntoView(context, binding.rankIv, user.rankUrl)
        } else {
            binding.rankIv.visibility = View.GONE
        }
    }
}
