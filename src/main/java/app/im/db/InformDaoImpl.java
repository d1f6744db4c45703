/*
 * Stores and lists rows of the tb_inform table, mapped to CachedItem: a numeric id, a numeric time
 * and six text fields (avatar, text, goto, detailGoto, contentImage, contentIcon). insert() goes
 * through an adapter built in the constructor and replaces conflicting rows. clear() empties the
 * table with a plain DELETE, and getAll() returns every row with the largest time first. Each call
 * runs synchronously through DBUtil.performBlocking, and the two writes run inside a transaction.
 * The constructor also builds delete and update adapters keyed on id.
 */
package app.im.db;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.util.DBUtil;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.sqlite.SQLiteStatement;

public final class InformDaoImpl implements CacheDao {
    public final RoomDatabase __db;

    public final EntityInsertAdapter<app.emotion.CachedItem> __insertAdapterOfCachedItem;

    public final EntityDeleteOrUpdateAdapter<app.emotion.CachedItem> __deleteAdapterOfCachedItem;

    public final EntityDeleteOrUpdateAdapter<app.emotion.CachedItem> __updateAdapterOfCachedItem;

    public InformDaoImpl(@NonNull RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapterOfCachedItem = new EntityInsertAdapter<app.emotion.CachedItem>() {
            @Override
            @NonNull
            public String createQuery() {
                // nullif(?, 0) turns a bound id of 0 into NULL before it reaches the id column: an
                // item whose id is still 0 is inserted with NULL there, while an id of 7 stays 7.
                return "INSERT OR REPLACE INTO `tb_inform` (`id`,`avatar`,`text`,`goto`,`time`,`detailGoto`,`contentImage`,`contentIcon`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(@NonNull final SQLiteStatement statement,
                           final app.emotion.CachedItem entity) {
                // id and time are bound with bindLong and have no null branch, unlike the text
                // fields.
                statement.bindLong(1, entity.id);
                if (entity.avatar == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.avatar);
                }
                if (entity.text == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.text);
                }
                if (entity.gotoUrl == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.gotoUrl);
                }
                statement.bindLong(5, entity.time);
                if (entity.detailGoto == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity.detailGoto);
                }
                if (entity.contentImage == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, entity.contentImage);
                }
                if (entity.contentIcon == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, entity.contentIcon);
                }
            }
        };
        // Matches rows by id alone, so only the id placeholder is bound.
        this.__deleteAdapterOfCachedItem = new EntityDeleteOrUpdateAdapter<app.emotion.CachedItem>() {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM `tb_inform` WHERE `id` = ?";
            }

            @Override
            public void bind(@NonNull final SQLiteStatement statement,
                           final app.emotion.CachedItem entity) {
                statement.bindLong(1, entity.id);
            }
        };
        this.__updateAdapterOfCachedItem = new EntityDeleteOrUpdateAdapter<app.emotion.CachedItem>() {
            @Override
            @NonNull
            public String createQuery() {
                // Nine placeholders: eight new values, then the id again as the WHERE key, so an
                // update never changes a row's id.
                return "UPDATE OR ABORT `tb_inform` SET `id` = ?,`avatar` = ?,`text` = ?,`goto` = ?,`time` = ?,`detailGoto` = ?,`contentImage` = ?,`contentIcon` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(@NonNull final SQLiteStatement statement,
                           final app.emotion.CachedItem entity) {
                statement.bindLong(1, entity.id);
                if (entity.avatar == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.avatar);
                }
                if (entity.text == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.text);
                }
                if (entity.gotoUrl == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.gotoUrl);
                }
                statement.bindLong(5, entity.time);
                if (entity.detailGoto == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity.detailGoto);
                }
                if (entity.contentImage == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, entity.contentImage);
                }
                if (entity.contentIcon == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, entity.contentIcon);
                }
                // key for the WHERE clause
                statement.bindLong(9, entity.id);
            }
        };
    }

    @Override
    public void insert(final app.emotion.CachedItem... items) {
        // The whole array is written in one transaction, and each element passes through the
        // adapter's bind, where a zero id becomes NULL.
        DBUtil.performBlocking(__db, false, true, (_connection) -> {
            InformDaoImpl.this.__insertAdapterOfCachedItem.insert(_connection, items);
            return null;
        });
    }

    @Override
    public void clear() {
        // Removes every row in one statement rather than going through the delete adapter, which
        // removes by id.
        final String _sql = "DELETE FROM tb_inform";
        DBUtil.performBlocking(__db, false, true, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                // A DELETE yields no rows, so a single step() runs it to completion.
                _stmt.step();
                return null;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public List<app.emotion.CachedItem> getAll() {
        // Columns are aliased in a fixed order so the loop reads by position: 0 id, 1 avatar, 2
        // text, 3 goto, 4 time, 5 detailGoto, 6 contentImage, 7 contentIcon. Reordering them means
        // changing every index below.
        final String _sql = "SELECT `tb_inform`.`id` AS `id`, `tb_inform`.`avatar` AS `avatar`, `tb_inform`.`text` AS `text`, `tb_inform`.`goto` AS `goto`, `tb_inform`.`time` AS `time`, `tb_inform`.`detailGoto` AS `detailGoto`, `tb_inform`.`contentImage` AS `contentImage`, `tb_inform`.`contentIcon` AS `contentIcon` FROM tb_inform ORDER BY time DESC";
        // Flags: read-only, inside a transaction, so all rows come from one read.
        return DBUtil.performBlocking(__db, true, true, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                final List<app.emotion.CachedItem> _result = new ArrayList<app.emotion.CachedItem>();
                // Each step() that returns true yields one item; an empty table gives an empty
                // list, never null.
                while (_stmt.step()) {
                    final String _tmpAvatar;
                    if (_stmt.isNull(1)) {
                        _tmpAvatar = null;
                    } else {
                        _tmpAvatar = _stmt.getText(1);
                    }
                    final String _tmpData;
                    if (_stmt.isNull(2)) {
                        _tmpData = null;
                    } else {
                        _tmpData = _stmt.getText(2);
                    }
                    final String _tmpGoto;
                    if (_stmt.isNull(3)) {
                        _tmpGoto = null;
                    } else {
                        _tmpGoto = _stmt.getText(3);
                    }
                    final long _tmpTime;
                    // time is read without a null check; SQLite reports a NULL integer as 0.
                    _tmpTime = _stmt.getLong(4);
                    final String _tmpDetailGoto;
                    if (_stmt.isNull(5)) {
                        _tmpDetailGoto = null;
                    } else {
                        _tmpDetailGoto = _stmt.getText(5);
                    }
                    final String _tmpContentImage;
                    if (_stmt.isNull(6)) {
                        _tmpContentImage = null;
                    } else {
                        _tmpContentImage = _stmt.getText(6);
                    }
                    final String _tmpContentIcon;
                    if (_stmt.isNull(7)) {
                        _tmpContentIcon = null;
                    } else {
                        _tmpContentIcon = _stmt.getText(7);
                    }
                    final app.emotion.CachedItem _item;
                    // The constructor takes every field except id, in column order 1 to 7, so id
                    // is assigned afterwards.
                    _item = new app.emotion.CachedItem(_tmpAvatar, _tmpData, _tmpGoto, _tmpTime, _tmpDetailGoto, _tmpContentImage, _tmpContentIcon);
                    // The int cast keeps only the low 32 bits of the long from column 0; for
                    // example, 4294967301 becomes 5.
                    _item.id = (int)(_stmt.getLong(0));
                    _result.add(_item);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    /**
     * Empty because no type converters take part in these mappings.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
