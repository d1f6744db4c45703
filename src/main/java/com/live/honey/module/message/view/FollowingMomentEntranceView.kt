package com.live.honey.module.message.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.LayoutFollowingMomentEntranceViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/** The entrance to the moments of followed users, showing the avatar of the newest poster. */
class FollowingMomentEntranceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val binding = LayoutFollowingMomentEntranceViewBinding.inflate(LayoutInflater.from(context), this)

    fun updateAvatar(avatar: String?) {
        Glide.with(this).load(avatar).apply(RequestOptions.circleCropTransform()).into(binding.newFeedIv)
    }
}
