package com.live.honey.live.bean;

import com.welvavik.core.api.base.BaseApiBean;

import java.util.List;

/**
 * Reply of buying or sending a gift: the chat lines and gift messages to show at once, the
 * balances after the purchase at server time millisecond, and the product's stock left.
 */
public class BuyProductBean extends BaseApiBean {
    public List<LiveChatMsgBean> chatFieldsList;
    public List<PbFields> pbFieldsList;
    public Combo combo;
    public LuckGiftInfoBean sendLuckGiftInfo;
    public String errorMsg;
    public long millisecond;
    public String gems;
    public String silver;
    public String productId;
    public int stock;

    /**
     * How many gifts a combo sends and the interval of its clicks, in seconds.
     */
    public static class Combo {
        public int times;
        public int buyInterval;
    }

    /**
     * The gift message a purchase makes, sent to the room as if it came from the server.
     */
    public static class PbFields {
        public String action;
        public String avatar;
        public int buyCount;
        public int buyTime;
        public String giftUrl;
        public String productId;
        public String starId;
        public String receiverName;
        public String avatarBorder;
        public String dynamicAvatarBorder;
        public String pagAvatarBorder;
        public String nickname;
        public String iconUrl;
        public String comboKey;
        public String uniqueKey;
        public List<String> comboUserAvatars;
        public int comboUserCnt;
        public int sendType;
        public String trayBackground;
        public String trayShimmerIcon;
        public boolean giftBlow;
        public int buyTimeNew;
        public Effect effect;
    }

    public static class Effect {
        public String effectExt;
        public String effectId;
        public long weight;
        public String type;
        public String micseatGif;
    }
}
