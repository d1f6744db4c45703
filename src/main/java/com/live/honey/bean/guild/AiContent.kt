package com.live.honey.bean.guild

import thirdpart.com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * AI 打招呼内容：a text or a voice clip (during in seconds).
 */
class AiContent(
    private val type: Int = 0,
    var text: String? = null,
    private val audioId: String? = null,
    private val during: Long = 0,
) : MultiItemEntity {
    fun getAudioId(): String? = audioId

    fun getDuring(): Long = during

    override fun getItemType(): Int = type
}
