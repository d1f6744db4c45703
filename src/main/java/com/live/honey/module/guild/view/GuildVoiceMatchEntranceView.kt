/*
 * Shows a guild voice-match entry card from a GuildVoiceMatch. setData stores the match and either
 * hides the view on null or fills title, subtitle and icon. A debounced tap routes the stored
 * match's action and sends an anchor-home report tagged "2" with the current user's subIdentity.
 * Neither the route nor the report happens when the action is null or empty.
 */
package com.live.honey.module.guild.view

import account.AccountManager2
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.ui.binding.VoiceMatchEntranceBinding
import com.live.honey.bean.guild.GuildVoiceMatch
import com.live.honey.module.guild.GuildReporter
import com.live.honey.util.glide.OriginImageLoader
import com.live.honeylite.R
import androidx.core.content.ContextCompat
import router.ActionRouter
import ui.setDebouncedClickListener

class GuildVoiceMatchEntranceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    val binding: VoiceMatchEntranceBinding = VoiceMatchEntranceBinding.inflate(LayoutInflater.from(context), this)
    var match: GuildVoiceMatch? = null

    init {
        background = ContextCompat.getDrawable(context, R.drawable.bg_guild_voice_match)
        // Reads match at tap time, so the click follows the latest setData without re-registering
        // the listener.
        setDebouncedClickListener {
            if (!match?.action.isNullOrEmpty()) {
                ActionRouter.route(context, match?.action)
                // sender may be null, in which case the report is sent with a null subIdentity.
                val sender = AccountManager2.getCurrentUser()
                GuildReporter.reportAnchorHome("2", sender?.subIdentity)
            }
        }
    }

    fun setData(match: GuildVoiceMatch?) {
        this.match = match
        if (match != null) {
            this.visibility = VISIBLE
            binding.titleTextView.text = match.title
            binding.subtitleTextView.text = match.subtitle
            OriginImageLoader.origin(
                context,
                binding.iconImageView,
                match.icon
            )
        } else {
            this.visibility = GONE
        }
    }
}
