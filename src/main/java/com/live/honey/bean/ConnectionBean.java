package com.live.honey.bean;

import com.welvavik.core.api.base.BaseApiBean;

/**
 * 连麦会话：the link provider, the channel credentials, the link type and the link server.
 */
public class ConnectionBean extends BaseApiBean {
    public String providerId;
    public String encryptId;
    public String dynamicKey;
    public int linkType;
    public String roomId;
    /** The link server of this session, which the live session connects to. */
    public ImAddr imAddr;

    public String getRoomId() {
        return roomId;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getEncryptId() {
        return encryptId;
    }

    public String getDynamicKey() {
        return dynamicKey;
    }

    public int getLinkType() {
        return linkType;
    }
}
