/*
 * Describes one song of the room music player with plain mutable fields. toLiveMusicInfo builds a
 * fresh instance from a stored playlist row, copying it field by field. The setters then change
 * only this object and never write back to the row it came from.
 */
package com.live.honey.live.bean;

import app.emotion.Conversation;

/**
 * A song of the room music player: a local file (path) or an online one (url). state 3 marks a
 * song added to the playlist.
 */
public class LiveMusicInfo {
    /**
     * Holds the row's musicId, not a separate id, so songs built from rows are told apart by their
     * music id.
     */
    private String id;
    private String title;
    private String album;
    private String artist;
    private String url;
    /**
     * Set for a local song, where url serves an online one; either may be null, and nothing here
     * checks that one of them is set.
     */
    private String path;
    private String lyricPath;
    private String lyricUrl;
    private String displayName;
    private String year;
    private int duration;
    /**
     * A long, so a file size above Integer.MAX_VALUE bytes fits without overflow.
     */
    private long size;
    /**
     * Copied from the row as is; setState changes only this object, so a song flagged with
     * setState(3) is not flagged in the stored row.
     */
    private int state;
    private int type;
    private String cover;

    /**
     * Builds the song from its stored playlist row; the row's music id becomes the id.
     */
    public static LiveMusicInfo toLiveMusicInfo(Conversation music) {
        // music must not be null: the first field read would throw NullPointerException. Each
        // value is copied by assignment, so string fields point to the same objects as the row.
        LiveMusicInfo info = new LiveMusicInfo();
        // The row's field is named musicId, while every other field keeps the same name on both
        // sides.
        info.id = music.musicId;
        info.title = music.title;
        info.album = music.album;
        info.artist = music.artist;
        info.url = music.url;
        info.path = music.path;
        info.lyricPath = music.lyricPath;
        info.lyricUrl = music.lyricUrl;
        info.displayName = music.displayName;
        info.year = music.year;
        info.duration = music.duration;
        info.size = music.size;
        info.state = music.state;
        info.type = music.type;
        info.cover = music.cover;
        return info;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getLyricPath() {
        return lyricPath;
    }

    public void setLyricPath(String lyricPath) {
        this.lyricPath = lyricPath;
    }

    public String getLyricUrl() {
        return lyricUrl;
    }

    public void setLyricUrl(String lyricUrl) {
        this.lyricUrl = lyricUrl;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
