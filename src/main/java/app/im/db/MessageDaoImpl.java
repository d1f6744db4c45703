/*
 * Provides the message-table data access on top of Room. Every public method gets a connection
 * through DBUtil.performBlocking on the shared RoomDatabase, prepares one SQL statement, binds its
 * arguments, steps it and closes it in a finally block. Writes run on a writable connection inside
 * a transaction, while counts, page queries and lookups ask for a read-only connection. Rows of
 * tb_message are copied field by field into ChatInfo for lists, or into MessageEntity or ChatInfo
 * for single lookups by userID. Each COUNT method shares its WHERE clause with exactly one page
 * method, so it gives the total size of the row set that page method slices by time descending.
 */
package app.im.db;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.emotion.ChatInfo;
import app.emotion.MessageEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageDaoImpl extends AppDatabase {
    // Shared database handle; every method below passes it to DBUtil.performBlocking, which opens
    // the connection the lambda receives.
    public final RoomDatabase database;

    // Insert adapter used by insertMessagesOn; its bind method must fill the nine placeholders in
    // exactly the column order listed in its createQuery string.
    public final EntityInsertAdapter<MessageEntity> insertAdapter;

    // Delete adapter keyed on userID alone; it binds only placeholder 1, so every other field of
    // the entity passed in is ignored.
    public final EntityDeleteOrUpdateAdapter<MessageEntity> deleteAdapter;

    // Update adapter that rewrites every column of the row whose userID equals the entity's own
    // userID, so it binds ten placeholders with userID used twice.
    public final EntityDeleteOrUpdateAdapter<MessageEntity> updateAdapter;

    // Builds the three adapters once; they keep no per-call state and are reused on whatever
    // connection each call supplies.
    public MessageDaoImpl(@NonNull final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertAdapter<MessageEntity>() {
            @Override
            @NonNull
            public String createQuery() {
                // INSERT OR REPLACE means that when the new row clashes with an existing row on a
                // unique or primary key constraint, SQLite deletes the old row and writes this
                // one, so re-inserting a message for an existing key overwrites it instead of
                // failing.
                return "INSERT OR REPLACE INTO `tb_message` (`userID`,`content`,`time`,`showType`,`showRed`,`chatType`,`name`,`icon`,`relation`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(@NonNull final SQLiteStatement statement,
                    final MessageEntity entity) {
                // String fields may be null and are then bound as SQL NULL; bindText is only
                // reached for non-null values. Placeholder numbers start at 1, not 0.
                if (entity.userID == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.userID);
                }
                if (entity.content == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.content);
                }
                // time is a long, and showType and showRed are ints widened to long, so these
                // three are bound as integers and never as NULL.
                statement.bindLong(3, entity.time);
                statement.bindLong(4, entity.showType);
                statement.bindLong(5, entity.showRed);
                if (entity.chatType == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity.chatType);
                }
                if (entity.name == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, entity.name);
                }
                if (entity.icon == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, entity.icon);
                }
                // relation is bound as an integer, so for rows written through this adapter the
                // relation=1 and relation<>1 filters in the queries below always compare against a
                // number.
                statement.bindLong(9, entity.relation);
            }
        };
        this.deleteAdapter = new EntityDeleteOrUpdateAdapter<MessageEntity>() {
            @Override
            @NonNull
            public String createQuery() {
                // Deletes by userID only; with a null userID the comparison userID = NULL is never
                // true in SQL, so no row is removed.
                return "DELETE FROM `tb_message` WHERE `userID` = ?";
            }

            @Override
            public void bind(@NonNull final SQLiteStatement statement,
                    final MessageEntity entity) {
                if (entity.userID == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.userID);
                }
            }
        };
        this.updateAdapter = new EntityDeleteOrUpdateAdapter<MessageEntity>() {
            @Override
            @NonNull
            public String createQuery() {
                // UPDATE OR ABORT stops the statement and undoes its changes if a constraint is
                // violated; because SET userID and WHERE userID both receive the entity's userID,
                // the key itself never changes through this adapter.
                return "UPDATE OR ABORT `tb_message` SET `userID` = ?,`content` = ?,`time` = ?,`showType` = ?,`showRed` = ?,`chatType` = ?,`name` = ?,`icon` = ?,`relation` = ? WHERE `userID` = ?";
            }

            @Override
            public void bind(@NonNull final SQLiteStatement statement,
                    final MessageEntity entity) {
                // Placeholders 1 to 9 follow the SET list in the same order the insert adapter
                // uses for its column list.
                if (entity.userID == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.userID);
                }
                if (entity.content == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.content);
                }
                statement.bindLong(3, entity.time);
                statement.bindLong(4, entity.showType);
                statement.bindLong(5, entity.showRed);
                if (entity.chatType == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity.chatType);
                }
                if (entity.name == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, entity.name);
                }
                if (entity.icon == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, entity.icon);
                }
                statement.bindLong(9, entity.relation);
                // Placeholder 10 is the WHERE key that picks the row to rewrite; a null userID
                // matches no row, so nothing is updated.
                if (entity.userID == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindText(10, entity.userID);
                }
            }
        };
    }

    // Returns an empty list because every column maps to String, long or int, none of which needs
    // a type converter.
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    // Runs the batch insert on a connection that performBlocking has already opened; it returns
    // null only because the block handed to performBlocking must produce a value.
    public final Object insertMessagesOn(final MessageEntity[] messages,
            final SQLiteConnection connection) {
        // The adapter binds and steps its insert statement once for each array element in order;
        // an empty array writes nothing.
        insertAdapter.insert(connection, messages);
        return null;
    }

    // Removes the tb_message rows whose userID equals the argument, using its own statement rather
    // than deleteAdapter.
    @Override
    public void deleteById(final String userID) {
        // The second and third arguments ask for a writable connection inside a transaction, so
        // the delete commits as one unit.
        DBUtil.performBlocking(database, false, true, db -> {
            // A null userID is bound as NULL and, since NULL never equals anything in SQL, deletes
            // nothing.
            final SQLiteStatement statement = db.prepare("DELETE FROM tb_message WHERE userID=?;");
            try {
                if (userID == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, userID);
                }
                // One step runs the DELETE; its result is not checked, so deleting a userID with
                // no row passes silently.
                statement.step();
            } finally {
                // Closing in finally releases the statement even when binding or stepping throws;
                // every method below follows the same pattern.
                statement.close();
            }
            return null;
        });
    }

    // Counts tb_message rows with showType 2 and chatType '1' whose relation is not 1, that have a
    // matching tb_user row with server_relation 3, and whose userID is neither '10000' nor
    // 'INFORM_10000'; getFriendMessagesPage pages exactly this set.
    @Override
    public int count() {
        // Arguments ask for a read-only connection and no transaction, the same as the other count
        // methods.
        return DBUtil.performBlocking(database, true, false, _connection -> {
            final SQLiteStatement _stmt = _connection.prepare("SELECT COUNT(*) FROM tb_message INNER JOIN tb_user ON tb_message.userID = tb_user.userID WHERE tb_message.showType=2 AND tb_message.chatType='1' AND tb_message.relation<>1 AND tb_user.server_relation=3 AND tb_message.userID<>'10000' AND tb_message.userID<>'INFORM_10000';");
            try {
                final int _result;
                // COUNT(*) without GROUP BY yields exactly one row, so the 0 fallback only covers
                // a statement that returns nothing; the 64-bit count is narrowed to int.
                if (_stmt.step()) {
                    _result = (int) (_stmt.getLong(0));
                } else {
                    _result = 0;
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    // Same join and filters as count() except that rows with relation 1 are kept;
    // getFriendMessagesPageAll pages this set.
    @Override
    public int size() {
        // Same read-only, no-transaction setup and one-row COUNT handling as count().
        return DBUtil.performBlocking(database, true, false, _connection -> {
            final SQLiteStatement _stmt = _connection.prepare("SELECT COUNT(*) FROM tb_message INNER JOIN tb_user ON tb_message.userID = tb_user.userID WHERE tb_message.showType=2 AND tb_message.chatType='1' AND tb_user.server_relation=3 AND tb_message.userID<>'10000' AND tb_message.userID<>'INFORM_10000';");
            try {
                final int _result;
                if (_stmt.step()) {
                    _result = (int) (_stmt.getLong(0));
                } else {
                    _result = 0;
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    // Returns one page of the set counted by count(), as ChatInfo objects ordered by time
    // descending; an empty list means the offset lies past the last matching row.
    @Override
    public List<ChatInfo> getFriendMessagesPage(final int page, final int pageSize) {
        // Read-only connection inside a transaction, unlike the count methods, which run without
        // one.
        return DBUtil.performBlocking(database, true, true, _connection -> {
            // SELECT tb_message.* keeps only message columns in the result, so the name lookups
            // below find tb_message's userID and not tb_user's. In SQLite, LIMIT x, y skips x rows
            // then returns at most y, so the offset is page times 15 whatever pageSize is: page 0
            // with pageSize 15 gives rows 1 to 15, page 2 with pageSize 15 skips 30 and gives rows
            // 31 to 45, and page 1 with pageSize 20 gives rows 16 to 35.
            final String _sql = "SELECT tb_message.* FROM tb_message INNER JOIN tb_user ON tb_message.userID = tb_user.userID WHERE tb_message.showType=2 AND tb_message.chatType='1' AND tb_message.relation<>1 AND tb_user.server_relation=3 AND tb_message.userID<>'10000' AND tb_message.userID<>'INFORM_10000' ORDER BY tb_message.time DESC LIMIT (? * 15), ?;";
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                // page fills the offset placeholder and pageSize the row limit; a pageSize of 0
                // returns an empty list.
                _stmt.bindLong(_argIndex, page);
                _argIndex = 2;
                _stmt.bindLong(_argIndex, pageSize);
                // Column positions are resolved by name once before the loop, so the mapping does
                // not depend on the table's column order; a missing column throws instead of
                // reading the wrong field.
                final int _cursorIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userID");
                final int _cursorIndexOfContent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content");
                final int _cursorIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
                final int _cursorIndexOfShowType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "showType");
                final int _cursorIndexOfShowRed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "showRed");
                final int _cursorIndexOfChatType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chatType");
                final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
                final int _cursorIndexOfIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon");
                final int _cursorIndexOfRelation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relation");
                final List<ChatInfo> _result = new ArrayList<ChatInfo>();
                // Each step() moves to the next row and returns false after the last one, so the
                // loop builds one ChatInfo per row in query order.
                while (_stmt.step()) {
                    final ChatInfo _item;
                    _item = new ChatInfo();
                    // Nullable text columns are checked with isNull before reading, so an SQL NULL
                    // stays null in the object.
                    if (_stmt.isNull(_cursorIndexOfUserId)) {
                        _item.userID = null;
                    } else {
                        _item.userID = _stmt.getText(_cursorIndexOfUserId);
                    }
                    if (_stmt.isNull(_cursorIndexOfContent)) {
                        _item.content = null;
                    } else {
                        _item.content = _stmt.getText(_cursorIndexOfContent);
                    }
                    // Integer columns are read as long; showType, showRed and relation are
                    // narrowed back to int, the reverse of the widening done by the adapters.
                    _item.time = _stmt.getLong(_cursorIndexOfTime);
                    _item.showType = (int) (_stmt.getLong(_cursorIndexOfShowType));
                    _item.showRed = (int) (_stmt.getLong(_cursorIndexOfShowRed));
                    if (_stmt.isNull(_cursorIndexOfChatType)) {
                        _item.chatType = null;
                    } else {
                        _item.chatType = _stmt.getText(_cursorIndexOfChatType);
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
                    _item.relation = (int) (_stmt.getLong(_cursorIndexOfRelation));
                    _result.add(_item);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    // Pages the set counted by size(): the same rows as getFriendMessagesPage plus those with
    // relation 1, using the same page-times-15 offset.
    @Override
    public List<ChatInfo> getFriendMessagesPageAll(final int page, final int pageSize) {
        return DBUtil.performBlocking(database, true, true, _connection -> {
            // Differs from getFriendMessagesPage's query only by the missing relation<>1
            // condition; join, ordering and LIMIT behave the same way.
            final String _sql = "SELECT tb_message.* FROM tb_message INNER JOIN tb_user ON tb_message.userID = tb_user.userID WHERE tb_message.showType=2 AND tb_message.chatType='1' AND tb_user.server_relation=3 AND tb_message.userID<>'10000' AND tb_message.userID<>'INFORM_10000' ORDER BY tb_message.time DESC LIMIT (? * 15), ?;";
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, page);
                _argIndex = 2;
                _stmt.bindLong(_argIndex, pageSize);
                // Same by-name column lookup as in getFriendMessagesPage, so both methods produce
                // identically filled ChatInfo objects.
                final int _cursorIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userID");
                final int _cursorIndexOfContent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content");
                final int _cursorIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
                final int _cursorIndexOfShowType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "showType");
                final int _cursorIndexOfShowRed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "showRed");
                final int _cursorIndexOfChatType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chatType");
                final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
                final int _cursorIndexOfIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon");
                final int _cursorIndexOfRelation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relation");
                final List<ChatInfo> _result = new ArrayList<ChatInfo>();
                // One ChatInfo per matching row, in time-descending order; fields copied exactly
                // as in getFriendMessagesPage.
                while (_stmt.step()) {
                    final ChatInfo _item;
                    _item = new ChatInfo();
                    if (_stmt.isNull(_cursorIndexOfUserId)) {
                        _item.userID = null;
                    } else {
                        _item.userID = _stmt.getText(_cursorIndexOfUserId);
                    }
                    if (_stmt.isNull(_cursorIndexOfContent)) {
                        _item.content = null;
                    } else {
                        _item.content = _stmt.getText(_cursorIndexOfContent);
                    }
                    _item.time = _stmt.getLong(_cursorIndexOfTime);
                    _item.showType = (int) (_stmt.getLong(_cursorIndexOfShowType));
                    _item.showRed = (int) (_stmt.getLong(_cursorIndexOfShowRed));
                    if (_stmt.isNull(_cursorIndexOfChatType)) {
                        _item.chatType = null;
                    } else {
                        _item.chatType = _stmt.getText(_cursorIndexOfChatType);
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
                    _item.relation = (int) (_stmt.getLong(_cursorIndexOfRelation));
                    _result.add(_item);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    // Pages rows with relation 1 and showType 2 from tb_message alone, with no tb_user join and no
    // userID exclusions; total() counts the same set.
    @Override
    public List<ChatInfo> getRelatedMessagesPage(final int page, final int pageSize) {
        // Unlike the other page methods this one runs without a transaction, as the third argument
        // is false.
        return DBUtil.performBlocking(database, true, false, _connection -> {
            // ?*15 without spaces works the same as in the other queries: page 3 with pageSize 15
            // skips 45 rows and returns at most 15. ORDER BY time needs no table prefix since only
            // one table is read.
            final String _sql = "SELECT tb_message.* FROM tb_message WHERE tb_message.relation=1 AND tb_message.showType=2 ORDER BY time DESC LIMIT (?*15), ?;";
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, page);
                _argIndex = 2;
                _stmt.bindLong(_argIndex, pageSize);
                final int _cursorIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userID");
                final int _cursorIndexOfContent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content");
                final int _cursorIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
                final int _cursorIndexOfShowType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "showType");
                final int _cursorIndexOfShowRed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "showRed");
                final int _cursorIndexOfChatType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chatType");
                final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
                final int _cursorIndexOfIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon");
                final int _cursorIndexOfRelation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relation");
                final List<ChatInfo> _result = new ArrayList<ChatInfo>();
                // Same row-to-ChatInfo copy as the other page methods; a page beyond the end
                // leaves the list empty.
                while (_stmt.step()) {
                    final ChatInfo _item;
                    _item = new ChatInfo();
                    if (_stmt.isNull(_cursorIndexOfUserId)) {
                        _item.userID = null;
                    } else {
                        _item.userID = _stmt.getText(_cursorIndexOfUserId);
                    }
                    if (_stmt.isNull(_cursorIndexOfContent)) {
                        _item.content = null;
                    } else {
                        _item.content = _stmt.getText(_cursorIndexOfContent);
                    }
                    _item.time = _stmt.getLong(_cursorIndexOfTime);
                    _item.showType = (int) (_stmt.getLong(_cursorIndexOfShowType));
                    _item.showRed = (int) (_stmt.getLong(_cursorIndexOfShowRed));
                    if (_stmt.isNull(_cursorIndexOfChatType)) {
                        _item.chatType = null;
                    } else {
                        _item.chatType = _stmt.getText(_cursorIndexOfChatType);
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
                    _item.relation = (int) (_stmt.getLong(_cursorIndexOfRelation));
                    _result.add(_item);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    // Counts rows with showType 2 and relation 1, the set getRelatedMessagesPage slices; like that
    // query it has no userID exclusions.
    @Override
    public int total() {
        return DBUtil.performBlocking(database, true, false, _connection -> {
            // Single-table count, so no join can drop a message that lacks a tb_user row.
            final SQLiteStatement _stmt = _connection.prepare("SELECT COUNT(*) FROM tb_message WHERE tb_message.showType=2 AND tb_message.relation=1;");
            try {
                final int _result;
                if (_stmt.step()) {
                    _result = (int) (_stmt.getLong(0));
                } else {
                    _result = 0;
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    // Loads the tb_message row for one userID as a MessageEntity, or null when no row matches; a
    // null userID also yields null, because the NULL comparison matches nothing.
    @Override
    public MessageEntity findPlaylist(final String userID) {
        return DBUtil.performBlocking(database, true, false, _connection -> {
            // No showType, relation or userID exclusion applies here, so any stored row for the
            // userID can be returned.
            final String _sql = "SELECT * FROM tb_message WHERE tb_message.userID=?";
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                if (userID == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindText(1, userID);
                }
                final int _cursorIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userID");
                final int _cursorIndexOfContent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content");
                final int _cursorIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
                final int _cursorIndexOfShowType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "showType");
                final int _cursorIndexOfShowRed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "showRed");
                final int _cursorIndexOfChatType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chatType");
                final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
                final int _cursorIndexOfIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon");
                final int _cursorIndexOfRelation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relation");
                final MessageEntity _result;
                // Only the first row is read; if more than one row carried the same userID, the
                // rest would be ignored.
                if (_stmt.step()) {
                    {
                        _result = new MessageEntity();
                        if (_stmt.isNull(_cursorIndexOfUserId)) {
                            _result.userID = null;
                        } else {
                            _result.userID = _stmt.getText(_cursorIndexOfUserId);
                        }
                        if (_stmt.isNull(_cursorIndexOfContent)) {
                            _result.content = null;
                        } else {
                            _result.content = _stmt.getText(_cursorIndexOfContent);
                        }
                        _result.time = _stmt.getLong(_cursorIndexOfTime);
                        _result.showType = (int) (_stmt.getLong(_cursorIndexOfShowType));
                        _result.showRed = (int) (_stmt.getLong(_cursorIndexOfShowRed));
                        if (_stmt.isNull(_cursorIndexOfChatType)) {
                            _result.chatType = null;
                        } else {
                            _result.chatType = _stmt.getText(_cursorIndexOfChatType);
                        }
                        if (_stmt.isNull(_cursorIndexOfName)) {
                            _result.name = null;
                        } else {
                            _result.name = _stmt.getText(_cursorIndexOfName);
                        }
                        if (_stmt.isNull(_cursorIndexOfIcon)) {
                            _result.icon = null;
                        } else {
                            _result.icon = _stmt.getText(_cursorIndexOfIcon);
                        }
                        _result.relation = (int) (_stmt.getLong(_cursorIndexOfRelation));
                    }
                } else {
                    // No matching row leads to null rather than an exception, so callers must
                    // check the result.
                    _result = null;
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    // Counts showType 2 rows except the two excluded userIDs, with no relation, chatType or
    // tb_user filter; getMessagesPage pages this same set.
    @Override
    public int version() {
        return DBUtil.performBlocking(database, true, false, _connection -> {
            final SQLiteStatement _stmt = _connection.prepare("SELECT COUNT(*) FROM tb_message WHERE tb_message.showType=2 AND tb_message.userID<>'10000' AND tb_message.userID<>'INFORM_10000';");
            try {
                final int _result;
                if (_stmt.step()) {
                    _result = (int) (_stmt.getLong(0));
                } else {
                    _result = 0;
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    // Returns one page of the widest showType 2 set, the one version() counts, as ChatInfo objects
    // ordered by time descending.
    @Override
    public List<ChatInfo> getMessagesPage(final int page, final int pageSize) {
        // Read-only connection inside a transaction, matching the other join-based page methods.
        return DBUtil.performBlocking(database, true, true, _connection -> {
            // SELECT * is enough here because only tb_message is read, so no column names clash;
            // page 0 with pageSize 15 returns rows 1 to 15 of this set.
            final String _sql = "SELECT * FROM tb_message WHERE tb_message.showType=2 AND tb_message.userID<>'10000' AND tb_message.userID<>'INFORM_10000' ORDER BY time DESC LIMIT (? * 15), ?;";
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, page);
                _argIndex = 2;
                _stmt.bindLong(_argIndex, pageSize);
                final int _cursorIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userID");
                final int _cursorIndexOfContent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content");
                final int _cursorIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
                final int _cursorIndexOfShowType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "showType");
                final int _cursorIndexOfShowRed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "showRed");
                final int _cursorIndexOfChatType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chatType");
                final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
                final int _cursorIndexOfIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon");
                final int _cursorIndexOfRelation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relation");
                final List<ChatInfo> _result = new ArrayList<ChatInfo>();
                // Same mapping loop as the other page methods; each row becomes one ChatInfo in
                // query order.
                while (_stmt.step()) {
                    final ChatInfo _item;
                    _item = new ChatInfo();
                    if (_stmt.isNull(_cursorIndexOfUserId)) {
                        _item.userID = null;
                    } else {
                        _item.userID = _stmt.getText(_cursorIndexOfUserId);
                    }
                    if (_stmt.isNull(_cursorIndexOfContent)) {
                        _item.content = null;
                    } else {
                        _item.content = _stmt.getText(_cursorIndexOfContent);
                    }
                    _item.time = _stmt.getLong(_cursorIndexOfTime);
                    _item.showType = (int) (_stmt.getLong(_cursorIndexOfShowType));
                    _item.showRed = (int) (_stmt.getLong(_cursorIndexOfShowRed));
                    if (_stmt.isNull(_cursorIndexOfChatType)) {
                        _item.chatType = null;
                    } else {
                        _item.chatType = _stmt.getText(_cursorIndexOfChatType);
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
                    _item.relation = (int) (_stmt.getLong(_cursorIndexOfRelation));
                    _result.add(_item);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    // Same as version() but also drops rows with relation 1; getMessagesPageNotRelated pages this
    // set.
    @Override
    public int rank() {
        return DBUtil.performBlocking(database, true, false, _connection -> {
            // The relation<>1 condition is the only difference from version()'s statement.
            final SQLiteStatement _stmt = _connection.prepare("SELECT COUNT(*) FROM tb_message WHERE tb_message.showType=2 AND tb_message.relation<>1 AND tb_message.userID<>'10000' AND tb_message.userID<>'INFORM_10000';");
            try {
                final int _result;
                if (_stmt.step()) {
                    _result = (int) (_stmt.getLong(0));
                } else {
                    _result = 0;
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    // Pages the set counted by rank(): showType 2 rows that are not relation 1, minus the two
    // excluded userIDs, ordered by time descending.
    @Override
    public List<ChatInfo> getMessagesPageNotRelated(final int page, final int pageSize) {
        return DBUtil.performBlocking(database, true, true, _connection -> {
            // No join is used, so chatType and tb_user data play no part here; page 1 with
            // pageSize 15 skips 15 rows and returns rows 16 to 30.
            final String _sql = "SELECT tb_message.* FROM tb_message WHERE tb_message.showType=2 AND tb_message.relation<>1 AND tb_message.userID<>'10000' AND tb_message.userID<>'INFORM_10000' ORDER BY time DESC LIMIT (? * 15), ?;";
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, page);
                _argIndex = 2;
                _stmt.bindLong(_argIndex, pageSize);
                final int _cursorIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userID");
                final int _cursorIndexOfContent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content");
                final int _cursorIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
                final int _cursorIndexOfShowType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "showType");
                final int _cursorIndexOfShowRed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "showRed");
                final int _cursorIndexOfChatType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chatType");
                final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
                final int _cursorIndexOfIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon");
                final int _cursorIndexOfRelation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relation");
                final List<ChatInfo> _result = new ArrayList<ChatInfo>();
                // Same row-to-ChatInfo copy as the other page methods, one object per stepped row.
                while (_stmt.step()) {
                    final ChatInfo _item;
                    _item = new ChatInfo();
                    if (_stmt.isNull(_cursorIndexOfUserId)) {
                        _item.userID = null;
                    } else {
                        _item.userID = _stmt.getText(_cursorIndexOfUserId);
                    }
                    if (_stmt.isNull(_cursorIndexOfContent)) {
                        _item.content = null;
                    } else {
                        _item.content = _stmt.getText(_cursorIndexOfContent);
                    }
                    _item.time = _stmt.getLong(_cursorIndexOfTime);
                    _item.showType = (int) (_stmt.getLong(_cursorIndexOfShowType));
                    _item.showRed = (int) (_stmt.getLong(_cursorIndexOfShowRed));
                    if (_stmt.isNull(_cursorIndexOfChatType)) {
                        _item.chatType = null;
                    } else {
                        _item.chatType = _stmt.getText(_cursorIndexOfChatType);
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
                    _item.relation = (int) (_stmt.getLong(_cursorIndexOfRelation));
                    _result.add(_item);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    // Same lookup and null handling as findPlaylist, but copies the row into a ChatInfo instead of
    // a MessageEntity.
    @Override
    public ChatInfo findSong(final String userID) {
        return DBUtil.performBlocking(database, true, false, _connection -> {
            final String _sql = "SELECT * FROM tb_message WHERE tb_message.userID=?";
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                if (userID == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindText(1, userID);
                }
                final int _cursorIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userID");
                final int _cursorIndexOfContent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content");
                final int _cursorIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
                final int _cursorIndexOfShowType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "showType");
                final int _cursorIndexOfShowRed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "showRed");
                final int _cursorIndexOfChatType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chatType");
                final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
                final int _cursorIndexOfIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon");
                final int _cursorIndexOfRelation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relation");
                final ChatInfo _result;
                // Only the first matching row is mapped; none leads to null below.
                if (_stmt.step()) {
                    {
                        _result = new ChatInfo();
                        if (_stmt.isNull(_cursorIndexOfUserId)) {
                            _result.userID = null;
                        } else {
                            _result.userID = _stmt.getText(_cursorIndexOfUserId);
                        }
                        if (_stmt.isNull(_cursorIndexOfContent)) {
                            _result.content = null;
                        } else {
                            _result.content = _stmt.getText(_cursorIndexOfContent);
                        }
                        _result.time = _stmt.getLong(_cursorIndexOfTime);
                        _result.showType = (int) (_stmt.getLong(_cursorIndexOfShowType));
                        _result.showRed = (int) (_stmt.getLong(_cursorIndexOfShowRed));
                        if (_stmt.isNull(_cursorIndexOfChatType)) {
                            _result.chatType = null;
                        } else {
                            _result.chatType = _stmt.getText(_cursorIndexOfChatType);
                        }
                        if (_stmt.isNull(_cursorIndexOfName)) {
                            _result.name = null;
                        } else {
                            _result.name = _stmt.getText(_cursorIndexOfName);
                        }
                        if (_stmt.isNull(_cursorIndexOfIcon)) {
                            _result.icon = null;
                        } else {
                            _result.icon = _stmt.getText(_cursorIndexOfIcon);
                        }
                        _result.relation = (int) (_stmt.getLong(_cursorIndexOfRelation));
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

    // Counts showType 2 messages that are not relation 1, outside the two excluded userIDs, whose
    // user (chatType '1') or group (chatType '2') has an unread count above zero;
    // getUnreadMessagesPage pages this set.
    @Override
    public int getUnreadMessagesCount() {
        return DBUtil.performBlocking(database, true, false, _connection -> {
            // The chatType test sits inside each LEFT JOIN's ON clause, so a '1' row joins only
            // tb_user by userID and a '2' row joins only tb_group by id, leaving the other side
            // NULL. IFNULL turns a missing joined row or NULL count into 0, which fails the > 0
            // test: a '2' row whose group has unReadCount 3 counts, a '1' row with no tb_user row
            // does not, and rows with any other chatType fail both branches.
            final SQLiteStatement _stmt = _connection.prepare("SELECT COUNT(*) FROM tb_message LEFT JOIN tb_user ON tb_message.userID = tb_user.userID AND tb_message.chatType='1' LEFT JOIN tb_group ON tb_message.userID = tb_group.id AND tb_message.chatType='2' WHERE tb_message.showType=2 AND tb_message.relation<>1 AND tb_message.userID<>'10000' AND tb_message.userID<>'INFORM_10000' AND ( (tb_message.chatType='1' AND IFNULL(tb_user.unreadCount, 0) > 0) OR (tb_message.chatType='2' AND IFNULL(tb_group.unReadCount, 0) > 0) );");
            try {
                final int _result;
                if (_stmt.step()) {
                    _result = (int) (_stmt.getLong(0));
                } else {
                    _result = 0;
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    // Same as getUnreadMessagesCount without the relation<>1 filter; it pairs with
    // getUnreadMessagesPageAll.
    @Override
    public int getUnreadMessagesCountAll() {
        return DBUtil.performBlocking(database, true, false, _connection -> {
            // Join and unread logic are identical to getUnreadMessagesCount; only the relation
            // condition is missing.
            final SQLiteStatement _stmt = _connection.prepare("SELECT COUNT(*) FROM tb_message LEFT JOIN tb_user ON tb_message.userID = tb_user.userID AND tb_message.chatType='1' LEFT JOIN tb_group ON tb_message.userID = tb_group.id AND tb_message.chatType='2' WHERE tb_message.showType=2 AND tb_message.userID<>'10000' AND tb_message.userID<>'INFORM_10000' AND ( (tb_message.chatType='1' AND IFNULL(tb_user.unreadCount, 0) > 0) OR (tb_message.chatType='2' AND IFNULL(tb_group.unReadCount, 0) > 0) );");
            try {
                final int _result;
                if (_stmt.step()) {
                    _result = (int) (_stmt.getLong(0));
                } else {
                    _result = 0;
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    // Returns one page of the set counted by getUnreadMessagesCount, newest time first, using the
    // page-times-15 offset.
    @Override
    public List<ChatInfo> getUnreadMessagesPage(final int page, final int pageSize) {
        return DBUtil.performBlocking(database, true, true, _connection -> {
            // SELECT tb_message.* keeps tb_user and tb_group columns out of the result, so the
            // mapping below reads only message fields even though both tables are joined.
            final String _sql = "SELECT tb_message.* FROM tb_message LEFT JOIN tb_user ON tb_message.userID = tb_user.userID AND tb_message.chatType='1' LEFT JOIN tb_group ON tb_message.userID = tb_group.id AND tb_message.chatType='2' WHERE tb_message.showType=2 AND tb_message.relation<>1 AND tb_message.userID<>'10000' AND tb_message.userID<>'INFORM_10000' AND ( (tb_message.chatType='1' AND IFNULL(tb_user.unreadCount, 0) > 0) OR (tb_message.chatType='2' AND IFNULL(tb_group.unReadCount, 0) > 0) ) ORDER BY tb_message.time DESC LIMIT (? * 15), ?;";
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, page);
                _argIndex = 2;
                _stmt.bindLong(_argIndex, pageSize);
                final int _cursorIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userID");
                final int _cursorIndexOfContent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content");
                final int _cursorIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
                final int _cursorIndexOfShowType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "showType");
                final int _cursorIndexOfShowRed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "showRed");
                final int _cursorIndexOfChatType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chatType");
                final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
                final int _cursorIndexOfIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon");
                final int _cursorIndexOfRelation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relation");
                final List<ChatInfo> _result = new ArrayList<ChatInfo>();
                // Each stepped row becomes one ChatInfo; messages whose unread count is zero never
                // reach this loop.
                while (_stmt.step()) {
                    final ChatInfo _item;
                    _item = new ChatInfo();
                    if (_stmt.isNull(_cursorIndexOfUserId)) {
                        _item.userID = null;
                    } else {
                        _item.userID = _stmt.getText(_cursorIndexOfUserId);
                    }
                    if (_stmt.isNull(_cursorIndexOfContent)) {
                        _item.content = null;
                    } else {
                        _item.content = _stmt.getText(_cursorIndexOfContent);
                    }
                    _item.time = _stmt.getLong(_cursorIndexOfTime);
                    _item.showType = (int) (_stmt.getLong(_cursorIndexOfShowType));
                    _item.showRed = (int) (_stmt.getLong(_cursorIndexOfShowRed));
                    if (_stmt.isNull(_cursorIndexOfChatType)) {
                        _item.chatType = null;
                    } else {
                        _item.chatType = _stmt.getText(_cursorIndexOfChatType);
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
                    _item.relation = (int) (_stmt.getLong(_cursorIndexOfRelation));
                    _result.add(_item);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    // Pages the set counted by getUnreadMessagesCountAll, which also includes rows with relation
    // 1.
    @Override
    public List<ChatInfo> getUnreadMessagesPageAll(final int page, final int pageSize) {
        return DBUtil.performBlocking(database, true, true, _connection -> {
            // Same statement as getUnreadMessagesPage minus relation<>1; page 2 with pageSize 15
            // skips 30 rows and returns at most 15.
            final String _sql = "SELECT tb_message.* FROM tb_message LEFT JOIN tb_user ON tb_message.userID = tb_user.userID AND tb_message.chatType='1' LEFT JOIN tb_group ON tb_message.userID = tb_group.id AND tb_message.chatType='2' WHERE tb_message.showType=2 AND tb_message.userID<>'10000' AND tb_message.userID<>'INFORM_10000' AND ( (tb_message.chatType='1' AND IFNULL(tb_user.unreadCount, 0) > 0) OR (tb_message.chatType='2' AND IFNULL(tb_group.unReadCount, 0) > 0) ) ORDER BY tb_message.time DESC LIMIT (? * 15), ?;";
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, page);
                _argIndex = 2;
                _stmt.bindLong(_argIndex, pageSize);
                final int _cursorIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userID");
                final int _cursorIndexOfContent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content");
                final int _cursorIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
                final int _cursorIndexOfShowType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "showType");
                final int _cursorIndexOfShowRed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "showRed");
                final int _cursorIndexOfChatType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chatType");
                final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
                final int _cursorIndexOfIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon");
                final int _cursorIndexOfRelation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relation");
                final List<ChatInfo> _result = new ArrayList<ChatInfo>();
                // Same row-to-ChatInfo copy as the other page methods.
                while (_stmt.step()) {
                    final ChatInfo _item;
                    _item = new ChatInfo();
                    if (_stmt.isNull(_cursorIndexOfUserId)) {
                        _item.userID = null;
                    } else {
                        _item.userID = _stmt.getText(_cursorIndexOfUserId);
                    }
                    if (_stmt.isNull(_cursorIndexOfContent)) {
                        _item.content = null;
                    } else {
                        _item.content = _stmt.getText(_cursorIndexOfContent);
                    }
                    _item.time = _stmt.getLong(_cursorIndexOfTime);
                    _item.showType = (int) (_stmt.getLong(_cursorIndexOfShowType));
                    _item.showRed = (int) (_stmt.getLong(_cursorIndexOfShowRed));
                    if (_stmt.isNull(_cursorIndexOfChatType)) {
                        _item.chatType = null;
                    } else {
                        _item.chatType = _stmt.getText(_cursorIndexOfChatType);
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
                    _item.relation = (int) (_stmt.getLong(_cursorIndexOfRelation));
                    _result.add(_item);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    // Writes all given messages in one write transaction through insertAdapter, replacing rows
    // that clash on a key; if any insert throws, the exception leaves performBlocking and the
    // transaction is not committed.
    @Override
    public void insertMessages(final MessageEntity... messages) {
        // Holds this for the lambda, which calls insertMessagesOn with the connection
        // performBlocking opens.
        final MessageDaoImpl dao = this;
        DBUtil.performBlocking(database, false, true, _connection -> dao.insertMessagesOn(messages, _connection));
    }

    // Replaces only the content column of every row whose userID matches; time, showType and the
    // other columns keep their values.
    @Override
    public void updateContent(final String userID, final String content) {
        DBUtil.performBlocking(database, false, true, _connection -> {
            // A null content stores SQL NULL; a null or unknown userID updates nothing and goes
            // unreported, since step()'s result is ignored.
            final SQLiteStatement _stmt = _connection.prepare("UPDATE tb_message SET content=? WHERE tb_message.userID=?");
            try {
                if (content == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindText(1, content);
                }
                if (userID == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindText(2, userID);
                }
                _stmt.step();
            } finally {
                _stmt.close();
            }
            return null;
        });
    }

    // Overwrites name, icon and chatType for rows with the given userID, leaving content, time,
    // showType, showRed and relation untouched; a new chatType changes which of the chatType '1'
    // and '2' filters and joins above the row meets.
    @Override
    public void updateInfo(final String userID, final String name, final String icon,
            final String chatType) {
        DBUtil.performBlocking(database, false, true, _connection -> {
            // Placeholder order is name, icon, chatType, userID, which the four binds below
            // follow; a null argument is stored as NULL, so passing null clears that column.
            final SQLiteStatement _stmt = _connection.prepare("UPDATE tb_message SET name=?, icon=?, chatType=? WHERE tb_message.userID=?");
            try {
                if (name == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindText(1, name);
                }
                if (icon == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindText(2, icon);
                }
                if (chatType == null) {
                    _stmt.bindNull(3);
                } else {
                    _stmt.bindText(3, chatType);
                }
                if (userID == null) {
                    _stmt.bindNull(4);
                } else {
                    _stmt.bindText(4, userID);
                }
                // One step applies the update; a userID with no row changes nothing and raises no
                // error.
                _stmt.step();
            } finally {
                _stmt.close();
            }
            return null;
        });
    }
}
