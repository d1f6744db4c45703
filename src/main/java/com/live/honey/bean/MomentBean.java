/*
 * One row of the moment list. It holds the moment with its id and type, the author, a comment
 * summary, an optional room, the like count and like state, and the adapter item type. getItemType
 * reports itemType to the multi-type adapter. likeCount is a boxed Integer and may be null, while
 * isLike is a plain int.
 */
package com.live.honey.bean;

import com.live.honey.live.bean.RoomHeat;
import com.welvavik.core.api.base.BaseApiBean;
import java.io.Serializable;
import java.util.List;
import thirdpart.com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 动态列表的一项。
 */
public class MomentBean extends BaseApiBean implements MultiItemEntity {
    public String momentId;
    public int type;
    public Moment moment;
    public User user;
    public Comments comments;
    public Room room;
    public Integer likeCount;
    public int isLike;
    public int itemType;

    public String getMomentId() {
        return momentId;
    }

    public int getType() {
        return type;
    }

    public Moment getMoment() {
        return moment;
    }

    public User getUser() {
        return user;
    }

    public Comments getComments() {
        return comments;
    }

    public Room getRoom() {
        return room;
    }

    public Integer getLikeCount() {
        return likeCount;
    }
    /**
     * Returns the int like flag rather than a boolean, so callers compare it with a number.
     */
    public int isLike() {
        return isLike;
    }
    
    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Comment summary: the total count, whether more exist, whether commenting is enabled, and a
     * list of comments. hasNext and enable are boxed and may be null.
     */
    public static class Comments implements Serializable {
        public int count;
        public Boolean hasNext;
        public Boolean enable;
        public List<CommentData> lists;

        public Boolean getEnable() {
            return enable;
        }
    }

    /**
     * A room linked from the moment, with a rank image, heat and lock flag.
     */
    public static class Room implements Serializable {
        public String roomId;
        public String title;
        public String action;
        public SimpleRoomInfo.RankImg rankImg;
        public RoomHeat roomHeat;
        public boolean isLock;

        public String getTitle() {
            return title;
        }

        public SimpleRoomInfo.RankImg getRankImg() {
            return rankImg;
        }

        public RoomHeat getRoomHeat() {
            return roomHeat;
        }

        public String getAction() {
            return action;
        }
    }
}
