/*
 * Marks AI suggestions as shown by setting the presenter's suggestion state to 1.
 */
package com.live.honey.module.message.chat

suspend fun ChatPresenter.ChatAiSuggestionsShowTask() {
    setAiSuggestionState(1)
}
