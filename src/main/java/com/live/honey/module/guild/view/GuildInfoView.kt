/*
 * Shows the signed-in user's guild card. Name, display id and avatar come from the current
 * account, while join days, role and company come from the GuildIndexBean passed to setData. A
 * null bean hides the view; otherwise the identity row and the guild tag and name are shown only
 * when their text is non-empty. Tapping anywhere opens the current user's own profile, independent
 * of the bound data.
 */
package com.live.honey.module.guild.view

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.profile.nav.PersonalNavigator
import app.ui.binding.GuildInfoBinding
import account.AccountManager2
import formatter.NameFormatter
import com.live.honey.bean.guild.GuildIndexBean
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.ViewVisibilityUtils
import java.util.Locale

class GuildInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding: GuildInfoBinding =
        GuildInfoBinding.inflate(LayoutInflater.from(context), this, true)

    private var data: GuildIndexBean? = null

    init {
        // The listener is on the inflated root, and its target uid is read at click time rather
        // than taken from the bean.
        binding.root.setOnClickListener {
            PersonalNavigator.startProfile(context, AccountManager2.getUid2())
        }
    }

    fun setData(data: GuildIndexBean?) {
        this.data = data

        if (data != null) {
            this.visibility = View.VISIBLE
            // Account fields are read once per setData call, so they change on screen only when
            // setData runs again.
            binding.uidTv.text = AccountManager2.getCurrentUser()?.displayId
            VoiceAvatarLoader.loadUserAvatar(
                context,
                binding.avatarIv,
                AccountManager2.getCurrentUser()
            )
            binding.nameTv.text =
                String.format(Locale.ENGLISH, AndroidUtils.getString2(R.string.text_guild_user_name), NameFormatter.formatName(
                    AccountManager2.getCurrentUser()?.nickname))
            // The formatted join-days string is parsed as HTML, so markup in the resource is
            // rendered; a missing info or activeDays shows 0.
            binding.timeTv.text = Html.fromHtml(
                String.format(
                    Locale.ENGLISH,
                    AndroidUtils.getString2(R.string.text_guild_join_days),
                    this.data?.info?.activeDays ?: 0
                ),
                Html.FROM_HTML_MODE_LEGACY
            )

            // Both branches set visibility so that a rebind with an empty roleDesc hides a row
            // that an earlier bind showed.
            if (!TextUtils.isEmpty(this.data?.info?.roleDesc)) {
                binding.identityView.visibility = View.VISIBLE
                binding.subIdentityTv.text = this.data?.info?.roleDesc
            } else {
                binding.identityView.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(this.data?.info?.companyName)) {
                // The tag icon and the name view are passed together, with true only when
                // companyName is non-empty.
                ViewVisibilityUtils.setPairVisible(true, binding.guildTagIv, binding.guildNameTv)
                binding.guildNameTv.text = String.format(Locale.ENGLISH, AndroidUtils.getString2(R.string.text_guild_name), this.data?.info?.companyName)
            } else {
                ViewVisibilityUtils.setPairVisible(false, binding.guildTagIv, binding.guildNameTv)
            }
        } else {
            this.visibility = View.GONE
        }
    }
}
