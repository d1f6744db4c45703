/*
 * An API response wrapping one CommentData under comment.
 */
package com.live.honey.bean;

import com.welvavik.core.api.base.BaseApiBean;

/**
 * 评论结果。
 */
public class CommentBean extends BaseApiBean {
    public CommentData comment;
}
