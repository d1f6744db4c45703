/*
 * Stand-in for ijkplayer (tv.danmaku.ijk.media), which no registry serves. Not the library: only
 * what this project calls, written from its callers; playing is handed on to media3.
 */
package tv.danmaku.ijk.media.player;

/**
 * The native player is not available; its option categories remain, which the project's player
 * options are filed under. Playback goes through tv.danmaku.ijk.media.exo2.IjkExo2MediaPlayer.
 */
public final class IjkMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private IjkMediaPlayer() {
    }
}
