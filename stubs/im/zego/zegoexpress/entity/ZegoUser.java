/*
 * Stand-in for the ZEGO Express SDK (im.zego.zegoexpress), which no registry serves. Not the SDK:
 * only what this project calls, written from its callers.
 */
package im.zego.zegoexpress.entity;

public class ZegoUser {
    public String userID;

    public ZegoUser(String userID) {
        this.userID = userID;
    }

    @Override
    public String toString() {
        return "ZegoUser{userID=" + userID + "}";
    }
}
