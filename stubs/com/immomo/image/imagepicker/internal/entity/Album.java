// Small replacement for the image picker library the app uses (com.immomo.image.imagepicker), which
// no registry serves; written from its callers.
package com.immomo.image.imagepicker.internal.entity;

import android.database.Cursor;
import android.net.Uri;

/**
 * One bucket of media, read from a row of the album cursor (columns bucket_id,
 * bucket_display_name, uri and count). The id "-1" stands for all media.
 */
public class Album {

    public static final String ALBUM_ID_ALL = "-1";

    private final String id;
    private final Uri coverUri;
    private final String displayName;
    private long count;

    public Album(String id, Uri coverUri, String displayName, long count) {
        this.id = id;
        this.coverUri = coverUri;
        this.displayName = displayName;
        this.count = count;
    }

    public static Album valueOf(Cursor cursor) {
        String id = string(cursor, "bucket_id");
        String uri = string(cursor, "uri");
        String name = string(cursor, "bucket_display_name");
        int countIndex = cursor.getColumnIndex("count");
        long count = countIndex >= 0 ? cursor.getLong(countIndex) : 0;
        return new Album(id == null ? ALBUM_ID_ALL : id, uri == null ? null : Uri.parse(uri), name, count);
    }

    private static String string(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index >= 0 ? cursor.getString(index) : null;
    }

    public String getId() {
        return id;
    }

    public Uri getCoverUri() {
        return coverUri;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getCount() {
        return count;
    }

    /** Counts the capture tile shown first in the all-media album. */
    public void addCaptureCount() {
        count++;
    }

    public boolean isAll() {
        return ALBUM_ID_ALL.equals(id);
    }

    public boolean isEmpty() {
        return count == 0;
    }
}
