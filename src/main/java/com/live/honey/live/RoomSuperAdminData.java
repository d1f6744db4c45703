package com.live.honey.live;

/**
 * The super admin rights of the current user in the room: the badge icon and the page that
 * explains them.
 */
public class RoomSuperAdminData {
    private String icon;
    private String action;

    public String getIcon() {
        return icon;
    }

    public String getAction() {
        return action;
    }
}
