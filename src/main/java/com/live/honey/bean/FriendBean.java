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
    /** 1 marks the copy shown in the special-follow section at the top of the list. */
    public int isSpecialFollowData;
    public String listTitle;
    public int listShowType;
    public int itemType;
    @Override
    public int getItemType() {
        return itemType;
    }

    /** A field-by-field copy; the user object is shared. */
    public FriendBean copy() {
        FriendBean bean = new FriendBean();
        bean.user = user;
        bean.relationShip = relationShip;
        bean.type = type;
        bean.sign = sign;
        bean.onlineStatus = onlineStatus;
        bean.quietlyFollow = quietlyFollow;
        bean.isSpecialFollowData = isSpecialFollowData;
        bean.listTitle = listTitle;
        bean.listShowType = listShowType;
        bean.itemType = itemType;
        return bean;
    }
}
