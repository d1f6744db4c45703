package com.live.honey.live.bean

import android.graphics.Bitmap
import com.welvavik.core.api.base.BaseApiBean

/**
 * State of a luck gift for the gift panel: the coins won (luckCoin, the last win incrCoin with its
 * multiple lucyMulti and prizeType, 0 for none), the gifts sent, the heat progress and the
 * announcements of recent wins.
 */
class LuckGiftInfoBean : BaseApiBean() {
    var action: String? = null
    var actInfo: ActInfo? = null
    var announce: List<List<AnnounceItem>>? = null
    var lucyMulti: Float = 0f
    var hot: HotInfo? = null
    var luckCoin: Long = 0
    var count: Int = 0
    var prizeType: Int = 0
    var incrCoin: Long = 0
    var effectId: String? = null

    /**
     * The activity the luck gift belongs to.
     */
    class ActInfo {
        var icon: String? = null
        var action: String? = null
    }

    /**
     * One piece of an announcement line: type 1 text, type 2 an image (size in dp), loaded into
     * bitmap before the line is drawn.
     */
    class AnnounceItem {
        var type: Int = 0
        var text: String? = null
        var textColor: String? = null
        var imgUrl: String? = null
        var imgWidth: Int = 0
        var imgHeight: Int = 0

        @Transient
        var bitmap: Bitmap? = null
    }
}
