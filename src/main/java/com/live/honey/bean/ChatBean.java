/*
 * Holds one chat message in the form the chat list adapter shows, built from a stored TableIMData
 * and convertible back to one. The TableIMData converters copy ids, time, text, media and event
 * payloads, take avatar and bubble from different sources, and scale image sizes for display. They
 * share the static sCurrentTime, the time of the last message that got a time label, and a message
 * gets a label when it is more than ten minutes from it. Labels for a new list therefore depend on
 * calling reset() first. Identity is by msgID and ordering by time.
 */
package com.live.honey.bean;

import android.text.TextUtils;

import account.AccountManager2;
import app.im2.ChatNoticeFormatter;
import com.live.honey.bean.im.DataActivity;
import com.live.honey.bean.im.DataActivity2;
import com.live.honey.bean.im.DataAudio;
import com.live.honey.bean.im.DataImage;
import com.live.honey.bean.im.DataIntimacyUpgrade;
import com.live.honey.bean.im.DataTelephone;
import com.live.honey.bean.im.DataText;
import com.live.honey.bean.im.ReceiveGiftData;
import com.live.honey.bean.im.RelationInfo;
import com.live.honey.bean.im.StarImUser;
import com.live.honey.bean.im.TaskInfoData;
import com.live.honey.bean.im.VoiceCallInvite;
import com.live.honey.module.cloudim.table.GroupTableHelper;
import com.live.honey.module.cloudim.table.TableGroupUser;
import com.live.honey.module.cloudim.table.TableIMData;
import com.live.honey.util.AndroidUtils;
import com.live.honey.util.TimeUtils;
import app.im.JsonParser;
import app.log.LoganLogger;
import app.emotion.ChatSessionInfo;

import java.util.Arrays;
import java.util.Objects;

import thirdpart.com.chad.library.adapter.base.entity.MultiItemEntity;

public class ChatBean implements MultiItemEntity, Comparable<ChatBean> {
    /**
     * Ten minutes in milliseconds (600000), the gap beyond which a message gets its own time
     * label.
     */
    private static final long INTERVAL_TIME = 10 * 60 * 1000L;
    /**
     * Time of the last message that got a label. Being static, it carries across every convert
     * call and every list until reset().
     */
    private static long sCurrentTime;
    public String msgID;
    public String from;
    public String to;
    public String avatar;
    public long time;
    public String stringTime;
    public boolean showTime;
    public String text;
    public String imageUrl;
    /**
     * Display size as {width, height} in pixels, set only when the message has an image.
     */
    public int[] imageWH;
    public String audioUrl;
    public long audioTime;
    public String notice;
    public DataTelephone telephone;
    public DataActivity activity;
    public DataActivity2 activity2;
    public RelationInfo relationInfo;
    public VoiceCallInvite callInvite;
    public TaskInfoData taskInfo;
    /**
     * Copied from TableIMData.type and returned by getItemType to select the adapter view type;
     * convert(ChatBean, String) writes it back as the type.
     */
    public int itemType;
    public int sendState;

    public String avatarBorder;
    public String statusIcon;

    public int taskStatus = 0; //任务状态，默认为0
    public String taskIcon;

    public String bubble; //气泡

    public int busType = 0;

    public ReceiveGiftData receiveGift;
    public DataIntimacyUpgrade intimacyUpgrade;

    /**
     * Shrinks only when the longer side reaches maxWH, keeping the aspect ratio; equal sides take
     * the first branch. Example with maxWH 750: 1500x1000 becomes 750x500, 600x1200 becomes
     * 375x750, and 300x200 stays as it is.
     */
    private static int[] adapterWH(int width, int height) {
        int maxWH = AndroidUtils.dpToPx(250);
        // 只缩小超过最大边长的图片，保持宽高比
        if (width >= height) {
            if (width >= maxWH) {
                height = (int) ((float) (height * maxWH) / width);
                width = maxWH;
            }
        } else if (height >= maxWH) {
            width = width * maxWH / height;
            height = maxWH;
        }
        return new int[]{width, height};
    }

    /**
     * After this, the next converted message gets a label whenever its time is more than ten
     * minutes from zero, which holds for any real timestamp.
     */
    public static void reset() {
        sCurrentTime = 0;
    }

    public static TableIMData convert(ChatBean bean) {
        return convert(bean, null);
    }

    /**
     * Only type 24 with non-empty bizDataJson is parsed; every other message yields null.
     */
    private static DataIntimacyUpgrade parseIntimacyUpgrade(TableIMData data) {
        if (data.type == 24 && !TextUtils.isEmpty(data.bizDataJson)) {
            return (DataIntimacyUpgrade) JsonParser.parseJson(data.bizDataJson, DataIntimacyUpgrade.class);
        }
        return null;
    }

    /**
     * Writes back only type, text, image id, audio duration, sender, receiver, id and time;
     * avatar, notice and the other payloads are not carried. groupId is set only when non-empty,
     * otherwise the builder's value stays. A null bean gives null.
     */
    public static TableIMData convert(ChatBean bean, String groupId) {
        if (bean == null)
            return null;
        TableIMData data = new TableIMData.TableIMDataBuilder().setType(bean.itemType).setText(bean.text).setImageId(bean.imageUrl)
                .setDuration(bean.audioTime).build();
        data.from = bean.from;
        data.to = bean.to;
        data.id = bean.msgID;
        data.time = bean.time;
        if (!TextUtils.isEmpty(groupId)) {
            data.groupId = groupId;
        }
        return data;
    }

    @Override
    public boolean equals(Object obj) {
        // Two beans are equal when their msgIDs match, including when both are null. hashCode
        // hashes the same field, so the two stay consistent.
        if (this == obj) return true;

        if (obj instanceof ChatBean) {
            ChatBean item = (ChatBean) obj;
            return Objects.equals(msgID, item.msgID);
        } else {
            return false;
        }
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(msgID);
    }

    @Override
    public String toString() {
        return "ChatBean{" +
                "msgID='" + msgID + '\'' +
                ", from='" + from + '\'' +
                ", to='" + to + '\'' +
                ", avatar='" + avatar + '\'' +
                ", time=" + time +
                ", stringTime='" + stringTime + '\'' +
                ", showTime=" + showTime +
                ", text='" + text + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", imageWH=" + Arrays.toString(imageWH) +
                ", audioUrl='" + audioUrl + '\'' +
                ", audioTime=" + audioTime +
                ", notice='" + notice + '\'' +
                ", telephone=" + telephone +
                ", activity=" + activity +
                ", activity2=" + activity2 +
                ", relationInfo=" + relationInfo +
                ", callInvite=" + callInvite +
                ", taskInfo=" + taskInfo +
                ", receiveGift=" + receiveGift +
                ", itemType=" + itemType +
                ", sendState=" + sendState +
                ", avatarBorder='" + avatarBorder + '\'' +
                ", statusIcon='" + statusIcon + '\'' +
                ", taskStatus=" + taskStatus +
                ", taskIcon='" + taskIcon + '\'' +
                '}';
    }

    /**
     * Orders by time only, so two different messages with the same time compare as 0 even though
     * equals tells them apart.
     */
    @Override
    public int compareTo(ChatBean another) {
        return Long.compare(this.time, another.time);
    }

    /**
     * Any exception is logged and turns into a null result, so callers must handle null. Causes
     * include a null data, or a null chatUserInfo for a message the current user did not send.
     */
    public static ChatBean convert(TableIMData data, ChatSessionInfo chatUserInfo) {
        try {
            ChatBean chatBean = new ChatBean();

            chatBean.itemType = data.type;
            chatBean.msgID = data.id;
            chatBean.from = data.from;
            chatBean.to = data.to;
            chatBean.time = data.time;
            chatBean.sendState = data.sendState;
            chatBean.busType = data.busType;
            // Compares against the last labeled message, not the previous one, and uses abs so
            // either order works. Example after reset: a message at t gets a label. One at t plus
            // 5 minutes does not and leaves sCurrentTime at t. One at t plus 11 minutes does get a
            // label.
            if (Math.abs(chatBean.time - sCurrentTime) > INTERVAL_TIME) {
                sCurrentTime = data.time;
                chatBean.showTime = true;
                chatBean.stringTime = TimeUtils.formatRelativeTime(chatBean.time);
            }
            // Own messages take avatar and bubble from the logged-in account; others take avatar,
            // border and bubble from chatUserInfo.
            if (AccountManager2.isCurrentUser(data.from)) {
                chatBean.avatar = AccountManager2.getCurrentUser().avatar;
                chatBean.bubble = AccountManager2.getCurrentUser().bubble;
            } else {
                chatBean.avatar = chatUserInfo.avatar;
                chatBean.avatarBorder = chatUserInfo.avatarBorder;
                chatBean.bubble = chatUserInfo.bubble;
            }
            chatBean.text = (data.text == null ? "" : data.text.text);
            chatBean.imageUrl = (data.image == null ? null : data.image.imageID);
            if (data.image != null) {
                // Bitmoji images use a fixed 132dp square instead of the size sent with the image.
                if (ChatNoticeFormatter.isBitmojiUrl(chatBean.imageUrl)) {
                    int maxWH = AndroidUtils.dpToPx(132);
                    chatBean.imageWH = new int[]{maxWH, maxWH};
                } else {
                    chatBean.imageWH = adapterWH(data.image.w, data.image.h);
                }
            }
            // Missing audio gives an empty url and a duration of 0 rather than null.
            chatBean.audioUrl = (data.audio == null ? "" : data.audio.audioId);
            chatBean.audioTime = (data.audio == null ? 0 : data.audio.during);
            // 其他消息类型
            chatBean.notice = data.noticeString;
            chatBean.telephone = data.telephone;
            chatBean.activity = data.activity;
            chatBean.activity2 = data.activity2;
            chatBean.relationInfo = data.relationInfo;
            chatBean.callInvite = data.callInvite;
            chatBean.taskInfo = data.taskInfo;
            chatBean.receiveGift = data.receiveGift;
            if (chatBean.receiveGift != null) {
                // Marks the gift as the current user's own when that user sent it.
                chatBean.receiveGift.setSelf(AccountManager2.isCurrentUser(data.from));
            }
            // Only this overload fills intimacyUpgrade and busType.
            chatBean.intimacyUpgrade = parseIntimacyUpgrade(data);
            return chatBean;
        } catch (Exception e) {
            LoganLogger.INSTANCE.debug("ChatBean", e.toString());
            return null;
        }
    }

    /**
     * Unlike the other overload, takes avatar and bubble from data.fromUser, or from the group
     * user table by sender id when that is null. It leaves avatarBorder, busType and
     * intimacyUpgrade unset. Exceptions are logged and return null.
     */
    public static ChatBean convert(TableIMData data) {
        try {
            ChatBean chatBean = new ChatBean();

            chatBean.itemType = data.type;
            chatBean.msgID = data.id;
            chatBean.from = data.from;
            chatBean.to = data.to;
            chatBean.time = data.time;
            chatBean.sendState = data.sendState;
            if (Math.abs(chatBean.time - sCurrentTime) > INTERVAL_TIME) {
                sCurrentTime = data.time;
                chatBean.showTime = true;
                chatBean.stringTime = TimeUtils.formatRelativeTime(chatBean.time);
            }
            StarImUser user = data.fromUser;
            if (user == null) {
                // Database lookup on the calling thread. If no group user is found, avatar and
                // bubble stay null.
                TableGroupUser groupUser = GroupTableHelper.INSTANCE.getGroupUserDao().getById(data.from);
                if (groupUser != null) {
                    chatBean.avatar = groupUser.avatar;
                    chatBean.bubble = groupUser.bubble;
                }
            } else {
                chatBean.avatar = user.getAvatar();
                chatBean.bubble = data.fromUser.getBubble();

            }
            chatBean.text = (data.text == null ? "" : data.text.text);
            chatBean.imageUrl = (data.image == null ? null : data.image.imageID);
            if (data.image != null) {
                if (ChatNoticeFormatter.isBitmojiUrl(chatBean.imageUrl)) {
                    int maxWH = AndroidUtils.dpToPx(132);
                    chatBean.imageWH = new int[]{maxWH, maxWH};
                } else {
                    chatBean.imageWH = adapterWH(data.image.w, data.image.h);
                }
            }
            chatBean.audioUrl = (data.audio == null ? "" : data.audio.audioId);
            chatBean.audioTime = (data.audio == null ? 0 : data.audio.during);
            // 其他消息类型
            chatBean.notice = data.noticeString;
            chatBean.telephone = data.telephone;
            chatBean.activity = data.activity;
            chatBean.activity2 = data.activity2;
            chatBean.relationInfo = data.relationInfo;
            chatBean.callInvite = data.callInvite;
            chatBean.taskInfo = data.taskInfo;
            chatBean.receiveGift = data.receiveGift;
            if (chatBean.receiveGift != null) {
                chatBean.receiveGift.setSelf(AccountManager2.isCurrentUser(data.from));
            }
            return chatBean;
        } catch (Exception e) {
            LoganLogger.INSTANCE.debug("ChatBean", e.toString());
            return null;
        }
    }

}
