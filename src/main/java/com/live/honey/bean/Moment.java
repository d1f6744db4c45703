/*
 * A moment's content: its id, type, text, creation time, images, an optional link and its author.
 * createTime is a boxed Long and may be null, so unboxing it without a check throws a
 * NullPointerException.
 */
package com.live.honey.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 动态内容。
 */
public class Moment implements Serializable {
    public String momentId;
    public int type;
    public String content;
    public Long createTime;
    public List<ImageFile> imgList;
    public Link link;
    public User user;
    /**
     * Has no getter or setter, so code reads and writes it through the field; it defaults to 0.
     */
    public int moreTextState;

    public String getMomentId() {
        return momentId;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public List<ImageFile> getImgList() {
        return imgList;
    }

    public Link getLink() {
        return link;
    }

    /**
     * A linked activity inside a moment, with its action, activity id, title, cover and
     * description.
     */
    public static class Link implements Serializable {
        public String action;
        public String activityId;
        public String title;
        public String cover;
        public String desc;

        public String getDesc() {
            return desc;
        }

        public String getAction() {
            return action;
        }

        public String getActivityId() {
            return activityId;
        }
    }
}
