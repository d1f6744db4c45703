package com.live.honey.bean

/**
 * A published voice moment: the uploaded audio, its length and the cover image path.
 */
data class AudioFile(
    val url: String?,
    val duration: Long,
    val imagePath: String?,
)
