/*
 * Defines a guideview step anchored at the bottom and centered with zero offsets, whose OK button
 * closes the guide and reports a click through GuildReporter.
 */
package app.guide

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.binioter.guideview.Component
import com.binioter.guideview.Guide
import com.live.honey.module.guild.GuildReporter
import com.live.honeylite.R

internal class ChatCallGuidePage : Component {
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
        // A null inflater makes the LinearLayout cast throw.
        val view: View =
            inflater?.inflate(R.layout.layout_guide_guild_chat_call, null) as LinearLayout
        // A null controller skips only the dismiss; the report is still sent.
        view.findViewById<View>(R.id.chat_guide_ok_tv).setOnClickListener { v: View? ->
            controller?.dismiss()
            GuildReporter.send("click_anchor_newbieguide_ok")
        }
        return view
    }

    override fun getXOffset(): Int {
        return 0
    }

    override fun getYOffset(): Int {
        return 0
    }
}
