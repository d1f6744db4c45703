/*
 * Stand-in for the ZEGO Express SDK (im.zego.zegoexpress), which no registry serves. Not the SDK:
 * only what this project calls, written from its callers.
 */
package im.zego.zegoexpress.entity;

public class ZegoStream {
    public String streamID;

    @Override
    public String toString() {
        return "ZegoStream{streamID=" + streamID + "}";
    }
}
