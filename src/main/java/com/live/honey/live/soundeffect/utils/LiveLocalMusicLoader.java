/*
 * Cursor loader over the external audio MediaStore table that returns the projected columns,
 * newest added first, filtered on display name by the selection. Every start forces a fresh query
 * and every stop cancels the one in progress.
 */
package com.live.honey.live.soundeffect.utils;

import android.content.Context;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

public class LiveLocalMusicLoader extends CursorLoader {
    /**
     * Columns read by name in NewLocalMusicLoadHelper; DATE_ADDED is used only for ordering, so it
     * need not be projected.
     */
    private final String[] MEDIA_PROJECTION = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.YEAR, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ALBUM_ID};

    public LiveLocalMusicLoader(Context context) {
        super(context);
        setUri(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        setProjection(MEDIA_PROJECTION);
        setSortOrder(MediaStore.Audio.Media.DATE_ADDED + " DESC");
        setSelection("_display_name like '%.mp3' or " + "'%.MP3'");
    }

    @Override
    public void onReset() {
        super.onReset();
        // Ensure the loader is stopped
        stopLoading();
    }

    @Override
    public void onStartLoading() {
        super.onStartLoading();
        // Super only delivers a cached cursor unless content changed or none exists; forcing here
        // also runs a new query on every start.
        forceLoad();
    }

    @Override
    public void onStopLoading() {
        super.onStopLoading();
        // Attempt to cancel the current load task if possible
        cancelLoad();
    }
}
