/*
 * Stand-in for the ZEGO Express SDK (im.zego.zegoexpress), which no registry serves. Not the SDK:
 * only what this project calls, written from its callers.
 */
package im.zego.zegoexpress.entity;

/** One sound level reading, 0 to 100, with voice activity (1) or not (0). */
public class ZegoSoundLevelInfo {
    public float soundLevel;
    public int vad;

    @Override
    public String toString() {
        return "ZegoSoundLevelInfo{soundLevel=" + soundLevel + ", vad=" + vad + "}";
    }
}
