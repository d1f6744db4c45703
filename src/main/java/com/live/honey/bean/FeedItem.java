/*
 * A message-list row: getItemType reports itemType to the multi-type adapter, and object carries
 * an untyped payload.
 */
package com.live.honey.bean;

import thirdpart.com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 消息列表的一项。
 */
public class FeedItem implements MultiItemEntity {
    public int itemType;
    public Object object;
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
