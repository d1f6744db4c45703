/*
 * Profile moment wall: a total count plus a list of images.
 */
package com.live.honey.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 个人页动态墙。
 */
public class MomentWall implements Serializable {
    public int count;
    public List<ImageFile> imgList;
}
