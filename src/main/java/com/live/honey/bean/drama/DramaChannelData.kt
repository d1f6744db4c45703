package com.live.honey.bean.drama

/**
 * 短剧列表的一项；clickType says what a tap does (see DramaClickType).
 */
class DramaChannelData {
    var dramaId: String? = null
    var dramaName: String? = null
    var poster: String? = null
    var episode: Int = 0
    var tag: String? = null
    var popularity: Long = 0
    var clickType: Int = 0
    var label: Label? = null

    class Label {
        var title: String? = null
        var bgColor: List<String?>? = null
    }
}
