package com.live.honey.bean.im

/**
 * AI 回复建议开关；autoMessageCount is how many messages trigger a suggestion.
 */
class AiSuggestionData {
    var enable: Boolean = false
    var autoMessageCount: Int = 0
}
