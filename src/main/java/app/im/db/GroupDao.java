package app.im.db;

import java.util.List;

import com.live.honey.module.cloudim.table.TableGroup;

/**
 * Group chats, one row of tb_group per group id.
 */
public interface GroupDao {
    TableGroup getGroup(String id);

    void insertAll(TableGroup... groups);

    /**
     * Ids of the groups that have no message in tb_message.
     */
    List<String> getIdsWithoutMessages();

    void clearUnread(String id);

    void updateInfo(String id, String icon, String name);

    void setMute(String id, int isMute);

    void deleteById(String id);

    default void remove(String id) {
        deleteById(id);
    }
}
