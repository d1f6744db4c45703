package com.live.honey.live.bean;

/**
 * A gift (or medal) on a user's wall, with how many of it the user got.
 */
public class GiftWall {
    private String productId;
    private String productName;
    private String productImgUrl;
    private int productCount;

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductImgUrl() {
        return productImgUrl;
    }

    public int getProductCount() {
        return productCount;
    }
}
