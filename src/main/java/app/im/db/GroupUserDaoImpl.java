/*
 * Reads and writes rows of the tb_group_user table, where each row holds four text columns: id,
 * avatar, name and bubble. Each overriding method runs its SQL inside DBUtil.performBlocking,
 * which hands the lambda a connection and blocks the caller until it returns. The lookup passes
 * the read-only flag, while insert, update and delete pass the transaction flag. Inserts and
 * updates go through two adapters built once in the constructor, while deletion prepares its own
 * statement; lookup and deletion both match on id.
 */
package app.im.db;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.RoomDatabase;

import com.live.honey.module.cloudim.table.TableGroupUser;

import java.util.Collections;
import java.util.List;

import androidx.sqlite.SQLiteStatement;

public final class GroupUserDaoImpl implements GroupUserDao {
    public final RoomDatabase __db;

    /**
     * Built once and reused by every insert call; INSERT OR REPLACE makes a row that hits a
     * uniqueness conflict replace the stored row instead of failing.
     */
    public final EntityInsertAdapter<TableGroupUser> __insertAdapterOfTableGroupUser;

    public final EntityDeleteOrUpdateAdapter<TableGroupUser> __updateAdapterOfTableGroupUser;

    public GroupUserDaoImpl(@NonNull RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapterOfTableGroupUser = new EntityInsertAdapter<TableGroupUser>() {
            @Override
            @NonNull
            public String createQuery() {
                // The column order fixes the bind indices (id 1, avatar 2, name 3, bubble 4), and
                // the bind method below must follow it.
                return "INSERT OR REPLACE INTO `tb_group_user` (`id`,`avatar`,`name`,`bubble`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(@NonNull final SQLiteStatement statement,
                           final TableGroupUser entity) {
                // A null field is bound as SQL NULL, so a partly filled entity still inserts.
                if (entity.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.id);
                }
                if (entity.avatar == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.avatar);
                }
                if (entity.name == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.name);
                }
                if (entity.bubble == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.bubble);
                }
            }
        };
        this.__updateAdapterOfTableGroupUser = new EntityDeleteOrUpdateAdapter<TableGroupUser>() {
            @Override
            @NonNull
            public String createQuery() {
                // Five placeholders: the four new values, then the entity's id again for the WHERE
                // match. The id column is therefore written back with the value it was found by
                // and never changes through this path; OR ABORT stops the statement on a
                // constraint conflict.
                return "UPDATE OR ABORT `tb_group_user` SET `id` = ?,`avatar` = ?,`name` = ?,`bubble` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(@NonNull final SQLiteStatement statement,
                           final TableGroupUser entity) {
                if (entity.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.id);
                }
                if (entity.avatar == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.avatar);
                }
                if (entity.name == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.name);
                }
                if (entity.bubble == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.bubble);
                }
                // key for the WHERE clause
                if (entity.id == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.id);
                }
            }
        };
    }

    @Override
    public TableGroupUser getGroupUser(final String id) {
        final String _sql = "SELECT * FROM tb_group_user WHERE id=?";
        // Flags: read-only, no transaction; the lambda's return value becomes the method's result.
        return DBUtil.performBlocking(__db, true, false, _connection -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                // A null id binds NULL, and id=NULL is never true in SQL, so getGroupUser(null)
                // returns null.
                if (id == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindText(1, id);
                }
                // SELECT * gives no fixed column order, so each index is looked up by name; a
                // missing column throws.
                final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
                final int _columnIndexOfAvatar = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "avatar");
                final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
                final int _columnIndexOfBubble = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bubble");
                final TableGroupUser _result;
                // Only the first matching row is mapped; when step() finds no row the result is
                // null, not an empty object.
                if (_stmt.step()) {
                    _result = new TableGroupUser();
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _result.id = null;
                    } else {
                        _result.id = _stmt.getText(_columnIndexOfId);
                    }
                    if (_stmt.isNull(_columnIndexOfAvatar)) {
                        _result.avatar = null;
                    } else {
                        _result.avatar = _stmt.getText(_columnIndexOfAvatar);
                    }
                    if (_stmt.isNull(_columnIndexOfName)) {
                        _result.name = null;
                    } else {
                        _result.name = _stmt.getText(_columnIndexOfName);
                    }
                    if (_stmt.isNull(_columnIndexOfBubble)) {
                        _result.bubble = null;
                    } else {
                        _result.bubble = _stmt.getText(_columnIndexOfBubble);
                    }
                } else {
                    _result = null;
                }
                return _result;
            } finally {
                // Closed in finally, so the statement is released even if binding or reading
                // throws.
                _stmt.close();
            }
        });
    }

    @Override
    public void insert(final TableGroupUser... users) {
        // Runs in one transaction, so all given users are written together; an empty array writes
        // nothing.
        DBUtil.performBlocking(__db, false, true, (_connection) -> {
            GroupUserDaoImpl.this.__insertAdapterOfTableGroupUser.insert(_connection, users);
            return null;
        });
    }

    @Override
    public void update(final TableGroupUser... users) {
        DBUtil.performBlocking(__db, false, true, (_connection) -> {
            // handleMultiple binds and runs the UPDATE once per user; a user whose id matches no
            // row changes nothing.
            GroupUserDaoImpl.this.__updateAdapterOfTableGroupUser.handleMultiple(_connection, users);
            return null;
        });
    }

    @Override
    public void deleteAll(final TableGroupUser... users) {
        DBUtil.performBlocking(__db, false, true, (_connection) -> {
            // One statement is prepared for all users; reset() after each step lets it run again
            // with the next id bound.
            final SQLiteStatement _stmt = _connection.prepare("DELETE FROM `tb_group_user` WHERE `id` = ?");
            try {
                for (TableGroupUser user : users) {
                    // A null id binds NULL, which matches no row, so such a user deletes nothing.
                    if (user.id == null) {
                        _stmt.bindNull(1);
                    } else {
                        _stmt.bindText(1, user.id);
                    }
                    _stmt.step();
                    _stmt.reset();
                }
                return null;
            } finally {
                _stmt.close();
            }
        });
    }

    /**
     * Empty because every column maps to a plain String field.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
