package com.live.honey.bean.roomlistgame

import android.graphics.Bitmap

/**
 * A part of a game announcement: type 2 is an image (imgUrl, loaded into bitmap, imgWidth by
 * imgHeight dp), others text.
 */
class AnnounceTextData {
    var type: Int = 0
    var text: String? = null
    var textColor: String? = null
    var imgUrl: String? = null
    var imgWidth: Int = 0
    var imgHeight: Int = 0
    @Transient
    var bitmap: Bitmap? = null
}
