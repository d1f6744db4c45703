package app.im.db;

import androidx.annotation.NonNull;
import androidx.room.e_2;
import androidx.room.f_2;
import androidx.room.util.a_2;
import androidx.room.util.j_2;
import androidx.room.z_2;

import com.live.honey.module.cloudim.table.TableGroupUser;

import java.util.Collections;
import java.util.List;

import sqlite.d_2;

/**
 * DAO for tb_group_user. Every column, id included, maps to a nullable string field of
 * TableGroupUser.
 */
public final class GroupUserDaoImpl implements GroupUserDao {
    public final z_2 __db;

    public final f_2<TableGroupUser> __insertAdapterOfTableGroupUser;

    public final e_2<TableGroupUser> __updateAdapterOfTableGroupUser;

    public GroupUserDaoImpl(@NonNull z_2 __db) {
        this.__db = __db;
        this.__insertAdapterOfTableGroupUser = new f_2<TableGroupUser>() {
            @Override
            @NonNull
            public String b() {
                // With OR REPLACE, a row that clashes on a unique constraint is deleted and the
                // new row is written in its place, so no constraint error is raised.
                return "INSERT OR REPLACE INTO `tb_group_user` (`id`,`avatar`,`name`,`bubble`) VALUES (?,?,?,?)";
            }

            @Override
            public void a(@NonNull final d_2 statement,
                           final TableGroupUser entity) {
                // Parameters 1 to 4 follow the column order in the SQL above. Reordering one
                // without the other writes values into the wrong columns.
                if (entity.id == null) {
                    statement.h(1);
                } else {
                    statement.H(1, entity.id);
                }
                if (entity.avatar == null) {
                    statement.h(2);
                } else {
                    statement.H(2, entity.avatar);
                }
                if (entity.name == null) {
                    statement.h(3);
                } else {
                    statement.H(3, entity.name);
                }
                if (entity.bubble == null) {
                    statement.h(4);
                } else {
                    statement.H(4, entity.bubble);
                }
            }
        };
        this.__updateAdapterOfTableGroupUser = new e_2<TableGroupUser>() {
            @Override
            @NonNull
            public String b() {
                // OR ABORT makes a constraint clash abort this statement and undo its changes. The
                // id is written back with the same value the WHERE clause matches on.
                return "UPDATE OR ABORT `tb_group_user` SET `id` = ?,`avatar` = ?,`name` = ?,`bubble` = ? WHERE `id` = ?";
            }

            @Override
            public void a(@NonNull final d_2 statement,
                           final TableGroupUser entity) {
                if (entity.id == null) {
                    statement.h(1);
                } else {
                    statement.H(1, entity.id);
                }
                if (entity.avatar == null) {
                    statement.h(2);
                } else {
                    statement.H(2, entity.avatar);
                }
                if (entity.name == null) {
                    statement.h(3);
                } else {
                    statement.H(3, entity.name);
                }
                if (entity.bubble == null) {
                    statement.h(4);
                } else {
                    statement.H(4, entity.bubble);
                }
                // key for the WHERE clause
                if (entity.id == null) {
                    statement.h(5);
                } else {
                    statement.H(5, entity.id);
                }
            }
        };
    }

    @Override
    public TableGroupUser getGroupUser(final String id) {
        final String _sql = "SELECT * FROM tb_group_user WHERE id=?";
        return a_2.c(__db, true, false, _connection -> {
            final d_2 _stmt = _connection.b1(_sql);
            try {
                // A null id can never match a row, so the lookup then returns null.
                if (id == null) {
                    _stmt.h(1);
                } else {
                    _stmt.H(1, id);
                }
                final int _columnIndexOfId = j_2.c(_stmt, "id");
                final int _columnIndexOfAvatar = j_2.c(_stmt, "avatar");
                final int _columnIndexOfName = j_2.c(_stmt, "name");
                final int _columnIndexOfBubble = j_2.c(_stmt, "bubble");
                final TableGroupUser _result;
                // Only the first row is read. Any further matches are ignored, and when no row is
                // read the result is null.
                if (_stmt.Z0()) {
                    _result = new TableGroupUser();
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _result.id = null;
                    } else {
                        _result.id = _stmt.K0(_columnIndexOfId);
                    }
                    if (_stmt.isNull(_columnIndexOfAvatar)) {
                        _result.avatar = null;
                    } else {
                        _result.avatar = _stmt.K0(_columnIndexOfAvatar);
                    }
                    if (_stmt.isNull(_columnIndexOfName)) {
                        _result.name = null;
                    } else {
                        _result.name = _stmt.K0(_columnIndexOfName);
                    }
                    if (_stmt.isNull(_columnIndexOfBubble)) {
                        _result.bubble = null;
                    } else {
                        _result.bubble = _stmt.K0(_columnIndexOfBubble);
                    }
                } else {
                    _result = null;
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public void insert(final TableGroupUser... users) {
        a_2.c(__db, false, true, (_connection) -> {
            GroupUserDaoImpl.this.__updateAdapterOfTableGroupUser.d(_connection, users);
            return null;
        });
    }

    @Override
    public void update(final TableGroupUser... users) {
        a_2.c(__db, false, true, (_connection) -> {
            GroupUserDaoImpl.this.__insertAdapterOfTableGroupUser.d(_connection, users);
            return null;
        });
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // No type converters are needed because every field is a plain string column.
        return Collections.emptyList();
    }
}
