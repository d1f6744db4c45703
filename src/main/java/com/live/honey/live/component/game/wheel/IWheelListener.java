package com.live.honey.live.component.game.wheel;

/**
 * Actions the wheel view hands to its component; each takes the game id.
 */
public interface IWheelListener {
    void onJoinWheel(String gameId);

    void onStartWheel(String gameId);

    void onCloseWheel(String gameId);
}
