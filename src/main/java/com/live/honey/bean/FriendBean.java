package com.live.honey.bean;

import java.io.Serializable;
import thirdpart.com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 关注/粉丝/好友列表的一项。
 */
public class FriendBean implements MultiItemEntity, Serializable {
    public User user;
    public int relationShip;
    public int type;
    public String sign;
    public boolean onlineStatus;
    public boolean quietlyFollow;
    public boolean isSpecialFollowData;
    public String listTitle;
    public int listShowType;
    public int itemType;
    @Override
    public int getItemType() {
        return itemType;
    }
}
