/*
 * One short-drama list entry: an id, name, poster, episode number, tag, a long popularity count
 * and a click type. Its Label has a title and a list of colour strings for its background.
 */
package com.live.honey.bean.drama;

import java.util.List;

/**
 * 短剧列表的一项；clickType says what a tap does (see DramaClickType).
 */
public class DramaChannelData {
    public String dramaId;
    public String dramaName;
    public String poster;
    public int episode;
    public String tag;
    public long popularity;
    public int clickType;
    public Label label;

    public String getDramaId() {
        return dramaId;
    }

    public int getClickType() {
        return clickType;
    }

    public static class Label {
        public String title;
        public List<String> bgColor;
    }
}
