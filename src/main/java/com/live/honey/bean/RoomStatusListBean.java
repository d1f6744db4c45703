/*
 * A paged list of followed or recent rooms built on BasePaging, with ListsBean as the row type and
 * three flags for the empty view and the live header.
 */
package com.live.honey.bean;

/**
 * 收藏/最近房间列表。
 */
public class RoomStatusListBean extends BasePaging<RoomStatusListBean.ListsBean> {
    public boolean isShowEmpty;
    public boolean followLivingHeader;
    public int roomListFollowLivingIndex;

    public boolean isIsShowEmpty() {
        return isShowEmpty;
    }

    public static class ListsBean extends SimpleRoomInfo {
        public int itemType;

        /**
         * Replaces the parent's getItemType, which returns the room type. A multi-item adapter
         * then picks the row layout from itemType, so header or empty rows can sit beside room
         * rows whatever their room type.
         */
        @Override
        public int getItemType() {
            return itemType;
        }

        public boolean isIsLock() {
            return isLock;
        }
    }
}
