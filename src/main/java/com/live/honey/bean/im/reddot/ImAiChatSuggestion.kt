package com.live.honey.bean.im.reddot

/**
 * IM notice: AI reply suggestions for the chat with remoteUid; randomId ties them to a request.
 */
class ImAiChatSuggestion {
    var remoteUid: String? = null
    var randomId: String? = null
    var texts: List<AiSuggestionTextData>? = null
}
