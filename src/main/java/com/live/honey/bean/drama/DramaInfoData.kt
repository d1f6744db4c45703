package com.live.honey.bean.drama

/**
 * 剧的基本信息；episode is the number of episodes.
 */
class DramaInfoData {
    var dramaId: String? = null
    var dramaName: String? = null
    var poster: String? = null
    var episode: Int = 0
    var favorite: Boolean? = null
}
