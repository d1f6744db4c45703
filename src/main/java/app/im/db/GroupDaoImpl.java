/*
 * Implements GroupDao with Room's SQLite driver API. Each method runs its work through
 * DBUtil.performBlocking, which blocks the caller until the work finishes. The work prepares a
 * statement, binds its parameters, steps it and closes it in finally, so the statement is released
 * even when reading fails. Rows map to TableGroup by column name. Text goes through bindText and
 * readText, so a null field and SQL NULL map to each other in both directions.
 */
package app.im.db;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.live.honey.module.cloudim.table.TableGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads and writes tb_group rows as TableGroup objects. insertAll replaces a row with the same id.
 */
public final class GroupDaoImpl implements GroupDao {
    private final RoomDatabase __db;

    /**
     * Created once and reused by every insertAll call; it builds the statement and binds one
     * TableGroup per row.
     */
    private final EntityInsertAdapter<TableGroup> __insertAdapterOfTableGroup;

    public GroupDaoImpl(@NonNull RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapterOfTableGroup = new EntityInsertAdapter<TableGroup>() {
            @Override
            @NonNull
            public String createQuery() {
                // OR REPLACE means that a row conflicting with a unique or primary key replaces
                // the old row instead of failing, so inserting a group fetched again refreshes it.
                return "INSERT OR REPLACE INTO `tb_group` (`id`,`name`,`icon`,`masterUid`,`isMute`,`maxUserCount`,`unReadCount`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(@NonNull final SQLiteStatement statement, final TableGroup entity) {
                // Indexes start at 1 and follow the column list in the query; changing the order
                // of either one without the other shifts values into the wrong columns.
                bindText(statement, 1, entity.id);
                bindText(statement, 2, entity.name);
                bindText(statement, 3, entity.icon);
                bindText(statement, 4, entity.masterUid);
                // The int fields widen to long for SQLite's integer binding.
                statement.bindLong(5, entity.isMute);
                statement.bindLong(6, entity.maxUserCount);
                statement.bindLong(7, entity.unReadCount);
            }
        };
    }

    /**
     * SQLiteStatement.bindText takes a non-null String, so a null value is bound as SQL NULL
     * instead.
     */
    private static void bindText(SQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindText(index, value);
        }
    }

    /**
     * Mirrors bindText: SQL NULL is read back as null and is not passed to getText.
     */
    private static String readText(SQLiteStatement statement, int index) {
        return statement.isNull(index) ? null : statement.getText(index);
    }

    @Override
    public TableGroup getGroup(final String id) {
        // These flags ask for a read-only connection without a transaction; the writes below pass
        // false, true so that they run inside a transaction.
        return DBUtil.performBlocking(__db, true, false, _connection -> {
            final SQLiteStatement _stmt = _connection.prepare("SELECT * FROM tb_group WHERE id=?");
            try {
                bindText(_stmt, 1, id);
                // Columns are looked up by name, so SELECT * still works if the column order
                // changes; a missing column throws.
                final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
                final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
                final int _columnIndexOfIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon");
                final int _columnIndexOfMasterUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "masterUid");
                final int _columnIndexOfIsMute = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isMute");
                final int _columnIndexOfMaxUserCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "maxUserCount");
                final int _columnIndexOfUnReadCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unReadCount");
                // No matching row gives null; if more than one row matched, only the first would
                // be read.
                if (!_stmt.step()) {
                    return null;
                }
                final TableGroup _result = new TableGroup();
                _result.id = readText(_stmt, _columnIndexOfId);
                _result.name = readText(_stmt, _columnIndexOfName);
                _result.icon = readText(_stmt, _columnIndexOfIcon);
                _result.masterUid = readText(_stmt, _columnIndexOfMasterUid);
                // These are narrowing casts, so a stored value outside the int range would wrap.
                _result.isMute = (int) _stmt.getLong(_columnIndexOfIsMute);
                _result.maxUserCount = (int) _stmt.getLong(_columnIndexOfMaxUserCount);
                _result.unReadCount = (int) _stmt.getLong(_columnIndexOfUnReadCount);
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public void insertAll(final TableGroup... groups) {
        DBUtil.performBlocking(__db, false, true, _connection -> {
            __insertAdapterOfTableGroup.insert(_connection, groups);
            return null;
        });
    }

    @Override
    public List<String> getIdsWithoutMessages() {
        return DBUtil.performBlocking(__db, true, false, _connection -> {
            // Example: with groups a and b, and a tb_message row only for a, the result is just b.
            final SQLiteStatement _stmt = _connection.prepare("SELECT id FROM tb_group WHERE id NOT IN (SELECT userID FROM tb_message)");
            try {
                final List<String> _result = new ArrayList<String>();
                while (_stmt.step()) {
                    // Column 0 is id, the only column selected; a null id comes back as null.
                    _result.add(readText(_stmt, 0));
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public void clearUnread(final String id) {
        // An id that matches no row changes nothing and raises no error.
        execute("UPDATE tb_group SET unReadCount=0 WHERE id=?", id);
    }

    @Override
    public void updateInfo(final String id, final String icon, final String name) {
        DBUtil.performBlocking(__db, false, true, _connection -> {
            final SQLiteStatement _stmt = _connection.prepare("UPDATE tb_group SET icon=?, name=? WHERE id=?");
            try {
                bindText(_stmt, 1, icon);
                bindText(_stmt, 2, name);
                bindText(_stmt, 3, id);
                _stmt.step();
                return null;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public void setMute(final String id, final int isMute) {
        DBUtil.performBlocking(__db, false, true, _connection -> {
            final SQLiteStatement _stmt = _connection.prepare("UPDATE tb_group SET isMute=? WHERE id=?");
            try {
                _stmt.bindLong(1, isMute);
                bindText(_stmt, 2, id);
                _stmt.step();
                return null;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public void deleteById(final String id) {
        execute("DELETE FROM tb_group WHERE id=?", id);
    }

    /**
     * Shared by the writes that take one parameter: it binds id at index 1, steps once and closes
     * the statement whatever happens.
     */
    private void execute(final String sql, final String id) {
        DBUtil.performBlocking(__db, false, true, _connection -> {
            final SQLiteStatement _stmt = _connection.prepare(sql);
            try {
                bindText(_stmt, 1, id);
                _stmt.step();
                return null;
            } finally {
                _stmt.close();
            }
        });
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // Empty, because every column maps to a String or an int and needs no type converter.
        return Collections.emptyList();
    }
}
