package com.live.honey.live.bean;

import com.live.honey.live.proto.Live;
import com.live.honey.live.proto.PbChatMsg;
import com.live.honey.live.proto.PbMicEmoji;
import com.welvavik.core.api.base.BaseApiBean;

/**
 * An emoji sent by a user on a seat. gifUrl plays for showTime; a result emoji then shows result
 * for resultShowTime (0 means the default). The chat message is posted once it has played.
 */
public class EmoticonBean extends BaseApiBean {
    public String id;
    public String uid;
    public int seatNo;
    public String gifUrl;
    public String result;
    public int showTime;
    public int resultShowTime;
    public LiveChatMsgBean chatMsg;
    public PbChatMsg pbChatMsg;

    /**
     * The emoji of a room push; its gif and timings are filled in from the emoji list.
     */
    public static EmoticonBean toEmoticonBean(PbMicEmoji pbMicEmoji) {
        EmoticonBean bean = new EmoticonBean();
        Live.MicEmoji msg = pbMicEmoji.getMsg();
        if (msg != null) {
            bean.id = msg.getId();
            bean.uid = msg.getUid();
            bean.seatNo = msg.getSeatNo();
            bean.result = msg.getResult();
            if (msg.hasChatMsg()) {
                PbChatMsg chat = new PbChatMsg(msg.getChatMsg());
                chat.setRoomId(pbMicEmoji.getRoomId());
                bean.pbChatMsg = chat;
            }
        }
        return bean;
    }

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public String getResult() {
        return result;
    }

    public int getShowTime() {
        return showTime;
    }

    public int getResultShowTime() {
        return resultShowTime;
    }

    public LiveChatMsgBean getChatMsg() {
        return chatMsg;
    }

    public PbChatMsg getPbChatMsg() {
        return pbChatMsg;
    }
}
