/*
 * Keeps the id of the latest AI suggestion request. Each requestChat creates and stores a fresh
 * id, then submits it with the user and message ids.
 */
package com.live.honey.module.message.chat

import social.api.SubmitAiSuggestionRequest
import app.util.id.IdGenerator

class ChatSession {

    var sessionId: String? = null

    suspend fun requestChat(userId: String?, messageId: String?) = run {
        this.sessionId = IdGenerator.nextId()
        SubmitAiSuggestionRequest(userId, messageId, sessionId).executeSingleLast()
    }

    fun clearSessionId() {
        sessionId = null
    }
}
