package com.live.honey.module.message.chat

suspend fun ChatPresenter.ChatAiSuggestionsHideTask() {
    setAiSuggestionState(0)
    // Also clears the suggestions, while the show task only sets state.
    suggestionManager.update(null)
}
