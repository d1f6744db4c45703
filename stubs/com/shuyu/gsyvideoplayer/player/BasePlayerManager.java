/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves. Not the
 * library: only what this project calls, written from its callers; media3 does the playing.
 */
package com.shuyu.gsyvideoplayer.player;

import app.request.model.RequestOptions2;

/** Shared part of the player managers: telling a listener that a player was set up. */
public abstract class BasePlayerManager implements IPlayerManager {
    /** Told when initVideoPlayer has set up a player for a source. */
    public interface PlayerInitSuccessListener {
        void onPlayerInitSuccess(IPlayerManager manager, RequestOptions2 model);
    }

    private PlayerInitSuccessListener playerInitSuccessListener;

    public void setPlayerInitSuccessListener(PlayerInitSuccessListener listener) {
        playerInitSuccessListener = listener;
    }

    protected void initSuccess(RequestOptions2 model) {
        if (playerInitSuccessListener != null) {
            playerInitSuccessListener.onPlayerInitSuccess(this, model);
        }
    }
}
