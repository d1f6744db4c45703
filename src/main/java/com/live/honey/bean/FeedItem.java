package com.live.honey.bean;

import thirdpart.com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 消息列表的一项。
 */
public class FeedItem implements MultiItemEntity {
    public int itemType;
    public Object data;
    @Override
    public int getItemType() {
        return itemType;
    }
}
