/*
 * Loads local audio files through a LiveLocalMusicLoader registered with a fragment's
 * LoaderManager and converts the cursor into LiveMusicInfo entries on an IO task. The first
 * loadLocalMusic call creates the loader and later calls force a reload; rows under 50 KB or with
 * no file on disk are skipped, each path's album id goes into the manager's cover map, stored
 * playlist fields are merged in, and the list reaches the caller's MusicLoadCallback.
 */
package com.live.honey.live.soundeffect.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import androidx.loader.app.LoaderManager;

import androidx.loader.content.Loader;

import appcontext.AppContextHolder;

import app.log.LoganLogger;

import com.live.honey.live.bean.LiveMusicInfo;
import com.live.honeylite.R;
import com.welvavik.core.util.utilcode.util.ThreadUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地音乐加载
 */
public class NewLocalMusicLoadHelper {
    /**
     * Loader id shared by loadLocalMusic and cancelLoad so both reach the same loader.
     */
    private static final int sMusicLoaderIdentifier = 1; //音乐加载
    private static final String TAG = "LocalMusicLoadHelper";
    /**
     * Size threshold in bytes: 50 * 1024 = 51200; smaller files are skipped.
     */
    private static final int MIN_SIZE = 50 * 1024;

    public static class LiveMusicLoaderCallback implements LoaderManager.LoaderCallbacks<Cursor> {

        private final WeakReference<Context> mContext;
        /**
         * Held weakly so a pending load does not keep the caller alive; if it has been collected,
         * the result is dropped.
         */
        private final WeakReference<MusicLoadCallback> mLoadCallback;

        public LiveMusicLoaderCallback(Context context, MusicLoadCallback callback) {
            mContext = new WeakReference<>(context);
            mLoadCallback = new WeakReference<>(callback);
        }


        @NonNull
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // Falls back to the application context when the given one has been collected.
            Context context = AppContextHolder.getContext();
            if (null != mContext.get()) {
                context = mContext.get();
            }
            return new LiveLocalMusicLoader(context);
        }

        @Override
        public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
            // Parsing runs on an IO task because each row needs a file check; only onSuccess
            // reaches the callback, so after a failure or cancel it is never called.
            ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<List<LiveMusicInfo>>() {

                @Override
                public List<LiveMusicInfo> doInBackground() {
                    return loadFinished(cursor);
                }

                @Override
                public void onSuccess(List<LiveMusicInfo> result) {
                    if (null != mLoadCallback.get()) {
                        mLoadCallback.get().onLoadFinished(result);
                    }
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onFail(Throwable t) {

                }
            }, 10);
        }

        @Override
        public void onLoaderReset(@NonNull Loader<Cursor> loader) {

        }

        /**
         * A null cursor gives an empty list. If an exception occurs, rows read so far are still
         * returned, and the cursor is left open for the loader, which owns it.
         */
        public List<LiveMusicInfo> loadFinished(Cursor data) {
            ArrayList<LiveMusicInfo> musics = new ArrayList<>();
            if (null == data) {
                return musics;
            }
            try {
                while (data.moveToNext()) {
                    // Size is read first so small files are skipped before the file check and
                    // other column reads.
                    long size = data.getLong(data.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));

                    //过滤文件过小的
                    if (size < MIN_SIZE) {
                        continue;
                    }
                    String path = data.getString(data.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                    // Rows whose DATA path no longer exists on disk are skipped.
                    if (!new File(path).exists()) {
                        continue;
                    }
                    LiveMusicInfo info = new LiveMusicInfo();
                    String title = data.getString(data.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                    String album = data.getString(data.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                    String artist = data.getString(data.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                    String displayName = data.getString(data.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                    String year = data.getString(data.getColumnIndexOrThrow(MediaStore.Audio.Media.YEAR));
                    int duration = data.getInt(data.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                    int albumId = data.getInt(data.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
                    // Empty values and the literal "<unknown>" become the localized text_unknow
                    // string.
                    if (TextUtils.isEmpty(album) || "<unknown>".equals(album)) {
                        album = AppContextHolder.getContext().getString(R.string.text_unknow);
                    }
                    if (TextUtils.isEmpty(artist) || "<unknown>".equals(artist)) {
                        artist = AppContextHolder.getContext().getString(R.string.text_unknow);
                    }

                    info.setTitle(title);
                    info.setAlbum(album);
                    info.setArtist(artist);
                    info.setPath(path);
                    info.setDisplayName(displayName);//歌名+后缀
                    info.setYear(year);
                    info.setDuration(duration);
                    info.setSize(size);

                    // Scanned entries start at 0. mergeLatestMusicInfos overwrites this with the
                    // stored state for files already in the playlist.
                    info.setState(0);
                    // The file path doubles as the id, the key that mergeLatestMusicInfos and the
                    // playlist map look up.
                    info.setId(info.getPath());

                    // Records the MediaStore album id for this path, which getCoverId later
                    // returns.
                    NewLiveMusicManager.getInstance().setCoverMap(info.getPath(), albumId);

                    musics.add(info);
                }
            } catch (Exception e) {
                LoganLogger.INSTANCE.error(TAG, "loadFinished", e);
            } finally {
                if (null != data && !data.isClosed()) {
                    // Rewinds without closing because the loader owns the cursor and may deliver
                    // the same one again, e.g. on restart, and the moveToNext loop must then start
                    // before the first row.
                    data.moveToPosition(-1);
                }
            }
            // Overlays stored playlist fields onto entries already in the playlist; the result is
            // a new list.
            return NewLiveMusicManager.getInstance().mergeLatestMusicInfos(musics);
        }

    }

    /**
     * Does nothing for a null fragment or, on first use, a fragment with no context. An existing
     * loader is only force-reloaded and keeps the callback it was created with, so the callback
     * passed now goes unused until cancelLoad destroys it.
     */
    public static void loadLocalMusic(Fragment fragment, MusicLoadCallback callback) {
        if (null == fragment) {
            return;
        }
        LoaderManager loaderManager = LoaderManager.getInstance(fragment);
        Loader loader = loaderManager.getLoader(sMusicLoaderIdentifier);
        if (loader != null) {
            loader.forceLoad();
        } else {
            if (fragment.getContext() == null) {
                return;
            }
            loaderManager.initLoader(sMusicLoaderIdentifier, new Bundle(), new LiveMusicLoaderCallback(fragment.getContext(), callback));
        }
    }

    /**
     * Destroying the loader means the next loadLocalMusic builds a new one bound to that call's
     * callback.
     */
    public static void cancelLoad(Fragment fragment) {
        if (null == fragment) {
            return;
        }
        LoaderManager loaderManager = LoaderManager.getInstance(fragment);
        loaderManager.destroyLoader(sMusicLoaderIdentifier);
    }


    public interface MusicLoadCallback {

        /**
         * Called only when parsing succeeds, possibly with an empty list.
         */
        void onLoadFinished(List<LiveMusicInfo> musics);

    }
}
