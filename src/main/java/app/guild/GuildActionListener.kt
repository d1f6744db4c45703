/*
 * Callback contract for reacting to a guild action and to that action's reset.
 */
package app.guild

import com.live.honey.bean.guild.GuildActionTypeBean

interface GuildActionListener {
    fun onGuildAction(guildId: String?, action: GuildActionTypeBean?)

    fun onGuildActionReset(guildId: String?, action: GuildActionTypeBean?)
}
