package com.live.honey.bean.drama

/**
 * 一种字幕语言。
 */
data class DramaSubtitleLanguageData(
    val lang: String?,
    val langCode: String?,
)
