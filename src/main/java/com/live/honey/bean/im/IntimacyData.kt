/*
 * Carries intimacy level, progress, chat bubbles and backgrounds for the current user and the
 * remote user.
 */
package com.live.honey.bean.im

import com.welvavik.core.api.base.BaseApiBean

/**
 * Only isShow can change after construction.
 */
data class IntimacyData(
    var isShow: Boolean = false, //是否显示
    val level: Int = 0,//亲密度等级
    val progress: Int = 0,//亲密度进度
    val bubbleId: String? = null, //当前用户气泡id
    val remoteBubbleId: String? = null, //远端用户气泡id（对方用户）
    val imBackground: String? = null,//当前用户聊天背景
    val callBackground: String? = null,//当前用户通话背景
) : BaseApiBean()
