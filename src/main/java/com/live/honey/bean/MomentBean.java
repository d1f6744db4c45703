package com.live.honey.bean;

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
    public int likeCount;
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

    public int getLikeCount() {
        return likeCount;
    }
    public int isLike() {
        return isLike;
    }
    
    @Override
    public int getItemType() {
        return itemType;
    }

    public static class Comments implements Serializable {
        public int count;
        public boolean hasNext;
        public Boolean enable;
        public List<CommentData> lists;

        public Boolean getEnable() {
            return enable;
        }
    }

    public static class Room implements Serializable {
        public String roomId;
        public String action;
        public boolean isLock;

        public String getAction() {
            return action;
        }
    }
}
