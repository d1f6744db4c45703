/*
 * Stand-in for the ZEGO Express SDK (im.zego.zegoexpress), which no registry serves. Not the SDK:
 * only what this project calls, written from its callers.
 */
package im.zego.zegoexpress.constants;

/** Quality levels with the numbers the project compares against (BAD 3, DIE 4). */
public enum ZegoStreamQualityLevel {
    EXCELLENT(0),
    GOOD(1),
    MEDIUM(2),
    BAD(3),
    DIE(4),
    UNKNOWN(5);

    private final int value;

    ZegoStreamQualityLevel(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
