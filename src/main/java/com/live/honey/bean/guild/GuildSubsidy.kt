/*
 * Describes a guild subsidy card made of texts, reward fields, a nullable progress pair and a
 * styled button. The nested Progress and Button types are plain holders.
 */
package com.live.honey.bean.guild

/**
 * 公会补贴卡片；height in dp.
 */
class GuildSubsidy {
    var type: Int = 0
    var title: String? = null
    var desc: String? = null
    var action: String? = null
    /**
     * height is nullable, unlike type, so an absent value stays null instead of 0.
     */
    var height: Int? = null
    var subsidyUrl: String? = null
    var rewardTitle: String? = null
    var rewardIcon: String? = null
    var rewardDesc: String? = null
    var rewardDescIcon: String? = null
    var rewardDescColor: String? = null
    var progress: Progress? = null
    var button: Button? = null

    class Progress {
        /**
         * Both values are longs and default to 0 until set.
         */
        var currentValue: Long = 0
        var levelValue: Long = 0
    }

    class Button {
        var text: String? = null
        var textColor: String? = null
        var textSize: Float? = null
        /**
         * Holds a list of colour strings for the button, unlike the single textColor.
         */
        var colors: List<String>? = null
    }
}
