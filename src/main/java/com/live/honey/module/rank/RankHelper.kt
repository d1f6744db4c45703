package com.live.honey.module.rank

import android.graphics.Color
import app.config3.IndexCache
import com.live.honey.bean.RankExtraConfigData

/**
 * Description: 排行榜辅助类，用于从IndexCache获取配置，以及解析颜色
 */
object RankHelper {
  /**
   * 根据榜单类型获取配置
   * @param type 榜单类型
   * @return 榜单配置
   */
  fun getConfigForType(type: Int): RankExtraConfigData? {
    // Without cached config every type yields null.
    val config = IndexCache.getRankExtraConfig() ?: return null
    return when (type) {
      1 -> config.roomGift    // 房间内礼物流水榜
      2 -> config.wealth     // 财富榜
      3 -> config.popular    // 人气榜
      4 -> config.country    // 国家榜
      5 -> config.newUser    // 新人榜
      6 -> config.guild      // 公会榜
      else -> null
    }
  }

  /**
   * 解析颜色字符串为 IntArray
   * @param colorStrings 颜色字符串列表，非法颜色会被忽略。
   * @return 解析后的颜色数组，如果列表为空则返回 null
   */
  fun parseColors(colorStrings: List<String>?): IntArray? {
    val colorList = colorStrings?.mapNotNull {
      // Color.parseColor throws on invalid strings; those entries are dropped.
      runCatching { Color.parseColor(it) }.getOrNull()
    }
    return when {
      // Null also when every string was invalid.
      colorList.isNullOrEmpty() -> null
      // One colour is doubled so callers always get at least two, e.g. ["#FF0000"] gives two
      // identical reds.
      colorList.size == 1 -> intArrayOf(colorList[0], colorList[0])
      else -> colorList.toIntArray()
    }
  }
}
