package com.live.honey.live.bean;

import com.welvavik.core.api.base.BaseApiBean;

import java.util.List;

/**
 * The online music channels of the room music player, each with its songs.
 */
public class MusicChannelList extends BaseApiBean {
    private List<MusicChannel> list;

    public List<MusicChannel> getList() {
        return list;
    }

    /**
     * A channel; type tells how the channel list shows it.
     */
    public static class MusicChannel {
        private int channelId;
        private int type;
        private String title;
        private String cover;
        private List<MusicInfo> musicList;

        public int getChannelId() {
            return channelId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public List<MusicInfo> getMusicList() {
            return musicList;
        }
    }

    /**
     * An online song: title, the line shown under it (msg), cover and the url it plays from.
     */
    public static class MusicInfo {
        private String id;
        private String title;
        private String msg;
        private String cover;
        private String url;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getMsg() {
            return msg;
        }

        public String getCover() {
            return cover;
        }

        public String getUrl() {
            return url;
        }
    }
}
