package com.live.honey.bean.im.reddot

/**
 * One AI reply suggestion.
 */
class AiSuggestionTextData {
    var type: Int = 0
    var text: String? = null
}
