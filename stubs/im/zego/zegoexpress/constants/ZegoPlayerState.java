/*
 * Stand-in for the ZEGO Express SDK (im.zego.zegoexpress), which no registry serves. Not the SDK:
 * only what this project calls, written from its callers.
 */
package im.zego.zegoexpress.constants;

public enum ZegoPlayerState {
    NO_PLAY,
    PLAY_REQUESTING,
    PLAYING
}
