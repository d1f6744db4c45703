/*
 * Serializable rank label. Every field has a default, and only count is mutable.
 */
package com.live.honey.live.bean

import java.io.Serializable

data class RankAchieveLabel(val id:String? =null, val url:String? =null, var count:Int=0, val desc:String? =null, val action:String? =null)
    : Serializable
