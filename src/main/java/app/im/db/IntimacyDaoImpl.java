package app.im.db;

import androidx.annotation.NonNull;
import androidx.room.util.j_2;
import androidx.room.z_2;

import java.util.Collections;
import java.util.List;

import sqlite.b_2;
import sqlite.d_2;

import app.emotion.Intimacy;

/**
 * Stores Intimacy rows in tb_intimacy. save overwrites any row with a conflicting key, since the
 * insert is INSERT OR REPLACE.
 */
public final class IntimacyDaoImpl implements SessionDao {
    public final z_2 database;

    public final androidx.room.f_2<Intimacy> insertionAdapter;

    public IntimacyDaoImpl(@NonNull final z_2 d) {
        this.database = d;
        this.insertionAdapter = new androidx.room.f_2<Intimacy>() {
            @Override
            @NonNull
            public String b() {
                // The seven placeholders are filled by position in this column order. a() must
                // follow the same order whenever a column is added.
                return "INSERT OR REPLACE INTO `tb_intimacy` (`uid`,`level`,`progress`,`bubbleId`,`remoteBubbleId`,`imBackground`,`callBackground`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void a(@NonNull final d_2 statement,
                                 final Intimacy entity) {
                if (entity.uid == null) {
                    statement.h(1);
                } else {
                    statement.H(1, entity.uid);
                }
                // level and progress have no null branch, unlike the string columns.
                statement.f(2, entity.level);
                statement.f(3, entity.progress);
                if (entity.bubbleId == null) {
                    statement.h(4);
                } else {
                    statement.H(4, entity.bubbleId);
                }

                if (entity.remoteBubbleId == null) {
                    statement.h(5);
                } else {
                    statement.H(5, entity.remoteBubbleId);
                }
                if (entity.imBackground == null) {
                    statement.h(6);
                } else {
                    statement.H(6, entity.imBackground);
                }
                if (entity.callBackground == null) {
                    statement.h(7);
                } else {
                    statement.H(7, entity.callBackground);
                }
            }
        };
    }

    @Override
    public void save(final Intimacy session) {
        androidx.room.util.a_2.c(this.database, false, true, _connection -> {
            insertInTransaction(session, _connection);
            return null;
        });
    }

    @Override
    public Intimacy getById(final String uid) {
        return androidx.room.util.a_2.c(this.database, true, false, _connection -> {
            final String _sql = "SELECT * FROM tb_intimacy WHERE uid = ?";
            final d_2 _stmt = _connection.b1(_sql);
            try {
                int _argIndex = 1;
                if (uid == null) {
                    _stmt.h(_argIndex);
                } else {
                    _stmt.H(_argIndex, uid);
                }
                final int _cursorIndexOfUid = j_2.c(_stmt, "uid");
                final int _cursorIndexOfLevel = j_2.c(_stmt, "level");
                final int _cursorIndexOfProgress = j_2.c(_stmt, "progress");
                final int _cursorIndexOfBubbleId = j_2.c(_stmt, "bubbleId");
                final int _cursorIndexOfRemoteBubbleId = j_2.c(_stmt, "remoteBubbleId");
                final int _cursorIndexOfImBackground = j_2.c(_stmt, "imBackground");
                final int _cursorIndexOfCallBackground = j_2.c(_stmt, "callBackground");
                final Intimacy _result;
                // Builds at most one Intimacy. When this branch is not taken the result is null,
                // so callers must handle null.
                if (_stmt.Z0()) {
                    _result = new Intimacy();
                    if (_stmt.isNull(_cursorIndexOfUid)) {
                        _result.uid = null;
                    } else {
                        _result.uid = _stmt.K0(_cursorIndexOfUid);
                    }
                    // Narrowing long to int wraps: a stored 4294967301 reads back as 5.
                    _result.level = (int) (_stmt.getLong(_cursorIndexOfLevel));
                    _result.progress = (int) (_stmt.getLong(_cursorIndexOfProgress));
                    if (_stmt.isNull(_cursorIndexOfBubbleId)) {
                        _result.bubbleId = null;
                    } else {
                        _result.bubbleId = _stmt.K0(_cursorIndexOfBubbleId);
                    }
                    if (_stmt.isNull(_cursorIndexOfRemoteBubbleId)) {
                        _result.remoteBubbleId = null;
                    } else {
                        _result.remoteBubbleId = _stmt.K0(_cursorIndexOfRemoteBubbleId);
                    }
                    if (_stmt.isNull(_cursorIndexOfImBackground)) {
                        _result.imBackground = null;
                    } else {
                        _result.imBackground = _stmt.K0(_cursorIndexOfImBackground);
                    }
                    if (_stmt.isNull(_cursorIndexOfCallBackground)) {
                        _result.callBackground = null;
                    } else {
                        _result.callBackground = _stmt.K0(_cursorIndexOfCallBackground);
                    }
                } else {
                    _result = null;
                }
                return _result;
            } finally {
                // Closing in finally releases the statement even when reading a column throws.
                _stmt.close();
            }
        });
    }

    /**
     * Returns null only so the lambda in save has a value to return.
     */
    public final Object insertInTransaction(final Intimacy msg,
                                       b_2 _connection) {
        this.insertionAdapter.c(_connection, msg);
        return null;
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
