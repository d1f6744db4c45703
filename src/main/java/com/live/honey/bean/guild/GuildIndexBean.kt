/*
 * Groups the guild home page data into one API result. It holds the guild info, the wallet,
 * several entry cards, the module list, the banners and texts, and each of these is null when
 * absent.
 */
package com.live.honey.bean.guild

import com.welvavik.core.api.base.BaseApiBean

/**
 * 公会首页。
 */
class GuildIndexBean : BaseApiBean() {
    var info: GuildInfo? = null
    var defaultIndex: Int = 0
    var wallet: GuildWallet? = null
    var voiceMatch: GuildVoiceMatch? = null
    var aiGreetTemplate: AiGreetTemplate? = null
    var phone: Phone? = null
    /**
     * withdraw and changeProfile share the GuildPerfectInfo shape of a title, a description and an
     * action.
     */
    var withdraw: GuildPerfectInfo? = null
    var changeProfile: GuildPerfectInfo? = null
    var moduleList: List<GuildModule>? = null
    var banners: List<GuildBanner>? = null
    var taskUrl: String? = null
    var greetMessageText: String? = null
}
