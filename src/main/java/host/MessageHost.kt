package host

/**
 * The screen that embeds a message list fragment: it closes it and opens the chat picked in it.
 */
interface MessageHost {
    fun finish()

    fun onChatSelected(chatId: String)
}
