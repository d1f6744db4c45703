/*
 * Keeps a process-wide singleton playlist of LiveMusicInfo in step with a database reached through
 * DbTaskHelper. init reads stored rows in the background and rebuilds the list on the main thread,
 * keeping only state 3; adds and deletes change the database first and update memory in the
 * callback. playList and playListInfoMap hold the same entries, so both must change together.
 */
package com.live.honey.live.soundeffect.utils;

import android.database.Cursor;
import android.net.Uri;

import com.live.honey.live.bean.LiveMusicInfo;
import com.live.honey.live.soundeffect.event.MusicPlaylistChangedEvent;
import com.live.honeylite.R;
import com.welvavik.core.toast.Toaster;

import appcontext.AppContextHolder;

import app.emotion.Conversation;
import app.emotion.DbTaskHelper;

import app.im.db.ConversationDao;

import task.MainThread;
import task.TaskExecutor;
import task.TaskPriority;

import eventbus.EventBusHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewLiveMusicManager {

    /**
     * Ordered playlist; getPlayList returns this same instance, so callers see later changes
     * directly.
     */
    private final ArrayList<LiveMusicInfo> playList = new ArrayList<>();
    /**
     * Id-to-entry index over playList, used to reject duplicate inserts and to find stored fields
     * during merges.
     */
    private final Map<String, LiveMusicInfo> playListInfoMap = Collections.synchronizedMap(new HashMap<>());
    private NewMusicPlayHelper musicPlayHelper = new NewMusicPlayHelper();
    private OnlineMusicPlayHelper onlineMusicPlayHelper = new OnlineMusicPlayHelper();
    private final Map<String, Integer> coverMap = Collections.synchronizedMap(new HashMap<>());

    /**
     * 获取专辑封面路径
     */
    public String getAlbumArt(int albumId) {
        // The album id is appended to this URI, e.g. id 42 gives the albums URI followed by /42,
        // and only album_art is read.
        String mUriAlbums = "content://media/external/audio/albums";
        String[] projection = new String[]{"album_art"};
        Cursor cur = null;
        // Stays null when the query throws, returns no cursor, or finds no row.
        String albumArt = null;
        try {
            try {
                cur = AppContextHolder.getContext().getContentResolver().query(
                        Uri.parse(mUriAlbums + "/" + Integer.toString(albumId)),
                        projection, null, null, null);
                if (cur != null) {
                    if (cur.getCount() > 0 && cur.getColumnCount() > 0) {
                        cur.moveToNext();
                        albumArt = cur.getString(0);
                    }
                    cur.close();
                }

            } catch (Exception e) {
                // 查询失败时返回null
                albumArt = null;
            }
        } finally {
            // On the normal path the cursor is already closed; this covers an exception between
            // query and close.
            if (cur != null && !cur.isClosed()) {
                cur.close();
            }
        }
        return albumArt;
    }

    public void setCoverMap(String path, int coverId) {
        coverMap.put(path, coverId);
    }

    public int getCoverId(String path) {
        try {
            // A missing path makes the unboxing throw NullPointerException, which is swallowed, so
            // unknown paths give 0.
            return (int) coverMap.get(path);
        } catch (Exception e) {
        }
        return 0;
    }

    public Map<String, Integer> getCoverMap() {
        return coverMap;
    }

    private ConversationDao musicDao;

    private static volatile NewLiveMusicManager sInstance;

    /**
     * Double-checked locking: the first check skips the lock once built, the second stops two
     * threads both constructing, and volatile publishes a complete instance.
     */
    public static NewLiveMusicManager getInstance() {
        if (null != sInstance) {
            return sInstance;
        }
        synchronized (NewLiveMusicManager.class) {
            if (null == sInstance) {
                sInstance = new NewLiveMusicManager();
            }
        }
        return sInstance;
    }

    /**
     * The playlist fills only after the background read and main-thread rebuild finish, so it may
     * still be empty when this returns.
     */
    public void init() {
        musicDao = DbTaskHelper.getDao();
        loadMusicList();
    }

    private void loadMusicList() {
        // Reads every row off the main thread, then posts the rebuild so playList changes there.
        TaskExecutor.execute(TaskPriority.Normal, () -> {
            List<Conversation> list = musicDao.getAll();
            MainThread.post(() -> {
                initList(list);
            });
        });
    }

    private void initList(List<Conversation> list) {
        // Clearing first makes a reload replace the list; if conversion throws midway, entries
        // added before it stay.
        playList.clear();
        playListInfoMap.clear();
        try {
            for (Conversation music : list) {
                LiveMusicInfo info = LiveMusicInfo.toLiveMusicInfo(music);
                // Only converted entries with state 3 are kept; other rows stay in the database
                // but not in memory.
                if (info.getState() == 3) {
                    playListInfoMap.put(music.musicId, info);
                    playList.add(info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Inserts all rows, then adds each to the list, skipping ids already present, and shows a
     * toast; files, state and the playlist event are left alone here.
     */
    public void addMusicListToPlayList(List<LiveMusicInfo> musics) {
        DbTaskHelper.insertAll(musics, () -> {
            insertMusicListToPlayList(musics);
            Toaster.show(R.string.tips_add_finish);
        });
    }

    public void addMusicToPlaylist(LiveMusicInfo liveMusicInfo) {
        if (!checkExit(liveMusicInfo)) {
            return;
        }
        // State 3 is the value initList keeps, so the stored row passes that filter on the next
        // load.
        liveMusicInfo.setState(3);
        DbTaskHelper.insert(liveMusicInfo, () -> {
            insertToPlayList(liveMusicInfo);
            notifyPlaylistChanged();
        });
    }

    public boolean checkExit(LiveMusicInfo liveMusicInfo) {
        if (liveMusicInfo == null
                || liveMusicInfo.getPath() == null
                || liveMusicInfo.getPath().isEmpty()) {
            return false;
        }
        File f = new File(liveMusicInfo.getPath());
        return f.exists();
    }

    /**
     * 删除我的音乐库的音乐（不删除sdcard上的音乐文件）
     *
     * @param liveMusicInfo 音乐
     */
    public void deleteMyMusic(LiveMusicInfo liveMusicInfo) {
        if (liveMusicInfo == null) {
            return;
        }
        //如果这首音乐在播放，先停止播放
        if (getMusicPlayHelper().isPlaying(liveMusicInfo)) {
            getMusicPlayHelper().stopMusic(liveMusicInfo);
        }
        // Only the database row is removed, never the file; the in-memory entry is dropped in the
        // callback.
        DbTaskHelper.delete(liveMusicInfo, () -> {
            deleteToPlayList(liveMusicInfo);
        });
    }

    private void insertMusicListToPlayList(List<LiveMusicInfo> musics) {
        for (LiveMusicInfo info : musics) {
            insertToPlayList(info);
        }
    }

    private void insertToPlayList(LiveMusicInfo info) {
        // Null entries and ids already in the map are skipped, so adding the same id twice keeps
        // one entry.
        if (info != null && playListInfoMap.get(info.getId()) == null) {
            playListInfoMap.put(info.getId(), info);
            playList.add(info);
        }
    }

    private void deleteToPlayList(LiveMusicInfo info) {
        if (info != null && playListInfoMap.get(info.getId()) != null) {
            playListInfoMap.remove(info.getId());
            playList.remove(info);
        }
    }

    public ArrayList<LiveMusicInfo> getPlayList() {
        return playList;
    }

    /**
     * For each scanned entry whose id is in the playlist, copies type, state, url, lyric url and
     * lyric path onto it in place, then returns a copy of the list; null or empty input comes back
     * unchanged. E.g. a scanned file at state 0 stored at state 3 returns with state 3.
     */
    public ArrayList<LiveMusicInfo> mergeLatestMusicInfos(ArrayList<LiveMusicInfo> list) {
        if (list == null || list.size() == 0 || playListInfoMap == null) {
            return list;
        }
        for (LiveMusicInfo info : list) {
            LiveMusicInfo playListInfo = playListInfoMap.get(info.getId());
            if (playListInfo == null) continue;
            info.setType(playListInfo.getType());
            info.setState(playListInfo.getState());
            info.setUrl(playListInfo.getUrl());
            info.setLyricUrl(playListInfo.getLyricUrl());
            info.setLyricPath(playListInfo.getLyricPath());
        }
        return new ArrayList<>(list);
    }

    public void notifyPlaylistChanged() {
        EventBusHelper.post(new MusicPlaylistChangedEvent());
    }

    public NewMusicPlayHelper getMusicPlayHelper() {
        return musicPlayHelper;
    }

    public OnlineMusicPlayHelper getOnlineMusicPlayHelper() {
        return onlineMusicPlayHelper;
    }

    public void stopMusic() {
        getMusicPlayHelper().onPublishStoped();
        getOnlineMusicPlayHelper().onPublishStoped();
    }

    public LiveMusicInfo getFirstMusic(){
        // Throws IndexOutOfBoundsException when the playlist is empty, including before the
        // initial load has finished.
        return  playList.get(0);
    }
}
