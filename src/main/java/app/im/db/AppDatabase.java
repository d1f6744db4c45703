package app.im.db;

import java.util.List;

import app.emotion.ChatInfo;
import app.emotion.MessageEntity;

/**
 * Declares queries only. Every list method pages with offset and limit, and subclasses supply the
 * SQL.
 */
public abstract class AppDatabase {

    public abstract List<ChatInfo> findLocal(int offset, int limit);

    public abstract List<ChatInfo> findOnline(int offset, int limit);

    public abstract List<ChatInfo> findRecent(int offset, int limit);

    public abstract List<ChatInfo> findFavorites(int offset, int limit);

    public abstract List<ChatInfo> findPlayable(int offset, int limit);

    public abstract List<ChatInfo> findDownloaded(int offset, int limit);

    public abstract List<ChatInfo> findHistory(int offset, int limit);

    public abstract int count();

    public abstract void deleteById(String musicId);

    public abstract int last();

    public abstract int rank();

    public abstract void updatePair(String pid, String musicId);

    public abstract void updateQuad(String pid, String musicId, String title, String videoId);

    public abstract ChatInfo findSong(String title);

    public abstract MessageEntity findPlaylist(String id);

    public abstract int size();

    public abstract int total();

    public abstract int version();

    public abstract int countAll();

    /**
     * Accepts any number of MessageEntity values, including none.
     */
    public abstract void insertPlaylists(MessageEntity... matches);

}
