/*
 * Groups three charge packages that arrive together: the first-charge package, the room
 * accumulated-charge package and the unlimited-chat package. Each package is a public field with a
 * getter and a setter that read or replace it directly. Any of the three stays null until
 * something sets it.
 */
package com.live.honey.bean;

import java.io.Serializable;

/**
 * 首充礼包。
 */
public class FirstCharge implements Serializable {
    public ChargePackage firstChargePackage;
    public ChargePackage roomAccumulateChargePackage;
    public ChargePackage unlimitedChat;

    public ChargePackage getFirstChargePackage() {
        return firstChargePackage;
    }

    public void setFirstChargePackage(ChargePackage firstChargePackage) {
        this.firstChargePackage = firstChargePackage;
    }

    public ChargePackage getRoomAccumulateChargePackage() {
        return roomAccumulateChargePackage;
    }

    public void setRoomAccumulateChargePackage(ChargePackage roomAccumulateChargePackage) {
        this.roomAccumulateChargePackage = roomAccumulateChargePackage;
    }

    public ChargePackage getUnlimitedChat() {
        return unlimitedChat;
    }

    public void setUnlimitedChat(ChargePackage unlimitedChat) {
        this.unlimitedChat = unlimitedChat;
    }
}
