/*
 * Holds the guild earnings texts: crystal and cash amounts as strings, each with its own action.
 */
package com.live.honey.bean.guild

/**
 * 公会收益。
 */
class GuildWallet {
    var desc: String? = null
    var crystal: String? = null
    var crystalAction: String? = null
    var cash: String? = null
    var cashAction: String? = null
}
