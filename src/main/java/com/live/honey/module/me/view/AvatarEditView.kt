/*
 * Shows a user's avatar with an optional edit icon. The avatar image can come from a URL string
 * through the voice avatar loader, or from a local Uri through the image loader at a 90dp size.
 */
package com.live.honey.module.me.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.AvatarEditViewBinding
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ImgLoadUtil

class AvatarEditView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: AvatarEditViewBinding =
        AvatarEditViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun setData(
        url: String?,
    ) {
        VoiceAvatarLoader.loadAvatarUrl(context, binding.avatarIv, url)
    }

    fun setEditViewVisible(visible: Boolean) {
        binding.editIv.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * This Uri overload and the URL overload both write into avatarIv, so the image comes from
     * whichever one was called last.
     */
    fun setData(uri: Uri?) {
        ImgLoadUtil.loadIntoViewUri(
            context, binding.avatarIv, uri, AndroidUtils.dpToPx(90)
        )
    }
}
