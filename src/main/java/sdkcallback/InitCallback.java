package sdkcallback;

import java.util.List;

import im.protocol.ImServerConfig;

/**
 * Supplied by the app when it connects the link: who the user is and which room and link session
 * the login is for, and the servers it goes to. Read for each auth attempt.
 */
public interface InitCallback {
    String getAppId();

    String getToken();

    String getUserId();

    String getRoomId();

    Integer getClientVersion();

    Integer getNetType();

    String getSrc();

    String getUa();

    String getLinkBusinessId();

    String getLinkChannelId();

    String getLinkSession();

    /**
     * The link servers, the one to connect to first; the others are tried when connecting fails.
     */
    List<? extends ImServerConfig> getItems();
}
