/*
 * A guild signing entry with an isShow flag, an icon and an action string.
 */
package com.live.honey.bean;

import java.io.Serializable;

/**
 * 公会签约入口。
 */
public class GuildMemberSign implements Serializable {
    public boolean isShow;
    public String icon;
    public String action;
}
