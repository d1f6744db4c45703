/*
 * Declares the storage calls for group-member rows. getById and insertAll are default methods that
 * pass their arguments unchanged to getGroupUser and insert, so an implementation supplies only
 * four methods.
 */
package app.im.db;

import com.live.honey.module.cloudim.table.TableGroupUser;

/**
 * Members of group chats, keyed by user id.
 */
public interface GroupUserDao {
    TableGroupUser getGroupUser(String id);

    default TableGroupUser getById(String id) {
        return getGroupUser(id);
    }

    void insert(TableGroupUser... users);

    void update(TableGroupUser... users);

    void deleteAll(TableGroupUser... users);

    default void insertAll(TableGroupUser... users) {
        insert(users);
    }
}
