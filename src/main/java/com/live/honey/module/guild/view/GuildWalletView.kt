/*
 * Shows a guild wallet card with crystal and cash amounts from a GuildWallet. setData stores the
 * wallet and either hides the view on null or fills both amounts and an optional description. Each
 * of the two tappable areas routes its own action from the stored wallet and sends an anchor-home
 * report, tagged "1" for crystal and "cash" for cash. The report is sent on every tap, even when
 * the action is empty and no routing happens.
 */
package com.live.honey.module.guild.view

import account.AccountManager2
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.ui.binding.GuildWalletBinding
import com.live.honey.bean.guild.GuildWallet
import com.live.honey.module.guild.GuildReporter
import com.live.honeylite.R
import androidx.core.content.ContextCompat
import router.ActionRouter

class GuildWalletView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    val binding: GuildWalletBinding = GuildWalletBinding.inflate(LayoutInflater.from(context), this)
    var wallet: GuildWallet? = null

    init {
        background = ContextCompat.getDrawable(context, R.drawable.bg_guild_wallet)
        // The wallet is read at tap time, so taps follow the most recent setData and do nothing
        // but report while it is null.
        binding.guildWalletCrystalView.setOnClickListener { v ->
            if (!TextUtils.isEmpty(wallet?.crystalAction)) {
                ActionRouter.route(context, wallet?.crystalAction)
            }
            val sender = AccountManager2.getCurrentUser()
            GuildReporter.reportAnchorHome("1", sender?.subIdentity)
        }

        binding.guildWalletCashView.setOnClickListener { v ->
            if (!TextUtils.isEmpty(wallet?.cashAction)) {
                ActionRouter.route(context, wallet?.cashAction)
            }
            val sender = AccountManager2.getCurrentUser()
            GuildReporter.reportAnchorHome("cash", sender?.subIdentity)
        }
    }

    fun setData(wallet: GuildWallet?) {
        this.wallet = wallet
        if (wallet != null) {
            this.visibility = VISIBLE
            binding.guildCrystalTv.text = wallet.crystal
            binding.guildCashTv.text = wallet.cash
            // The description row is hidden when the text is null or empty, so a previous wallet's
            // description is not left showing.
            if (!TextUtils.isEmpty(wallet.desc)) {
                binding.guildWalletDescTv.text = wallet.desc
                binding.guildWalletDescTv.visibility = VISIBLE
            } else {
                binding.guildWalletDescTv.visibility = GONE
            }
        } else {
            this.visibility = GONE
        }
    }
}
