/*
 * Defines a guideview step anchored at the bottom and centered that shows a wallet preview; its
 * Next button closes the guide and sends a click report.
 */
package app.guide

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.binioter.guideview.Component
import com.binioter.guideview.Guide
import com.live.honey.bean.guild.GuildWallet
import com.live.honey.module.guild.GuildReporter
import com.live.honey.module.guild.view.GuildWalletView
import com.live.honeylite.R

internal class GuildEarningGuidePage(val wallet: GuildWallet?) : Component {
    override fun getAnchor(): Int {
        return Component.ANCHOR_BOTTOM
    }

    override fun getFitPosition(): Int {
        return Component.FIT_CENTER
    }

    override fun getView(
        controller: Guide?,
        inflater: LayoutInflater?
    ): View {
        val view: View =
            inflater?.inflate(R.layout.layout_guide_guild_earning, null) as LinearLayout
        // A null controller skips only the dismiss, not the report.
        view.findViewById<View>(R.id.guide_next_tv).setOnClickListener { v: View? ->
            controller?.dismiss()
            GuildReporter.send("click_anchor_newbieguide_next")
        }
        // These writes change the caller's GuildWallet object itself to crystal 10000 and cash
        // 100. A null wallet skips them, and setData then receives null.
        wallet?.crystal = "10000"
        wallet?.cash = "100"
        view.findViewById<GuildWalletView>(R.id.guild_guide_wallet_view).setData(wallet)

        return view
    }

    override fun getXOffset(): Int {
        return 0
    }

    override fun getYOffset(): Int {
        return 0
    }
}
