/*
 * Planet page user data; the nested Planeruser holds one circle colour string.
 */
package com.live.honey.bean;

import java.io.Serializable;

/**
 * 星球页用户。
 */
public class PlanetUsersBean implements Serializable {

    public static class Planeruser implements Serializable {
        public String circleColor;

        public String getCircleColor() {
            return circleColor;
        }
    }
}
