/*
 * Carries a purchase request: product id, count, classify, scene, recipients, and either a
 * callback string or gift and coin types, depending on the constructor used. Fields the chosen
 * constructor does not set keep their defaults: zero, false, null, or "ChatRoom" for src.
 * Recipients are kept as one list and read in two forms, a single id when there is exactly one, or
 * a JSON array string.
 */
package com.live.honey.live.event;

import com.google.gson.Gson;

import java.util.List;

import event.BaseEvent;

public class BuyProductEvent extends BaseEvent {
  private String productId;
  private int count;
  private String classify;
  private List<String> starIds;
  private String callback;
  private int scene;
  private int buyType;
  private int sendGiftType = 0;
  private boolean fromGiftProduct = false;
  private String src = "ChatRoom";
  private int giftType = 0;
  private int coinType = 0;
  private String starId;

  public BuyProductEvent(String productId, List<String> starIds, int count, String classify,
      int scene, int giftType, int coinType) {
    this.productId = productId;
    this.count = count;
    this.classify = classify;
    this.starIds = starIds;
    this.scene = scene;
    this.giftType = giftType;
    this.coinType = coinType;
  }

  public int getBuyType() {
    return buyType;
  }

  public String getCallback() {
    return callback;
  }

  public String getClassify() {
    return classify;
  }

  public int getCoinType() {
    return coinType;
  }

  public int getCount() {
    return count;
  }

  public int getGiftType() {
    return giftType;
  }

  public String getProductId() {
    return productId;
  }

  /**
   * Returns the sole recipient only when the list has exactly one entry; null, empty or
   * multi-entry lists all give an empty string, so ["a","b"] yields "".
   */
  public String getRemoteId() {
    if (starIds == null || starIds.isEmpty() || starIds.size() > 1) {
      return "";
    }
    return starIds.get(0);
  }

  public int getScene() {
    return scene;
  }

  public int getSendGiftType() {
    return sendGiftType;
  }

  public String getSrc() {
    return src;
  }

  public String getStarId() {
    return starId;
  }

  /**
   * Serialises the list with Gson into a JSON array such as ["a","b"]; a null or empty list gives
   * an empty string rather than "[]".
   */
  public String getStarIds() {
    if (starIds == null || starIds.isEmpty()) {
      return "";
    }
    return new Gson().toJson(starIds);
  }

  public void setGiftProduct(boolean fromGiftProduct) {
    this.fromGiftProduct = fromGiftProduct;
  }

  public void setSendGiftType(int sendGiftType) {
    this.sendGiftType = sendGiftType;
  }

  public void setSrc(String src) {
    this.src = src;
  }

  public void setStarIds(List<String> starIds) {
    this.starIds = starIds;
  }

  /**
   * This constructor sets callback but leaves giftType and coinType at 0, while the other
   * constructor leaves callback null.
   */
  public BuyProductEvent(String productId, List<String> starIds, int count, String classify,
      int scene, String callback) {
    this.productId = productId;
    this.count = count;
    this.classify = classify;
    this.starIds = starIds;
    this.callback = callback;
    this.scene = scene;
  }
}
