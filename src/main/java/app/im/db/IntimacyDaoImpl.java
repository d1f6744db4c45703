/*
 * Stores Intimacy records in tb_intimacy for the SessionDao interface. save writes one record
 * through insertionAdapter inside a write transaction, and getById reads the record whose uid
 * equals the argument. getById passes true and false to performBlocking, so it reads without
 * opening a transaction, unlike the emotion lookup. INSERT OR REPLACE means that saving a record
 * which collides on a unique key replaces the stored row.
 */
package app.im.db;

import androidx.annotation.NonNull;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.emotion.Intimacy;

public final class IntimacyDaoImpl implements SessionDao {
    /**
     * Every query and write runs against this handle.
     */
    public final RoomDatabase database;

    /**
     * Created once in the constructor and reused for every save.
     */
    public final androidx.room.EntityInsertAdapter<Intimacy> insertionAdapter;

    public IntimacyDaoImpl(@NonNull final RoomDatabase d) {
        this.database = d;
        this.insertionAdapter = new androidx.room.EntityInsertAdapter<Intimacy>() {
            @Override
            @NonNull
            public String createQuery() {
                // The seven placeholders are filled by position in this column order. bind must
                // follow the same order whenever a column is added.
                return "INSERT OR REPLACE INTO `tb_intimacy` (`uid`,`level`,`progress`,`bubbleId`,`remoteBubbleId`,`imBackground`,`callBackground`) VALUES (?,?,?,?,?,?,?)";
            }

            // uid and the four text fields bind NULL when they are null, and level and progress
            // bind as numbers.
            @Override
            public void bind(@NonNull final SQLiteStatement statement,
                                 final Intimacy entity) {
                if (entity.uid == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.uid);
                }
                statement.bindLong(2, entity.level);
                statement.bindLong(3, entity.progress);
                if (entity.bubbleId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.bubbleId);
                }

                if (entity.remoteBubbleId == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.remoteBubbleId);
                }
                if (entity.imBackground == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity.imBackground);
                }
                if (entity.callBackground == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, entity.callBackground);
                }
            }
        };
    }

    @Override
    public void save(final Intimacy session) {
        // The adapter runs on the connection opened here, inside its write transaction.
        androidx.room.util.DBUtil.performBlocking(this.database, false, true, _connection -> {
            insertInTransaction(session, _connection);
            return null;
        });
    }

    @Override
    public Intimacy getById(final String uid) {
        // Read-only, with no transaction.
        return androidx.room.util.DBUtil.performBlocking(this.database, true, false, _connection -> {
            final String _sql = "SELECT * FROM tb_intimacy WHERE uid = ?";
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                // A null uid binds NULL, which no row equals, so the method returns null.
                if (uid == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, uid);
                }
                // Column positions are resolved by name before stepping, and a missing column
                // throws.
                final int _cursorIndexOfUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uid");
                final int _cursorIndexOfLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "level");
                final int _cursorIndexOfProgress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "progress");
                final int _cursorIndexOfBubbleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bubbleId");
                final int _cursorIndexOfRemoteBubbleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remoteBubbleId");
                final int _cursorIndexOfImBackground = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imBackground");
                final int _cursorIndexOfCallBackground = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "callBackground");
                final Intimacy _result;
                // Only the first matching row is read and any further rows are ignored. No row
                // gives null.
                if (_stmt.step()) {
                    _result = new Intimacy();
                    if (_stmt.isNull(_cursorIndexOfUid)) {
                        _result.uid = null;
                    } else {
                        _result.uid = _stmt.getText(_cursorIndexOfUid);
                    }
                    // level and progress are narrowed from long to int, which keeps the low 32
                    // bits.
                    _result.level = (int) (_stmt.getLong(_cursorIndexOfLevel));
                    _result.progress = (int) (_stmt.getLong(_cursorIndexOfProgress));
                    if (_stmt.isNull(_cursorIndexOfBubbleId)) {
                        _result.bubbleId = null;
                    } else {
                        _result.bubbleId = _stmt.getText(_cursorIndexOfBubbleId);
                    }
                    if (_stmt.isNull(_cursorIndexOfRemoteBubbleId)) {
                        _result.remoteBubbleId = null;
                    } else {
                        _result.remoteBubbleId = _stmt.getText(_cursorIndexOfRemoteBubbleId);
                    }
                    if (_stmt.isNull(_cursorIndexOfImBackground)) {
                        _result.imBackground = null;
                    } else {
                        _result.imBackground = _stmt.getText(_cursorIndexOfImBackground);
                    }
                    if (_stmt.isNull(_cursorIndexOfCallBackground)) {
                        _result.callBackground = null;
                    } else {
                        _result.callBackground = _stmt.getText(_cursorIndexOfCallBackground);
                    }
                } else {
                    _result = null;
                }
                return _result;
            } finally {
                // Closed in finally, so a failing bind or read still releases the statement.
                _stmt.close();
            }
        });
    }

    /**
     * Inserts through the adapter on the caller's connection without starting a transaction; save
     * supplies one.
     */
    public final Object insertInTransaction(final Intimacy msg,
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
