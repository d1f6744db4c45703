/*
 * Maps tb_user rows to ChatSessionInfo objects through Room's connection API. Every method runs
 * its SQL inside DBUtil.performBlocking: reads pass isReadOnly true with no transaction, and
 * writes pass false and run in a transaction. Single-number reads share queryInt, and the writes
 * that take one int and an id share update. bindText and readText convert between null Java
 * strings and SQL NULL in both directions. Apart from the database, the only state is the insert
 * adapter, which the constructor builds once.
 */
package app.im.db;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.emotion.ChatSessionInfo;

/**
 * Reads and writes tb_user rows as ChatSessionInfo objects, one row per chat partner. insertAll
 * replaces a row with the same userID.
 */
public final class UserDaoImpl implements UserDao {
    private final RoomDatabase __db;

    /**
     * Built once in the constructor and reused by every insertAll call, so the INSERT text is not
     * rebuilt for each call.
     */
    private final EntityInsertAdapter<ChatSessionInfo> __insertAdapterOfChatSessionInfo;

    public UserDaoImpl(@NonNull RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapterOfChatSessionInfo = new EntityInsertAdapter<ChatSessionInfo>() {
            @Override
            @NonNull
            public String createQuery() {
                // The column order here sets bind indexes 1 to 15 in bind below. A new column must
                // be added here, in bind and in findById. A row whose userID already exists is
                // deleted and written again in full.
                return "INSERT OR REPLACE INTO `tb_user` (`userID`,`avatar`,`nickName`,`sign`,`remark`,`unreadCount`,`avatarBorder`,`dynamicAvatarBorder`,`relation`,`server_relation`,`userIdentity`,`identify`,`taskStatus`,`taskIcon`,`bubble`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(@NonNull final SQLiteStatement statement, final ChatSessionInfo entity) {
                // Text fields go through bindText so that a null field is stored as SQL NULL. Int
                // fields are bound directly as longs, which widens them without loss.
                bindText(statement, 1, entity.userID);
                bindText(statement, 2, entity.avatar);
                bindText(statement, 3, entity.nickName);
                bindText(statement, 4, entity.sign);
                bindText(statement, 5, entity.remark);
                statement.bindLong(6, entity.unreadCount);
                bindText(statement, 7, entity.avatarBorder);
                bindText(statement, 8, entity.dynamicAvatarBorder);
                statement.bindLong(9, entity.relation);
                statement.bindLong(10, entity.serverRelation);
                statement.bindLong(11, entity.userIdentity);
                statement.bindLong(12, entity.identify);
                statement.bindLong(13, entity.taskStatus);
                bindText(statement, 14, entity.taskIcon);
                bindText(statement, 15, entity.bubble);
            }
        };
    }

    /**
     * Sends a null value to bindNull instead of passing null to bindText, whose String parameter
     * is declared non-null.
     */
    private static void bindText(SQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindText(index, value);
        }
    }

    /**
     * Checks isNull first so that a NULL column comes back as Java null and not as whatever
     * getText returns for NULL.
     */
    private static String readText(SQLiteStatement statement, int index) {
        return statement.isNull(index) ? null : statement.getText(index);
    }

    @Override
    public void insertAll(final ChatSessionInfo... info) {
        // Arguments false, true mean a write inside a transaction. If one entity in the array
        // fails, the exception rolls back the whole batch.
        DBUtil.performBlocking(__db, false, true, _connection -> {
            __insertAdapterOfChatSessionInfo.insert(_connection, info);
            return null;
        });
    }

    @Override
    public ChatSessionInfo findById(final String userId) {
        return DBUtil.performBlocking(__db, true, false, _connection -> {
            // SELECT * is read by column name through getColumnIndexOrThrow. The table's column
            // order therefore does not matter, but a missing column throws.
            final SQLiteStatement _stmt = _connection.prepare("SELECT * FROM tb_user WHERE userID=?");
            try {
                bindText(_stmt, 1, userId);
                // An unknown id gives null. Only the first matching row is read.
                if (!_stmt.step()) {
                    return null;
                }
                final ChatSessionInfo _result = new ChatSessionInfo();
                _result.userID = readText(_stmt, SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userID"));
                _result.avatar = readText(_stmt, SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "avatar"));
                _result.nickName = readText(_stmt, SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nickName"));
                _result.sign = readText(_stmt, SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign"));
                _result.remark = readText(_stmt, SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remark"));
                // getLong returns 0 for a NULL column in SQLite, so a NULL count reads as 0 before
                // it is narrowed to int.
                _result.unreadCount = (int) _stmt.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unreadCount"));
                _result.avatarBorder = readText(_stmt, SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "avatarBorder"));
                _result.dynamicAvatarBorder = readText(_stmt, SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dynamicAvatarBorder"));
                _result.relation = (int) _stmt.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relation"));
                _result.serverRelation = (int) _stmt.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_relation"));
                _result.userIdentity = (int) _stmt.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userIdentity"));
                _result.identify = (int) _stmt.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "identify"));
                _result.taskStatus = (int) _stmt.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskStatus"));
                _result.taskIcon = readText(_stmt, SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskIcon"));
                _result.bubble = readText(_stmt, SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bubble"));
                return _result;
            } finally {
                // Runs even when a column lookup throws, so the prepared statement is always
                // closed before the connection is released.
                _stmt.close();
            }
        });
    }

    @Override
    public int getUnreadCount(final String userId) {
        // Delegates to queryInt, so an unknown user gives 0, the same as a row with no unread
        // messages.
        return queryInt("SELECT unreadCount FROM tb_user WHERE userID=?", userId);
    }

    @Override
    public String getTitle(final String userId) {
        return DBUtil.performBlocking(__db, true, false, _connection -> {
            final SQLiteStatement _stmt = _connection.prepare("SELECT nickName FROM tb_user WHERE userID=?");
            try {
                bindText(_stmt, 1, userId);
                // Column 0 is nickName, the only column selected. A missing row and a NULL
                // nickName both give null.
                return _stmt.step() ? readText(_stmt, 0) : null;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public int getTotalUnread() {
        // SUM over zero rows gives NULL, and IFNULL turns that into 0. For example, counts 2, 0
        // and 5 give 7, and an empty table gives 0.
        return queryInt("SELECT IFNULL(SUM(unreadCount), 0) FROM tb_user", null);
    }

    @Override
    public void updateUnread(final String userId, final int count) {
        // Sets the count to an absolute value. A user with no row is not created, because the
        // UPDATE matches nothing.
        update("UPDATE tb_user SET unreadCount=? WHERE userID=?", count, userId);
    }

    @Override
    public void updateCount(final String userId, final int count) {
        // Adds to the stored count in SQL, so no read is needed first. A stored 3 with count 2
        // becomes 5, and a negative count subtracts.
        update("UPDATE tb_user SET unreadCount=unreadCount+? WHERE userID=?", count, userId);
    }

    @Override
    public void updateTitle(final String userId, final String title) {
        // The title is bound through bindText, so a null title sets nickName to NULL. An unknown
        // id changes nothing.
        DBUtil.performBlocking(__db, false, true, _connection -> {
            final SQLiteStatement _stmt = _connection.prepare("UPDATE tb_user SET nickName=? WHERE userID=?");
            try {
                bindText(_stmt, 1, title);
                bindText(_stmt, 2, userId);
                _stmt.step();
                return null;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public void markRead(final String userId) {
        // Binds 0 as parameter 1. The row stays in place, and only deleteById removes it.
        update("UPDATE tb_user SET unreadCount=? WHERE userID=?", 0, userId);
    }

    @Override
    public void clearById(final String userId) {
        // Runs the same statement as markRead: it resets this user's unread count to 0 and leaves
        // the rest of the row unchanged.
        update("UPDATE tb_user SET unreadCount=? WHERE userID=?", 0, userId);
    }

    @Override
    public List<String> getAllIds() {
        // The query has no ORDER BY, so ids come back in whatever order SQLite returns them. An
        // empty table gives an empty list, never null.
        return DBUtil.performBlocking(__db, true, false, _connection -> {
            final SQLiteStatement _stmt = _connection.prepare("SELECT userID FROM tb_user");
            try {
                final List<String> _result = new ArrayList<String>();
                while (_stmt.step()) {
                    _result.add(readText(_stmt, 0));
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    /**
     * The number of chat partners with unread messages.
     */
    @Override
    public int countAll() {
        // The condition is unreadCount>0, so rows with a count of 0 or below are not counted.
        return queryInt("SELECT COUNT(*) FROM tb_user WHERE unreadCount>0", null);
    }

    @Override
    public void clearAll() {
        DBUtil.performBlocking(__db, false, true, _connection -> {
            // The statement has no WHERE clause, so every row's count is reset in one statement.
            // The rows themselves are kept.
            final SQLiteStatement _stmt = _connection.prepare("UPDATE tb_user SET unreadCount=0");
            try {
                _stmt.step();
                return null;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public int getPosition(final String userId) {
        // Reads the relation column through queryInt, so an unknown user gives 0.
        return queryInt("SELECT relation FROM tb_user WHERE userID=?", userId);
    }

    @Override
    public int getTotalCount() {
        // Counts every row, whatever its unread count.
        return queryInt("SELECT COUNT(*) FROM tb_user", null);
    }

    @Override
    public void deleteById(final String userId) {
        DBUtil.performBlocking(__db, false, true, _connection -> {
            // Removes the whole row. A later findById for this id returns null until insertAll
            // writes it again.
            final SQLiteStatement _stmt = _connection.prepare("DELETE FROM tb_user WHERE userID=?");
            try {
                bindText(_stmt, 1, userId);
                _stmt.step();
                return null;
            } finally {
                _stmt.close();
            }
        });
    }

    /**
     * Runs a one-number query; a missing row gives 0.
     */
    private int queryInt(final String sql, final String userId) {
        // A null userId means the SQL has no placeholder. getTotalUnread, countAll and
        // getTotalCount call it that way. The result is always read from column 0.
        return DBUtil.performBlocking(__db, true, false, _connection -> {
            final SQLiteStatement _stmt = _connection.prepare(sql);
            try {
                if (userId != null) {
                    _stmt.bindText(1, userId);
                }
                // The long is narrowed to int, which holds every count these queries return as
                // long as it stays within int range.
                return _stmt.step() ? (int) _stmt.getLong(0) : 0;
            } finally {
                _stmt.close();
            }
        });
    }

    private void update(final String sql, final int value, final String userId) {
        // The value is always placeholder 1 and the id placeholder 2, so the SQL must be written
        // as SET ...=? WHERE userID=?. For example, updateCount("a", 2) binds 2, then "a".
        DBUtil.performBlocking(__db, false, true, _connection -> {
            final SQLiteStatement _stmt = _connection.prepare(sql);
            try {
                _stmt.bindLong(1, value);
                bindText(_stmt, 2, userId);
                _stmt.step();
                return null;
            } finally {
                _stmt.close();
            }
        });
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // Returns an empty list because every column maps directly to a String or an int field, so
        // no type converter is needed.
        return Collections.emptyList();
    }
}
