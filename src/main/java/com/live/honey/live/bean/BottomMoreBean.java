package com.live.honey.live.bean;

/**
 * An entry of the room's more menus. Entries from the server (type 0) carry a title, icon and
 * action; local entries carry string and drawable resources and their own type. redDot 0 shows a
 * red dot, -1 hides it.
 */
public class BottomMoreBean {
    public String id;
    public String title;
    public String icon;
    public String action;
    public String actionType;
    public int showType;
    public int type;
    public int redDot;
    public int resIcon;
    public int resTitle;
    public Boolean isSelected = false;

    public BottomMoreBean() {
    }

    public BottomMoreBean(String title, String icon, String action, int redDot, String actionType, int showType) {
        this.title = title;
        this.icon = icon;
        this.action = action;
        this.redDot = redDot;
        this.actionType = actionType;
        this.showType = showType;
    }

    public BottomMoreBean(int resIcon, int resTitle, int type) {
        this(resIcon, resTitle, type, 0);
    }

    public BottomMoreBean(int resIcon, int resTitle, int type, int redDot) {
        this.resIcon = resIcon;
        this.resTitle = resTitle;
        this.type = type;
        this.redDot = redDot;
    }
}
