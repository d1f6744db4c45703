package com.live.honey.live.bean;

import com.live.honey.bean.EmoticonClassify;
import com.welvavik.core.api.base.BaseApiBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The emoji tabs of the room and, by tab id, the emojis of each tab.
 */
public class NewEmotionListBean extends BaseApiBean {
    private ArrayList<EmoticonClassify> classify = new ArrayList<>();
    private HashMap<String, List<Emotion>> emoticonList = new HashMap<>();

    public ArrayList<EmoticonClassify> getClassify() {
        return classify;
    }

    public HashMap<String, List<Emotion>> getEmoticonList() {
        return emoticonList;
    }

    /**
     * One emoji: body is its animation; result emojis show a random result after showTime and
     * keep it for resultShowTime (milliseconds, 0 for the default).
     */
    public static class Emotion implements Serializable {
        public String id;
        public String name;
        public String icon;
        public String body;
        public String type;
        public int showTime;
        public int resultShowTime;
        public String tagUrl;
        public String authKey;

        public String getId() {
            return id;
        }

        public String getIcon() {
            return icon;
        }

        public String getBody() {
            return body;
        }

        public String getTagUrl() {
            return tagUrl;
        }

        public String getAuthKey() {
            return authKey;
        }
    }
}
