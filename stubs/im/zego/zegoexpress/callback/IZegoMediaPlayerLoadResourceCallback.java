/*
 * Stand-in for the ZEGO Express SDK (im.zego.zegoexpress), which no registry serves. Not the SDK:
 * only what this project calls, written from its callers.
 */
package im.zego.zegoexpress.callback;

/** Result of ZegoMediaPlayer.loadResource: 0 on success, otherwise an error code. */
public interface IZegoMediaPlayerLoadResourceCallback {
    void onLoadResourceCallback(int errorCode);
}
