package app.im.db;

import com.live.honey.module.cloudim.table.TableIMData;

import java.util.List;

/**
 * Message storage operations keyed by chat id or by message id. Every method is abstract, so a
 * subclass supplies each query.
 */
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

    /**
     * The Page, Older, Range and Latest variants all take the chat id first and a row count, or a
     * skip and limit pair, after it.
     */
    public abstract List<TableIMData> getPage(String chatId, int count);

    public abstract List<TableIMData> getPageAfter(String chatId, int count, long time);

    public abstract List<TableIMData> getLatest(String chatId, int count);

    public abstract List<TableIMData> getOlder(String chatId, int count);

    public abstract List<TableIMData> getOlderAfter(String chatId, int count, long beforeTime);

    /**
     * The direction value picks which messages are counted alongside the chat id.
     */
    public abstract int countUnread(String chatId, int direction);

    public abstract List<TableIMData> getRange(String chatId, int skip, int limit);

    public abstract List<TableIMData> getRangeForward(String chatId, int skip, int limit);

    public abstract List<TableIMData> getAll();
}
