/*
 * A nickname style: its id, an int type, a list of text colour strings and a shimmer colour. Each
 * getter returns its field unchanged.
 */
package com.live.honey.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 昵称样式。
 */
public class NameStyleData implements Serializable {
    public String nicknameStyleId;
    public int type;
    public List<String> textColors;
    public String shimmerColor;

    public String getNicknameStyleId() {
        return nicknameStyleId;
    }

    public int getType() {
        return type;
    }

    public List<String> getTextColors() {
        return textColors;
    }

    public String getShimmerColor() {
        return shimmerColor;
    }
}
