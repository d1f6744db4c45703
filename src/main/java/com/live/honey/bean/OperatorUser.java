/*
 * A user on an operator slot: uid, avatar, avatar frame, rank frame and rank image.
 */
package com.live.honey.bean;

import java.io.Serializable;

/**
 * 运营位上的用户。
 */
public class OperatorUser implements Serializable {
    public String uid;
    public String avatar;
    public String avatarBorder;
    public String rankBorder;
    public String rankUrl;
}
