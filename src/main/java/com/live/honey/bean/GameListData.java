/*
 * A game-center entry: a name and icon, plus action and actionType strings.
 */
package com.live.honey.bean;

import java.io.Serializable;

/**
 * 游戏中心的一项。
 */
public class GameListData implements Serializable {
    public String name;
    public String icon;
    public String action;
    public String actionType;
}
