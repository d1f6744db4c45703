// Small replacement for the image picker library the app uses (com.immomo.image.imagepicker), which
// no registry serves; written from its callers.
package com.immomo.image.imagepicker.internal.entity;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;

/** One picked medium: its MediaStore id, type, size and length, and where its content lives. */
public class Item implements Parcelable {

    public final long id;
    public final String mimeType;
    public final long size;
    public final long duration;
    public final String displayName;
    /** True for media that came from outside the MediaStore query (a capture or a shared uri). */
    public final boolean external;
    /** The content uri; for a MediaStore item it is derived from the id. */
    public Uri uri;
    /** A local file path, when one is known. */
    public String path;
    /** A local copy made for upload or editing. */
    private String cachePath;
    /** The id the server gave the uploaded file. */
    public String guid;

    public Item(long id, String mimeType, long size, long duration, String displayName, boolean external) {
        this.id = id;
        this.mimeType = mimeType;
        this.size = size;
        this.duration = duration;
        this.displayName = displayName;
        this.external = external;
        if (!external) {
            Uri base = isImage() ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    : isVideo() ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Files.getContentUri("external");
            this.uri = ContentUris.withAppendedId(base, id);
        }
    }

    protected Item(Parcel in) {
        id = in.readLong();
        mimeType = in.readString();
        size = in.readLong();
        duration = in.readLong();
        displayName = in.readString();
        external = in.readInt() != 0;
        uri = in.readParcelable(Uri.class.getClassLoader());
        path = in.readString();
        cachePath = in.readString();
        guid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(mimeType);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeString(displayName);
        dest.writeInt(external ? 1 : 0);
        dest.writeParcelable(uri, flags);
        dest.writeString(path);
        dest.writeString(cachePath);
        dest.writeString(guid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };

    public Uri getContentUri() {
        return uri;
    }

    /** The local copy, else the known file path; null when there is neither. */
    public String getCachePath() {
        return !TextUtils.isEmpty(cachePath) ? cachePath : path;
    }

    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }

    public boolean isImage() {
        return mimeType != null && mimeType.startsWith("image/");
    }

    public boolean isGif() {
        return "image/gif".equals(mimeType);
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video/");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Item)) {
            return false;
        }
        Item other = (Item) o;
        return id == other.id && TextUtils.equals(mimeType, other.mimeType)
                && (uri == null ? other.uri == null : uri.equals(other.uri))
                && TextUtils.equals(path, other.path);
    }

    @Override
    public int hashCode() {
        int result = Long.hashCode(id);
        result = 31 * result + (mimeType == null ? 0 : mimeType.hashCode());
        result = 31 * result + (uri == null ? 0 : uri.hashCode());
        result = 31 * result + (path == null ? 0 : path.hashCode());
        return result;
    }
}
