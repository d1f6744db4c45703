package app.im.db;

import java.util.List;

import app.emotion.CachedItem;

/**
 * Storage of the inform notices: insert, clear all, read all newest first.
 */
public interface CacheDao {
    void insert(CachedItem... items);

    void clear();

    List<CachedItem> getAll();
}
