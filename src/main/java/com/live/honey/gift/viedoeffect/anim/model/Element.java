package com.live.honey.gift.viedoeffect.anim.model;

/**
 * A text element of a video effect: its text, background image, size as a fraction of the
 * video, and font.
 */
public class Element {
    private String text;
    private String backgroundPath;
    private int fontSize;
    private int fontPixel;
    private int maxLen;
    private float width;
    private float height;
    private String textColor;

    public String getText() {
        return text;
    }

    public String getBackgroundPath() {
        return backgroundPath;
    }

    public int getFontSize() {
        return fontSize;
    }

    public int getFontPixel() {
        return fontPixel;
    }

    public int getMaxLen() {
        return maxLen;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public String getTextColor() {
        return textColor;
    }
}
