package com.live.honey.live.component.flygift;

import android.graphics.Bitmap;

/**
 * One flying gift: from the sender's seat (fromX, fromY) through the middle point (centerX,
 * centerY) to the receiver's seat (toX, toY), in pixels. type "throw" flies in an arc; the
 * micSeatGif plays on the receiver's (starId) seat when it lands. Copies of one gift share the
 * part of animationId before the last "_".
 */
public class FlyGiftAnimValue {
    private int fromX;
    private int fromY;
    private float centerX;
    private float centerY;
    private int toX;
    private int toY;
    private String type;
    private String micSeatGif;
    private String starId;
    private Bitmap bitmap;
    private String animationId;

    /** A copy sharing the bitmap. */
    public FlyGiftAnimValue copy() {
        FlyGiftAnimValue value = new FlyGiftAnimValue();
        value.fromX = fromX;
        value.fromY = fromY;
        value.centerX = centerX;
        value.centerY = centerY;
        value.toX = toX;
        value.toY = toY;
        value.type = type;
        value.micSeatGif = micSeatGif;
        value.starId = starId;
        value.bitmap = bitmap;
        value.animationId = animationId;
        return value;
    }

    public int getFromX() {
        return fromX;
    }

    public void setFromX(int fromX) {
        this.fromX = fromX;
    }

    public int getFromY() {
        return fromY;
    }

    public void setFromY(int fromY) {
        this.fromY = fromY;
    }

    public float getCenterX() {
        return centerX;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public void setCenterX(int centerX) {
        this.centerX = centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public void setCenterY(int centerY) {
        this.centerY = centerY;
    }

    public int getToX() {
        return toX;
    }

    public void setToX(int toX) {
        this.toX = toX;
    }

    public int getToY() {
        return toY;
    }

    public void setToY(int toY) {
        this.toY = toY;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMicSeatGif() {
        return micSeatGif;
    }

    public void setMicSeatGif(String micSeatGif) {
        this.micSeatGif = micSeatGif;
    }

    public String getStarId() {
        return starId;
    }

    public void setStarId(String starId) {
        this.starId = starId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getAnimationId() {
        return animationId;
    }

    public void setAnimationId(String animationId) {
        this.animationId = animationId;
    }
}
