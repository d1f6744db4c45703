/*
 * Serializable holder of one image string, read through getImage.
 */
package com.live.honey.bean;

import java.io.Serializable;

/**
 * 徽章。
 */
public class BadgeBean implements Serializable {
    public String image;

    public String getImage() {
        return image;
    }
}
