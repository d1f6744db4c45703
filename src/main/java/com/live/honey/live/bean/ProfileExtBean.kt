/*
 * Profile extras delivered as an API bean: gift, entrance effect and medal walls, plus levels,
 * room info, sharing data and rank labels.
 */
package com.live.honey.live.bean

import com.live.honey.bean.SimpleRoomInfo
import com.welvavik.core.api.base.BaseApiBean

/**
 * Only the two has-more flags have no defaults, so every constructor call must pass them. Every
 * list may be null.
 */
data class ProfileExtBean (
    val giftWall: ArrayList<GiftWall>? = null,
    val entranceEffectWall: ArrayList<EntranceEffectData>? = null,//进入动效
    val entranceEffectWallHasMore: Boolean ,
    val medalWall: ArrayList<GiftWall>? = null,//勋章

    val levels: List<LiveUserCard.Level>? = null,
    val giftWallLevel: GiftWallLevel? = null,
    val giftWallHasMore: Boolean ,
    val roomInfo: SimpleRoomInfo? = null,

    val vipShare: VipShareData? = null,
    val adminShowData: MutableList<String>? = null,

    val rankAchieveLabel: List<RankAchieveLabel>? = null

): BaseApiBean() {}
