package com.live.honey.live.bean;

import com.live.honey.bean.User;
import com.welvavik.core.api.base.BaseApiBean;

import java.util.List;

/**
 * A room chat message as the server returns it for a message the current user sent; it is turned
 * into a local chat message so that it shows at once. mRoomId is the room it belongs to.
 */
public class LiveChatMsgBean extends BaseApiBean {
    public int type;
    public List<User.LabelsBean> labels;
    public String nickname;
    public String nicknameColor;
    public String text;
    public String textColor;
    public MsgContentBean content;
    public int sex;
    public String senderId;
    public String action;
    public List<MsgButtonBean> button;
    public MsgGiftBean gift;
    public String avatar;
    public String avatarBorder;
    public String badgeUrl;
    public String image;
    public String backgroundUrl;
    public int ctrlType;
    public String micBackgroundUrl;
    public String micFontColor;

    public String mRoomId;

    /**
     * Text looked up by tid and formatted with replaceText.
     */
    public static class MsgContentBean {
        public String tid;
        public List<String> replaceText;
    }

    public static class MsgButtonBean {
        public String tid;
        public String defaultText;
        public String color;
        public String action;
    }

    public static class MsgGiftBean {
        public String receiverName;
        public String url;
        public int w;
        public int h;
        public int giftCount;
        public int roomHeat;
    }
}
