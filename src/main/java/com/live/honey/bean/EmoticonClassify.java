package com.live.honey.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 表情分类。
 */
public class EmoticonClassify implements IndicatorTagBean, Serializable {
    public String id;
    public String title;
    public String icon;
    public int type;
    public int layout;
    public int size;
    public List<Emoticon> emotionList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public List<Emoticon> getEmotionList() {
        return emotionList;
    }

    public void setEmotionList(List<Emoticon> emotionList) {
        this.emotionList = emotionList;
    }

    public static class Emoticon implements Serializable {
        public String id;
        public String title;
        public String icon;
        public String gifUrl;
    }
}
