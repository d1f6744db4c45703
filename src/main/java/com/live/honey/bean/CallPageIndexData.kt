package com.live.honey.bean

import com.welvavik.core.api.base.BaseApiBean

/**
 * Any module may be null; only showType has a default and is mutable.
 */
data class CallPageIndexData(
    var showType: Int = 0,
    val memberInfo: MemberInfo?,
    val voiceMatch: ModuleData?,
    val sayHi: ModuleData?,
    val card: ModuleData?,
    val partyRoom: ModuleData?,
    val drama: ModuleData?,
    val followUp: ModuleData?,
    val entranceList: List<EntranceData>?,
) : BaseApiBean()

/**
 * The module a goto action asks for, from its type, tag and tips.
 */
fun adapterGotoModuleData(type: Int, tag: String?, tips: List<String>?) = ModuleData(type, tag, tips)
