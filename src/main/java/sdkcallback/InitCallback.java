package sdkcallback;

/**
 * Supplied by the app when it connects the link: who the user is and which room and link session
 * the login is for. Read for each auth attempt.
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
}
