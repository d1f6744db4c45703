/*
 * Declares the operations on ChatSessionInfo records: bulk insert, lookup, per-id unread count,
 * title and position, totals, counter and title updates, marking as read, and removing one record
 * or all of them.
 */
package app.im.db;

import java.util.List;

import app.emotion.ChatSessionInfo;

public interface StoreDao {
    void insertAll(ChatSessionInfo... info);

    ChatSessionInfo findById(String scene);

    int getUnreadCount(String target);

    String getTitle(String target);

    int getTotalUnread();

    void updateUnread(String id, int count);

    void updateCount(String id, int count);

    void updateTitle(String id, String title);

    void markRead(String id);

    void clearById(String id);

    List<String> getAllIds();

    int countAll();

    void clearAll();

    int getPosition(String id);

    int getTotalCount();

    void deleteById(String song);
}
