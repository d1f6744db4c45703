/*
 * Declares a message store for TableIMData records: a subclass supplies the abstract insert,
 * update, delete and query methods, and the final methods below only forward to them under other
 * names and argument orders. None of the final methods holds state or adds logic, so each one has
 * the same effect and result as the abstract method it calls.
 */
package app.im.db;

import com.live.honey.module.cloudim.table.TableIMData;

import java.util.List;

public abstract class ImDataDao {
    public abstract void insert(TableIMData... items);

    public abstract void deleteAll();

    public abstract void deleteExpired(String chatId);

    public abstract void deleteByChat(String chatId);

    public abstract TableIMData getById(String id);

    public abstract void markRead(String chatId);

    public abstract void updateStatus(String id, String status);

    public abstract void markSent(String chatId);

    public abstract void updateContent(String id, String toText);

    public abstract void updateState(String id, int state);

    public abstract void updateTime(String id, int state, long time);

    public abstract List<TableIMData> getPage(String chatId, int count);

    public abstract List<TableIMData> getPageAfter(String chatId, int count, long time);

    public abstract List<TableIMData> getLatest(String chatId, int count);

    public abstract List<TableIMData> getOlder(String chatId, int count);

    public abstract List<TableIMData> getOlderAfter(String chatId, int count, long beforeTime);

    public abstract int countUnread(String chatId, int direction);

    public abstract List<TableIMData> getRange(String chatId, int skip, int limit);

    public abstract List<TableIMData> getRangeForward(String chatId, int skip, int limit);

    public abstract List<TableIMData> getAll();

    // The message store under the names its callers use. The abstract queries above are:
    // markRead deletes one message, markSent deletes a one-to-one chat, deleteByChat a group's
    // messages; deleteExpired marks a message as sending and updateContent turns it into a notice.

    public final TableIMData getMessageById(String id) {
        // Has the same lookup as findMessage below: both hand the id to getById and return its
        // result unchanged.
        return getById(id);
    }

    public final TableIMData findMessage(String id) {
        return getById(id);
    }

    public final List<TableIMData> getLatestMessages(String userId, int count) {
        // Forwards to getPage rather than getLatest, passing userId as the chatId argument.
        return getPage(userId, count);
    }

    public final List<TableIMData> getOlderMessages(String userId, int count, long beforeTime) {
        // The beforeTime argument becomes the time argument of getPageAfter.
        return getPageAfter(userId, count, beforeTime);
    }

    public final List<TableIMData> getMessagesFrom(String userId, long beforeTime) {
        // Uses a fixed page size of 20, so getMessagesFrom(u, t) calls the same query as
        // getOlderMessages(u, 20, t).
        return getPageAfter(userId, 20, beforeTime);
    }

    public final List<TableIMData> getMessages(String userId, int type, int limit) {
        return getRange(userId, type, limit);
    }

    public final void updateSendStatus(String id, int sendState) {
        // The send state is passed on as the plain state value of updateState.
        updateState(id, sendState);
    }

    public final void updateSendResult(String id, int sendState, long time) {
        // The state and the time are both handed on in one call to updateTime.
        updateTime(id, sendState, time);
    }

    public final void deleteMessages(String userId) {
        // Forwards to markSent, not deleteByChat, so deleteMessages and delete reach different
        // abstract queries.
        markSent(userId);
    }

    public final void update(String id, String noticeJson) {
        updateContent(id, noticeJson);
    }

    public final void clear(String id) {
        // The id is handed to markRead in the position of its chatId parameter.
        markRead(id);
    }

    public final void delete(String groupId) {
        deleteByChat(groupId);
    }
}
