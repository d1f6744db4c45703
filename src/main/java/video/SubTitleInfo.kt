/*
 * Describes one subtitle file; mimeType defaults to Media3's SubRip type unless set.
 */
package video

import androidx.media3.common.MimeTypes

data class SubTitleInfo(
    var url: String? = null,
    var language: String? = null,
    var lang: String? = null,
    var mimeType: String = MimeTypes.APPLICATION_SUBRIP,
)
