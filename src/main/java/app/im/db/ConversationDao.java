/*
 * Storage contract for Conversation records: list all, insert several, delete by session id.
 */
package app.im.db;

import java.util.List;

import app.emotion.Conversation;

public interface ConversationDao {
    List<Conversation> getAll();

    void insert(Conversation... conversations);

    void deleteById(String sessionId);
}
