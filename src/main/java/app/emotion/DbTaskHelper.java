/*
 * Maps LiveMusicInfo objects to Conversation rows and writes them on the IM database thread
 * through ImManager.runAsync. Each write looks up the store on that thread, skips the write when
 * no database is open, and still hands done to ImManager.runOnMain, so the callback fires whether
 * or not a row changed.
 */
package app.emotion;

import com.live.honey.live.bean.LiveMusicInfo;
import com.live.honey.module.cloudim.db.UserDataBase;

import java.util.List;

import app.im.db.ConversationDao;
import chat.ChatManager;

/**
 * The room playlist's rows in tb_music of the current account's database. Writes run on the IM
 * database thread; each done callback then runs on the main thread.
 */
public final class DbTaskHelper {

    private DbTaskHelper() {
    }

    /** The playlist store, or null while no account database is open. */
    public static ConversationDao getDao() {
        UserDataBase database = ChatManager.INSTANCE.getDbHelper().getDatabase();
        return database == null ? null : database.getDraftDao();
    }

    public static void insertAll(List<LiveMusicInfo> musics, Runnable done) {
        ImManager.runAsync(() -> {
            ConversationDao dao = getDao();
            if (dao != null && musics != null) {
                // The rows go to the store in one insert call, in list order; a null list skips
                // the write but still reports done.
                Conversation[] rows = new Conversation[musics.size()];
                for (int i = 0; i < rows.length; i++) {
                    rows[i] = toRow(musics.get(i));
                }
                dao.insert(rows);
            }
            ImManager.runOnMain(done);
        });
    }

    public static void insert(LiveMusicInfo music, Runnable done) {
        ImManager.runAsync(() -> {
            ConversationDao dao = getDao();
            if (dao != null) {
                dao.insert(toRow(music));
            }
            ImManager.runOnMain(done);
        });
    }

    public static void delete(LiveMusicInfo music, Runnable done) {
        ImManager.runAsync(() -> {
            ConversationDao dao = getDao();
            if (dao != null) {
                // Removes the row by the song's id alone; no other field of music is read.
                dao.deleteById(music.getId());
            }
            ImManager.runOnMain(done);
        });
    }

    private static Conversation toRow(LiveMusicInfo info) {
        Conversation row = new Conversation();
        // musicId cannot be null, so every song without an id is stored under the same empty key.
        row.musicId = info.getId() == null ? "" : info.getId();
        row.title = info.getTitle();
        row.album = info.getAlbum();
        row.artist = info.getArtist();
        row.url = info.getUrl();
        row.path = info.getPath();
        row.lyricPath = info.getLyricPath();
        row.lyricUrl = info.getLyricUrl();
        row.displayName = info.getDisplayName();
        row.year = info.getYear();
        row.duration = info.getDuration();
        row.size = info.getSize();
        row.state = info.getState();
        row.type = info.getType();
        row.cover = info.getCover();
        return row;
    }
}
