/*
 * Game-center header: the games listed and a game coin amount held as a double.
 */
package com.live.honey.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 游戏中心头部。
 */
public class RoomListGameCenterData implements Serializable {
    public List<GameListData> gameList;
    public double gameCoin;
}
