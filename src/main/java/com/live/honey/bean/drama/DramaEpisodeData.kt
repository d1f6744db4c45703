package com.live.honey.bean.drama

/**
 * 一集：url and subtitle are appended to the play data hosts.
 */
class DramaEpisodeData {
    var url: String? = null
    var subtitle: String? = null
}
