package app.im.db;

import androidx.annotation.NonNull;
import androidx.room.util.j_2;
import androidx.room.z_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sqlite.d_2;

import sqlite.b_2;

import app.emotion.ChatEmotion;

/**
 * Stores ChatEmotion rows in tb_chat_emotion. insert overwrites a row with a conflicting key
 * because of INSERT OR REPLACE, replacing every column including time.
 */
public final class EmotionDaoImpl implements EmotionDao {
    public final z_2 database;

    public final androidx.room.f_2<ChatEmotion> insertionAdapter;

    public EmotionDaoImpl(@NonNull final z_2 __db) {
        this.database = __db;
        this.insertionAdapter = new androidx.room.f_2<ChatEmotion>() {
            @Override
            @NonNull
            public String b() {
                // The eleven placeholders are bound by position in this column order. a() must
                // follow it whenever columns change.
                return "INSERT OR REPLACE INTO `tb_chat_emotion` (`id`,`time`,`scene`,`name`,`icon`,`body`,`type`,`showTime`,`resultShowTime`,`tagUrl`,`authKey`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void a(@NonNull final d_2 statement,
                                 final ChatEmotion entity) {
                if (entity.id == null) {
                    statement.h(1);
                } else {
                    statement.H(1, entity.id);
                }
                // time, showTime and resultShowTime have no null branch, while the other columns
                // do.
                statement.f(2, entity.time);
                if (entity.scene == null) {
                    statement.h(3);
                } else {
                    statement.H(3, entity.scene);
                }
                if (entity.name == null) {
                    statement.h(4);
                } else {
                    statement.H(4, entity.name);
                }
                if (entity.icon == null) {
                    statement.h(5);
                } else {
                    statement.H(5, entity.icon);
                }
                if (entity.body == null) {
                    statement.h(6);
                } else {
                    statement.H(6, entity.body);
                }
                if (entity.type == null) {
                    statement.h(7);
                } else {
                    statement.H(7, entity.type);
                }
                statement.f(8, entity.showTime);
                statement.f(9, entity.resultShowTime);
                if (entity.tagUrl == null) {
                    statement.h(10);
                } else {
                    statement.H(10, entity.tagUrl);
                }
                if (entity.authKey == null) {
                    statement.h(11);
                } else {
                    statement.H(11, entity.authKey);
                }
            }
        };
    }

    @Override
    public void deleteById(final String id) {
        androidx.room.util.a_2.c(this.database, false, true, _connection -> {
            final String _sql = "DELETE FROM tb_chat_emotion WHERE id = ?";
            final d_2 _stmt = _connection.b1(_sql);
            try {
                int _argIndex = 1;
                if (id == null) {
                    _stmt.h(_argIndex);
                } else {
                    _stmt.H(_argIndex, id);
                }
                _stmt.Z0();
                return null;
            } finally {
                // Closed in finally so the statement is released even if the delete throws.
                _stmt.close();
            }
        });
    }

    @Override
    public void updateTime(final String id, final Long time) {
        androidx.room.util.a_2.c(this.database, false, true, _connection -> {
            // Placeholders are filled by position: time is 1 and id is 2. This follows the order
            // in the SQL, not the parameter order.
            final String _sql = "UPDATE tb_chat_emotion SET time=? WHERE id=? ";
            final d_2 _stmt = _connection.b1(_sql);
            try {
                int _argIndex = 1;
                // time is a Long, so null is handled as a separate case from a value.
                if (time == null) {
                    _stmt.h(_argIndex);
                } else {
                    _stmt.f(_argIndex, time);
                }
                _argIndex = 2;
                if (id == null) {
                    _stmt.h(_argIndex);
                } else {
                    _stmt.H(_argIndex, id);
                }
                _stmt.Z0();
                return null;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public void insert(final ChatEmotion data) {
        androidx.room.util.a_2.c(this.database, false, true, _connection -> {
            insertInTransaction(data, _connection);
            return null;
        });
    }

    @Override
    public List<ChatEmotion> findByScene(final String scene) {
        return androidx.room.util.a_2.c(this.database, true, true, _connection -> {
            // The result holds only rows whose scene matches the argument.
            final String _sql = "SELECT * FROM tb_chat_emotion WHERE scene = ?";
            final d_2 _stmt = _connection.b1(_sql);
            try {
                int _argIndex = 1;
                if (scene == null) {
                    _stmt.h(_argIndex);
                } else {
                    _stmt.H(_argIndex, scene);
                }
                // Each column index is computed once before the loop and reused for every row.
                final int _cursorIndexOfId = j_2.c(_stmt, "id");
                final int _cursorIndexOfTime = j_2.c(_stmt, "time");
                final int _cursorIndexOfScene = j_2.c(_stmt, "scene");
                final int _cursorIndexOfName = j_2.c(_stmt, "name");
                final int _cursorIndexOfIcon = j_2.c(_stmt, "icon");
                final int _cursorIndexOfBody = j_2.c(_stmt, "body");
                final int _cursorIndexOfType = j_2.c(_stmt, "type");
                final int _cursorIndexOfShowTime = j_2.c(_stmt, "showTime");
                final int _cursorIndexOfResultShowTime = j_2.c(_stmt, "resultShowTime");
                final int _cursorIndexOfTagUrl = j_2.c(_stmt, "tagUrl");
                final int _cursorIndexOfAuthKey = j_2.c(_stmt, "authKey");
                final List<ChatEmotion> _result;
                _result = new ArrayList<ChatEmotion>();
                // Collects every matching row. No match yields an empty list, never null.
                while (_stmt.Z0()) {
                    final ChatEmotion _item;
                    _item = new ChatEmotion();
                    if (_stmt.isNull(_cursorIndexOfId)) {
                        _item.id = null;
                    } else {
                        _item.id = _stmt.K0(_cursorIndexOfId);
                    }
                    _item.time = _stmt.getLong(_cursorIndexOfTime);
                    if (_stmt.isNull(_cursorIndexOfScene)) {
                        _item.scene = null;
                    } else {
                        _item.scene = _stmt.K0(_cursorIndexOfScene);
                    }
                    if (_stmt.isNull(_cursorIndexOfName)) {
                        _item.name = null;
                    } else {
                        _item.name = _stmt.K0(_cursorIndexOfName);
                    }
                    if (_stmt.isNull(_cursorIndexOfIcon)) {
                        _item.icon = null;
                    } else {
                        _item.icon = _stmt.K0(_cursorIndexOfIcon);
                    }
                    if (_stmt.isNull(_cursorIndexOfBody)) {
                        _item.body = null;
                    } else {
                        _item.body = _stmt.K0(_cursorIndexOfBody);
                    }
                    if (_stmt.isNull(_cursorIndexOfType)) {
                        _item.type = null;
                    } else {
                        _item.type = _stmt.K0(_cursorIndexOfType);
                    }
                    // showTime and resultShowTime are narrowed to int while time stays long. A
                    // stored value above 2147483647 wraps to a negative number.
                    _item.showTime = (int) (_stmt.getLong(_cursorIndexOfShowTime));
                    _item.resultShowTime = (int) (_stmt.getLong(_cursorIndexOfResultShowTime));
                    if (_stmt.isNull(_cursorIndexOfTagUrl)) {
                        _item.tagUrl = null;
                    } else {
                        _item.tagUrl = _stmt.K0(_cursorIndexOfTagUrl);
                    }
                    if (_stmt.isNull(_cursorIndexOfAuthKey)) {
                        _item.authKey = null;
                    } else {
                        _item.authKey = _stmt.K0(_cursorIndexOfAuthKey);
                    }
                    _result.add(_item);
                }
                return _result;
            } finally {
                // Closing in finally releases the statement even when reading a row throws.
                _stmt.close();
            }
        });
    }

    /**
     * Returns null only so the lambda in insert has a value to return.
     */
    public final Object insertInTransaction(final ChatEmotion data,
                                       b_2 _connection) {
        this.insertionAdapter.c(_connection, data);
        return null;
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
