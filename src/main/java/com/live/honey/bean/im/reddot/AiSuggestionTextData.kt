package com.live.honey.bean.im.reddot

/**
 * One AI reply suggestion.
 */
class AiSuggestionTextData {
    var text: String? = null
}
