package app.im.db;

import app.emotion.ChatSessionInfo;

/**
 * The tb_user store ({@link StoreDao}) under the names its callers use.
 */
public interface UserDao extends StoreDao {

    default ChatSessionInfo getChatSessionInfo(String userId) {
        return findById(userId);
    }

    default ChatSessionInfo getSessionInfo(String userId) {
        return findById(userId);
    }

    default ChatSessionInfo getSession(String userId) {
        return findById(userId);
    }

    default ChatSessionInfo findSessionInfo(String userId) {
        return findById(userId);
    }

    default ChatSessionInfo getByUid(String userId) {
        return findById(userId);
    }

    /**
     * The cached partner, or a blank one keyed by the id when none is stored (a group id, a new
     * peer): callers read it unchecked.
     */
    default ChatSessionInfo get(String userId) {
        ChatSessionInfo info = findById(userId);
        return info != null ? info : new ChatSessionInfo.Builder().uid(userId).build();
    }

    /**
     * Counts one more unread message from this user.
     */
    default void changeUnreadStatus(String userId) {
        updateCount(userId, 1);
    }

    default void clearUnread(String userId) {
        updateCount(userId, 1);
    }

    default void deleteSession(String userId) {
        deleteById(userId);
    }

    default void delete(String userId) {
        deleteById(userId);
    }

    default int getUnreadSessionCount() {
        return countAll();
    }
}
