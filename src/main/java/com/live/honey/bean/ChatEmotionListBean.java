/*
 * An API response holding emoticon categories as a list of EmoticonClassify, with a plain getter
 * and setter.
 */
package com.live.honey.bean;

import com.welvavik.core.api.base.BaseApiBean;
import java.util.List;

/**
 * 聊天表情列表。
 */
public class ChatEmotionListBean extends BaseApiBean {
    public List<EmoticonClassify> classify;

    public List<EmoticonClassify> getClassify() {
        return classify;
    }

    public void setClassify(List<EmoticonClassify> classify) {
        this.classify = classify;
    }
}
