package com.live.honey.bean.guild;

import thirdpart.com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * AI 打招呼内容：a text (type 1) or a voice clip (type 2, during in seconds).
 */
public class AiContent implements MultiItemEntity {
    public int type;
    public String text;
    public String audioId;
    public long during;

    public String getAudioId() {
        return audioId;
    }

    public long getDuring() {
        return during;
    }
    @Override
    public int getItemType() {
        return type;
    }
}
