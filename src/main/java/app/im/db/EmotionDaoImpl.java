/*
 * Stores ChatEmotion records in the tb_chat_emotion table. Every method runs its SQL through
 * DBUtil.performBlocking on the shared RoomDatabase, where the two flags choose read-only and
 * transactional access. Writes pass false and true, and findByScene passes true and true. insert
 * goes through insertionAdapter, whose INSERT OR REPLACE statement replaces a row that collides on
 * a unique key instead of failing. Reads copy each column back onto a new ChatEmotion, and a NULL
 * text value stays null.
 */
package app.im.db;

import androidx.annotation.NonNull;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.sqlite.SQLiteStatement;

import androidx.sqlite.SQLiteConnection;

import app.emotion.ChatEmotion;

public final class EmotionDaoImpl implements EmotionDao {
    /**
     * Every method below runs against this handle.
     */
    public final RoomDatabase database;

    /**
     * Built once per DAO; it pairs the statement from createQuery with bind for each insert.
     */
    public final androidx.room.EntityInsertAdapter<ChatEmotion> insertionAdapter;

    public EmotionDaoImpl(@NonNull final RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new androidx.room.EntityInsertAdapter<ChatEmotion>() {
            @Override
            @NonNull
            public String createQuery() {
                // The eleven placeholders are bound by position in this column order. bind must
                // follow it whenever columns change.
                return "INSERT OR REPLACE INTO `tb_chat_emotion` (`id`,`time`,`scene`,`name`,`icon`,`body`,`type`,`showTime`,`resultShowTime`,`tagUrl`,`authKey`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Text fields bind NULL when they are null. time, showTime and resultShowTime bind as
            // numbers without a null check.
            @Override
            public void bind(@NonNull final SQLiteStatement statement,
                                 final ChatEmotion entity) {
                // Positions run from id at 1 to authKey at 11, matching the column list in
                // createQuery.
                if (entity.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.id);
                }
                statement.bindLong(2, entity.time);
                if (entity.scene == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.scene);
                }
                if (entity.name == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.name);
                }
                if (entity.icon == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.icon);
                }
                if (entity.body == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity.body);
                }
                if (entity.type == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, entity.type);
                }
                statement.bindLong(8, entity.showTime);
                statement.bindLong(9, entity.resultShowTime);
                if (entity.tagUrl == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindText(10, entity.tagUrl);
                }
                if (entity.authKey == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindText(11, entity.authKey);
                }
            }
        };
    }

    @Override
    public void deleteById(final String id) {
        // Runs as a write inside a transaction, with the statement prepared on the connection the
        // block receives.
        androidx.room.util.DBUtil.performBlocking(this.database, false, true, _connection -> {
            final String _sql = "DELETE FROM tb_chat_emotion WHERE id = ?";
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                // A null id binds NULL, and id = NULL matches no row in SQL, so nothing is
                // deleted.
                if (id == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, id);
                }
                // One step runs the delete, and no count of removed rows is returned.
                _stmt.step();
                return null;
            } finally {
                // Closing in finally releases the statement even when binding or stepping throws.
                _stmt.close();
            }
        });
    }

    @Override
    public void updateTime(final String id, final Long time) {
        // Same write mode as deleteById.
        androidx.room.util.DBUtil.performBlocking(this.database, false, true, _connection -> {
            final String _sql = "UPDATE tb_chat_emotion SET time=? WHERE id=? ";
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                // Placeholders are numbered in SQL order: time is 1 and id is 2.
                int _argIndex = 1;
                // A null time writes NULL into the column, while a null id updates no row, as in
                // deleteById.
                if (time == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindLong(_argIndex, time);
                }
                _argIndex = 2;
                if (id == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, id);
                }
                _stmt.step();
                return null;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public void insert(final ChatEmotion data) {
        // The insert runs inside the write transaction opened here, on the same connection.
        androidx.room.util.DBUtil.performBlocking(this.database, false, true, _connection -> {
            insertInTransaction(data, _connection);
            return null;
        });
    }

    @Override
    public List<ChatEmotion> findByScene(final String scene) {
        // Read-only access, still inside a transaction.
        return androidx.room.util.DBUtil.performBlocking(this.database, true, true, _connection -> {
            final String _sql = "SELECT * FROM tb_chat_emotion WHERE scene = ?";
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                // A null scene binds NULL, which no row equals, so the result is an empty list.
                if (scene == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, scene);
                }
                // Indexes are looked up by name once, before the loop, so the column order of
                // SELECT * does not matter. A missing column throws.
                final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
                final int _cursorIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
                final int _cursorIndexOfScene = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scene");
                final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
                final int _cursorIndexOfIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon");
                final int _cursorIndexOfBody = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "body");
                final int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
                final int _cursorIndexOfShowTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "showTime");
                final int _cursorIndexOfResultShowTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resultShowTime");
                final int _cursorIndexOfTagUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tagUrl");
                final int _cursorIndexOfAuthKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "authKey");
                final List<ChatEmotion> _result;
                _result = new ArrayList<ChatEmotion>();
                // Each step advances one row. With no rows the method returns an empty list, never
                // null.
                while (_stmt.step()) {
                    final ChatEmotion _item;
                    // A fresh ChatEmotion is created for each row and filled field by field.
                    _item = new ChatEmotion();
                    if (_stmt.isNull(_cursorIndexOfId)) {
                        _item.id = null;
                    } else {
                        // Each text column is tested for NULL before it is read, so a NULL comes
                        // back as null and not as text.
                        _item.id = _stmt.getText(_cursorIndexOfId);
                    }
                    _item.time = _stmt.getLong(_cursorIndexOfTime);
                    if (_stmt.isNull(_cursorIndexOfScene)) {
                        _item.scene = null;
                    } else {
                        _item.scene = _stmt.getText(_cursorIndexOfScene);
                    }
                    if (_stmt.isNull(_cursorIndexOfName)) {
                        _item.name = null;
                    } else {
                        _item.name = _stmt.getText(_cursorIndexOfName);
                    }
                    if (_stmt.isNull(_cursorIndexOfIcon)) {
                        _item.icon = null;
                    } else {
                        _item.icon = _stmt.getText(_cursorIndexOfIcon);
                    }
                    if (_stmt.isNull(_cursorIndexOfBody)) {
                        _item.body = null;
                    } else {
                        _item.body = _stmt.getText(_cursorIndexOfBody);
                    }
                    if (_stmt.isNull(_cursorIndexOfType)) {
                        _item.type = null;
                    } else {
                        _item.type = _stmt.getText(_cursorIndexOfType);
                    }
                    // showTime and resultShowTime are read as long and narrowed to int, which
                    // keeps the low 32 bits: 4294967301 reads back as 5.
                    _item.showTime = (int) (_stmt.getLong(_cursorIndexOfShowTime));
                    _item.resultShowTime = (int) (_stmt.getLong(_cursorIndexOfResultShowTime));
                    if (_stmt.isNull(_cursorIndexOfTagUrl)) {
                        _item.tagUrl = null;
                    } else {
                        _item.tagUrl = _stmt.getText(_cursorIndexOfTagUrl);
                    }
                    if (_stmt.isNull(_cursorIndexOfAuthKey)) {
                        _item.authKey = null;
                    } else {
                        _item.authKey = _stmt.getText(_cursorIndexOfAuthKey);
                    }
                    _result.add(_item);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    /**
     * Writes one entity through the adapter on the given connection, with no transaction of its
     * own; insert supplies one. Returns null rather than a row id.
     */
    public final Object insertInTransaction(final ChatEmotion data,
                                       SQLiteConnection _connection) {
        this.insertionAdapter.insert(_connection, data);
        return null;
    }

    /**
     * Returns an empty list, so this DAO names no converter classes.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
