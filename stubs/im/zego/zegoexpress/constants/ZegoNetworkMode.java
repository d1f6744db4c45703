/*
 * Stand-in for the ZEGO Express SDK (im.zego.zegoexpress), which no registry serves. Not the SDK:
 * only what this project calls, written from its callers.
 */
package im.zego.zegoexpress.constants;

public enum ZegoNetworkMode {
    OFFLINE(0),
    UNKNOWN(1),
    WIRED(2),
    WIFI(3);

    private final int value;

    ZegoNetworkMode(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
