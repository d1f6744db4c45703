/*
 * Holds the game a room runs in game mode, with a getter and setter for every field, so it can be
 * built and changed locally as well as read.
 */
package com.live.honey.live.bean;

/**
 * The game of a room in game mode; whRadio is its width to height ratio.
 */
public class GameDetail {
    private String gameId;
    /**
     * Width over height: a 750 by 1000 game gives 0.75, and at 300 px wide its height is 300 /
     * 0.75 = 400. It is 0 until set.
     */
    private float whRadio;
    private String url;
    private String backgroundUrl;
    private String title;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public float getWhRadio() {
        return whRadio;
    }

    public void setWhRadio(float whRadio) {
        this.whRadio = whRadio;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
