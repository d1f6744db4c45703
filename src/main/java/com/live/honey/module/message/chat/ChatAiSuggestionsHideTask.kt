package com.live.honey.module.message.chat

suspend fun ChatPresenter.ChatAiSuggestionsHideTask() {
    setAiSuggestionState(0)
    // Also drops the pending suggestion session, while the show task only sets state.
    suggestionManager.clearSessionId()
}
