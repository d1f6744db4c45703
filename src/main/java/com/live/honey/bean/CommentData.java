/*
 * One comment: its ids and text, a nullable Long createTime, its author and the user it replies
 * to.
 */
package com.live.honey.bean;

import com.welvavik.core.api.base.BaseApiBean;

/**
 * 动态评论。
 */
public class CommentData extends BaseApiBean {
    public String commentId;
    public String momentId;
    public String text;
    public Long createTime;
    public User user;
    public User replyUser;
}
