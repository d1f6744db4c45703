/*
 * Serializable country channel entry: code and name, channel and group ids, a user cap, and icon
 * and flag strings.
 */
package com.live.honey.bean;

import java.io.Serializable;

/**
 * 国家频道。
 */
public class CountryListBean implements Serializable {
    public String countryCode;
    public String countryName;
    public int channelId;
    public String groupId;
    public int maxUserCnt;
    public String icon;
    public String flag;

    /**
     * Only the first five fields have accessors; icon and flag are read as public fields.
     */
    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getMaxUserCnt() {
        return maxUserCnt;
    }

    public void setMaxUserCnt(int maxUserCnt) {
        this.maxUserCnt = maxUserCnt;
    }
}
