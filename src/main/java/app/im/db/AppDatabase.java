/*
 * Declares the chat, message and count queries a concrete subclass implements, and adds final
 * methods that forward to them under the names callers use. Paging arguments pass through
 * unchanged: queryAll(2, 20) calls getMessagesPageNotRelated(2, 20), so page reaches the query in
 * its offset position. None of the wrappers adds logic of its own, so each result is exactly what
 * the subclass query returns.
 */
package app.im.db;

import java.util.List;

import app.emotion.ChatInfo;
import app.emotion.MessageEntity;

public abstract class AppDatabase {

    public abstract List<ChatInfo> getFriendMessagesPage(int offset, int limit);

    public abstract List<ChatInfo> getFriendMessagesPageAll(int offset, int limit);

    public abstract List<ChatInfo> getRelatedMessagesPage(int offset, int limit);

    public abstract List<ChatInfo> getMessagesPage(int offset, int limit);

    public abstract List<ChatInfo> getMessagesPageNotRelated(int offset, int limit);

    public abstract List<ChatInfo> getUnreadMessagesPage(int offset, int limit);

    public abstract List<ChatInfo> getUnreadMessagesPageAll(int offset, int limit);

    public abstract int count();

    public abstract void deleteById(String musicId);

    public abstract int getUnreadMessagesCount();

    public abstract int rank();

    public abstract void updateContent(String userID, String content);

    public abstract void updateInfo(String userID, String name, String icon, String chatType);

    public abstract ChatInfo findSong(String title);

    public abstract MessageEntity findPlaylist(String id);

    public abstract int size();

    public abstract int total();

    public abstract int version();

    public abstract int getUnreadMessagesCountAll();

    /**
     * Takes any number of messages in one call.
     */
    public abstract void insertMessages(MessageEntity... messages);

    // Chat list pages as the list screen asks for them. The Folded forms keep the greeting chats
    // (relation 1); the others leave them out.
    public final List<ChatInfo> queryAll(int page, int pageSize) {
        return getMessagesPageNotRelated(page, pageSize);
    }

    public final List<ChatInfo> queryAllFolded(int page, int pageSize) {
        return getMessagesPage(page, pageSize);
    }

    public final List<ChatInfo> queryUnread(int page, int pageSize) {
        return getUnreadMessagesPage(page, pageSize);
    }

    public final List<ChatInfo> queryUnreadFolded(int page, int pageSize) {
        return getUnreadMessagesPageAll(page, pageSize);
    }

    /**
     * Friend pages split the same way between the plain query and its All variant.
     */
    public final List<ChatInfo> queryFriend(int page, int pageSize) {
        return getFriendMessagesPage(page, pageSize);
    }

    public final List<ChatInfo> queryFriendFolded(int page, int pageSize) {
        return getFriendMessagesPageAll(page, pageSize);
    }

    /**
     * Unread totals follow the same split, and countUnreadFolded uses the All variant.
     */
    public final int countUnread() {
        return getUnreadMessagesCount();
    }

    public final int countUnreadFolded() {
        return getUnreadMessagesCountAll();
    }

    // The chat list under the names its other callers use.
    public final List<ChatInfo> queryChatInfos(int page, int pageSize) {
        // Same query as queryAllFolded, as is getChatInfoList below.
        return getMessagesPage(page, pageSize);
    }

    public final List<ChatInfo> getChatInfoList(int page, int pageSize) {
        return getMessagesPage(page, pageSize);
    }

    /**
     * getChatCount and getChatInfoCount both return version(), not count() or total().
     */
    public final int getChatCount() {
        return version();
    }

    public final int getChatInfoCount() {
        return version();
    }

    /**
     * deleteChat and delete both pass the user id to deleteById unchanged.
     */
    public final void deleteChat(String userID) {
        deleteById(userID);
    }

    public final void delete(String userID) {
        deleteById(userID);
    }
}
