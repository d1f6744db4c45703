/*
 * Shows the signed-in account's header card (avatar, avatar border, name and membership days) and
 * opens a profile when tapped. Avatar, border and name are read from AccountManager2 on every
 * setData call, while only the labels and the active-day count come from the MemberInfo passed in.
 */
package com.live.honey.module.voice.list.view

import account.AccountManager2
import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.animation.AvatarSlots
import app.animation.SlotConfigs
import com.live.honey.bean.MemberInfo
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import app.ui.binding.MemberInfoBinding
import formatter.NameFormatter
import app.profile.nav.PersonalNavigator
import java.util.Locale

class MemberInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    private val binding = MemberInfoBinding.inflate(LayoutInflater.from(context), this)

    init {
        // The whole layout is the tap target, and the uid is read at click time, so it follows
        // whichever account is current then.
        setOnClickListener {
            PersonalNavigator.startProfile(context, AccountManager2.getUid2())
        }
    }

    fun setData(data: MemberInfo?) {
        VoiceAvatarLoader.loadUserAvatar(context, binding.avatarIv, AccountManager2.getCurrentUser())
        AvatarSlots.showAvatar(binding.slotAvatarBorder, binding.slotAvatarBorder, AccountManager2.getCurrentUser(), SlotConfigs.createDefaultConfig())
        binding.labelsView.setData(data?.labels)
        binding.nameTv.text = String.format(
            Locale.ENGLISH,
            AndroidUtils.getString2(R.string.text_guild_user_name),
            NameFormatter.format(AccountManager2.getCurrentUser()?.nickname)
        )
        // With null data the day count falls back to 0, and the formatted text is parsed as HTML
        // so that markup in the string resource renders as styling.
        binding.timeTv.text = Html.fromHtml(
            String.format(Locale.ENGLISH, AndroidUtils.getString2(R.string.text_member_join_days), data?.activeDays ?: 0), Html.FROM_HTML_MODE_LEGACY
        )
    }
}
