package com.live.honey.live.floatWindow.base.listener;

/**
 * Shows the voice volume of the room, 0 for silence.
 */
public interface IConnectListener {
    void showVolume(float volume);
}
