/*
 * Describes one emoticon category that serves as a tab of a page indicator. Its id and redDot flag
 * satisfy IndicatorTagBean, and hadRedDot returns the stored flag as is. Title, icon, type,
 * layout, size and the emotion list describe the tab and its contents. Every field is public and
 * also has a plain getter or setter, so a reader or writer may use either path and both see the
 * same value.
 */
package com.live.honey.bean;

import com.live.honey.live.bean.NewEmotionListBean;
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
    /**
     * Stays null unless set. getEmotionList returns this same list object, so a caller that
     * changes the returned list changes this category's list.
     */
    public List<NewEmotionListBean.Emotion> emotionList;
    public boolean redDot;

    /**
     * The tab asks for a red dot until its emotions have been seen.
     */
    @Override
    public boolean hadRedDot() {
        return redDot;
    }

    @Override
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

    public List<NewEmotionListBean.Emotion> getEmotionList() {
        return emotionList;
    }

    public void setEmotionList(List<NewEmotionListBean.Emotion> emotionList) {
        this.emotionList = emotionList;
    }
}
