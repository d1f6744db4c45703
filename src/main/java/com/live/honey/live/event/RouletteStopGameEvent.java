/*
 * Carries the id of the game being stopped in the room, set once at construction.
 */
package com.live.honey.live.event;

import event.BaseEvent;

//直播间结束游戏
public class RouletteStopGameEvent extends BaseEvent {

  private String gameId;

  public RouletteStopGameEvent(String gameId) {
    this.gameId = gameId;
  }

  public String getGameId() {
    return gameId;
  }
}
