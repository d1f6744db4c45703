package com.live.honey.bean.feed

import android.net.Uri

/**
 * A picked picture: its file path, and the content uri it came from.
 */
data class SelectPictureData(
    var path: String?,
    var uri: Uri?,
)
