/*
 * Stores Conversation objects in the tb_music table for ConversationDao, one row per object across
 * fifteen columns, with deletes matched on musicId. insert writes any number of objects in one
 * write transaction through insertionAdapter, getAll reads every row back, and deleteById removes
 * rows by musicId. Writes pass false and true to performBlocking and getAll passes true and true,
 * so the read is read-only but still runs in a transaction.
 */
package app.im.db;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.emotion.Conversation;

public final class MusicDaoImpl implements ConversationDao {
    /**
     * Every method below runs against this handle.
     */
    public final RoomDatabase database;

    /**
     * Built once; it holds the INSERT OR REPLACE statement and the bind that fills it.
     */
    public final androidx.room.EntityInsertAdapter<Conversation> insertionAdapter;

    public MusicDaoImpl(@NonNull final RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new androidx.room.EntityInsertAdapter<Conversation>() {
            @Override
            @NonNull
            public String createQuery() {
                // The fifteen placeholders are filled by position in this column order, and bind
                // must follow it whenever a column changes. A row that collides on a unique key is
                // replaced rather than rejected.
                return "INSERT OR REPLACE INTO `tb_music` (`musicId`,`title`,`album`,`artist`,`url`,`path`,`lyricPath`,`lyricUrl`,`displayName`,`year`,`duration`,`size`,`state`,`type`,`cover`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // The ten text fields bind NULL when they are null. duration, size, state and type
            // bind as numbers with no null check.
            @Override
            public void bind(@NonNull final SQLiteStatement statement,
                                 final Conversation entity) {
                // Matching createQuery, musicId is position 1 and cover is position 15.
                if (entity.musicId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.musicId);
                }
                if (entity.title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.title);
                }
                if (entity.album == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.album);
                }
                if (entity.artist == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.artist);
                }
                if (entity.url == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.url);
                }
                if (entity.path == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity.path);
                }
                if (entity.lyricPath == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, entity.lyricPath);
                }
                if (entity.lyricUrl == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, entity.lyricUrl);
                }
                if (entity.displayName == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindText(9, entity.displayName);
                }
                if (entity.year == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindText(10, entity.year);
                }
                statement.bindLong(11, entity.duration);
                statement.bindLong(12, entity.size);
                statement.bindLong(13, entity.state);
                statement.bindLong(14, entity.type);
                if (entity.cover == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindText(15, entity.cover);
                }
            }
        };
    }

    @Override
    public void deleteById(final String id) {
        // Runs as a write inside a transaction, on the connection handed to the block.
        androidx.room.util.DBUtil.performBlocking(this.database, false, true, _connection -> {
            final String _sql = "DELETE FROM tb_music WHERE musicId = ?";
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                // A null id binds NULL and deletes nothing, since musicId = NULL matches no row.
                if (id == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, id);
                }
                // A single step performs the delete, and the number of rows removed is not
                // reported.
                _stmt.step();
                return null;
            } finally {
                // finally closes the statement even if binding or stepping throws.
                _stmt.close();
            }
        });
    }

    @Override
    public List<Conversation> getAll() {
        return androidx.room.util.DBUtil.performBlocking(this.database, true, true, _connection -> {
            // Columns are listed and aliased in a fixed order because the loop reads them by
            // position 0 to 14. Reordering this list would shift every field.
            final String _sql = "SELECT `tb_music`.`musicId` AS `musicId`, `tb_music`.`title` AS `title`, `tb_music`.`album` AS `album`, `tb_music`.`artist` AS `artist`, `tb_music`.`url` AS `url`, `tb_music`.`path` AS `path`, `tb_music`.`lyricPath` AS `lyricPath`, `tb_music`.`lyricUrl` AS `lyricUrl`, `tb_music`.`displayName` AS `displayName`, `tb_music`.`year` AS `year`, `tb_music`.`duration` AS `duration`, `tb_music`.`size` AS `size`, `tb_music`.`state` AS `state`, `tb_music`.`type` AS `type`, `tb_music`.`cover` AS `cover` FROM tb_music ";
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                final List<Conversation> _result;
                _result = new ArrayList<Conversation>();
                // An empty table yields an empty list, not null.
                while (_stmt.step()) {
                    final Conversation _item;
                    // One new Conversation is created for each row and filled field by field.
                    _item = new Conversation();
                    // Each text column is tested for NULL before it is read, so a NULL comes back
                    // as null.
                    if (_stmt.isNull(0)) {
                        _item.musicId = null;
                    } else {
                        _item.musicId = _stmt.getText(0);
                    }
                    if (_stmt.isNull(1)) {
                        _item.title = null;
                    } else {
                        _item.title = _stmt.getText(1);
                    }
                    if (_stmt.isNull(2)) {
                        _item.album = null;
                    } else {
                        _item.album = _stmt.getText(2);
                    }
                    if (_stmt.isNull(3)) {
                        _item.artist = null;
                    } else {
                        _item.artist = _stmt.getText(3);
                    }
                    if (_stmt.isNull(4)) {
                        _item.url = null;
                    } else {
                        _item.url = _stmt.getText(4);
                    }
                    if (_stmt.isNull(5)) {
                        _item.path = null;
                    } else {
                        _item.path = _stmt.getText(5);
                    }
                    if (_stmt.isNull(6)) {
                        _item.lyricPath = null;
                    } else {
                        _item.lyricPath = _stmt.getText(6);
                    }
                    if (_stmt.isNull(7)) {
                        _item.lyricUrl = null;
                    } else {
                        _item.lyricUrl = _stmt.getText(7);
                    }
                    if (_stmt.isNull(8)) {
                        _item.displayName = null;
                    } else {
                        _item.displayName = _stmt.getText(8);
                    }
                    if (_stmt.isNull(9)) {
                        _item.year = null;
                    } else {
                        _item.year = _stmt.getText(9);
                    }
                    // duration, state and type are narrowed to int while size keeps its long, so a
                    // duration of 4294967301 reads back as 5.
                    _item.duration = (int) (_stmt.getLong(10));
                    _item.size = _stmt.getLong(11);
                    _item.state = (int) (_stmt.getLong(12));
                    _item.type = (int) (_stmt.getLong(13));
                    if (_stmt.isNull(14)) {
                        _item.cover = null;
                    } else {
                        _item.cover = _stmt.getText(14);
                    }
                    _result.add(_item);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public void insert(final Conversation... conversation) {
        // All given objects are written on one connection inside this write transaction.
        androidx.room.util.DBUtil.performBlocking(this.database, false, true, _connection -> {
            insertInTransaction(conversation, _connection);
            return null;
        });
    }

    /**
     * Writes the array through the adapter on the caller's connection, and an empty array writes
     * nothing. It starts no transaction itself.
     */
    public final Object insertInTransaction(final Conversation[] msg,
                                       SQLiteConnection _connection) {
        this.insertionAdapter.insert(_connection, msg);
        return null;
    }

    /**
     * Returns an empty list, so no converter classes are named.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
