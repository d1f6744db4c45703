package com.live.honey.live.floatWindow.radioFloat.bean;

/**
 * Where a floating window was left, stored as JSON: the corner it sits in ("lt" is left top) and
 * its position in pixels.
 */
public class VideoFloatViewPoint {
    private String pointLocation;
    private float pointX;
    private float pointY;

    public String getPointLocation() {
        return pointLocation;
    }

    public void setPointLocation(String pointLocation) {
        this.pointLocation = pointLocation;
    }

    public float getPointX() {
        return pointX;
    }

    public void setPointX(float pointX) {
        this.pointX = pointX;
    }

    public float getPointY() {
        return pointY;
    }

    public void setPointY(float pointY) {
        this.pointY = pointY;
    }
}
