package com.live.honey.live.component.voiceConnection.multiVoice;

/**
 * What the seats ask of the seat component.
 */
public interface IMultiVoiceListener {
    /**
     * The current user muted or unmuted their own seat.
     */
    void muteState(boolean isSelfMute);

    /**
     * An empty seat was clicked; type 0 is a plain click.
     */
    void clickEmptySeat(int seatNo, int type);
}
