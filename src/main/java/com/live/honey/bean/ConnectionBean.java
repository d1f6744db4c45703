package com.live.honey.bean;

import com.welvavik.core.api.base.BaseApiBean;

/**
 * 连麦会话：the link provider, the channel credentials and the link type.
 */
public class ConnectionBean extends BaseApiBean {
    public String providerId;
    public String encryptId;
    public String dynamicKey;
    public int linkType;
    public String roomId;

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
