/*
 * Holds the title, subtitle, icon and action of the voice match entry.
 */
package com.live.honey.bean.guild

/**
 * 语音匹配入口。
 */
class GuildVoiceMatch {
    var title: String? = null
    var subtitle: String? = null
    var icon: String? = null
    var action: String? = null
}
