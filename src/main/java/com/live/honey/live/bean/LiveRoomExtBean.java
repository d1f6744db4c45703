/*
 * Holds room extension settings from the API: delay configuration, entrances, roles, task, wheel,
 * PK and display settings, and related lists. Most values sit in private fields read through
 * getters, and only some of them have setters; a few are public fields read and written directly.
 * The only constructor takes the delay list, so there is no no-argument constructor. Every nested
 * config type except OfficialMsg is an inner class, so each instance is tied to an enclosing
 * LiveRoomExtBean and must be created as outer.new TaskConfig().
 */
package com.live.honey.live.bean;

import com.live.honey.live.RoomSuperAdminData;
import com.welvavik.core.api.base.BaseApiBean;

import java.util.List;

/**
 * 直播间扩展字段
 */
public class LiveRoomExtBean extends BaseApiBean {
    /**
     * Set by the constructor and replaceable through setDelayConfig; the getter returns this same
     * list object, so changes made through it show up here.
     */
    private List<DelayConfigBean> delayConfig;

    private List<OperationsBean> operationsLocation;
    //加家族排序
    private List<EntranceBean> entrance;

    private String onlineUserListUrl;

    private boolean canCallFans;

    /**
     * Public and without accessors; read and assigned directly, like modeList, superAdmin,
     * isStealth and roomChatBlocker.
     */
    public List<RoomSettingData> settingList;

    public List<RoomModeData> modeList;

    private int chatRole;

    private int micRole;

    private String giftHistory;

    private DisplaySwitch displaySwitch;

    private List<Integer> heartStage;
    private int heartLimit;
    private List<RoomTaskBean> taskList;
    private TaskConfig taskConfig;

    private WheelConfig wheelConfig;

    private List<OfficialMsg> officialMsg;

    private int memberCnt;
    private boolean isShowMemberCnt;

    private ShakeHeadBean shakingHead;
    private RoomExtShare share;
    private ModeDisplayConfig modeDisplayConfig;

    private int currentMicNum;

    public RoomSuperAdminData superAdmin;//超管权限集合data

    private PKDataBean pkData;

    public boolean isStealth;//隐身或者访客模式

    private BunchGameBean bunchGame;//顺逆金额礼物数据
    public List<RoomChatBlockData> roomChatBlocker;
    private PKConfig pkConfig;

    /**
     * Sets only delayConfig; every other object field starts null, numbers start at 0 and booleans
     * at false until assigned.
     */
    public LiveRoomExtBean(List<DelayConfigBean> delayBeans) {
        delayConfig = delayBeans;
    }

    public BunchGameBean getBunchGame() {
        return bunchGame;
    }

    public int getChatRole() {
        return this.chatRole;
    }

    public int getCurrentMicNum() {
        return this.currentMicNum;
    }

    public List<DelayConfigBean> getDelayConfig() {
        return delayConfig;
    }

    public DisplaySwitch getDisplaySwitch() {
        return displaySwitch;
    }

    public List<EntranceBean> getEntrance() {
        return entrance;
    }

    public String getGiftHistory() {
        return this.giftHistory;
    }

    public int getHeartLimit() {
        return heartLimit;
    }

    public List<Integer> getHeartStage() {
        return heartStage;
    }

    public int getMemberCnt() {
        return this.memberCnt;
    }

    public int getMicRole() {
        return this.micRole;
    }

    public ModeDisplayConfig getModeDisplayConfig() {
        return modeDisplayConfig;
    }

    public List<OfficialMsg> getOfficialMsg() {
        return officialMsg;
    }

    public String getOnlineUserListUrl() {
        return onlineUserListUrl;
    }

    public List<OperationsBean> getOperationsLocation() {
        return operationsLocation;
    }

    public PKConfig getPkConfig() {
        return pkConfig;
    }

    /**
     * Returns the pkData field; the getter name differs from the field name, so rename both
     * together if either changes.
     */
    public PKDataBean getPkDataBean() {
        return pkData;
    }

    /**
     * Returns the shakingHead field under a different getter name; keep the two in step when
     * renaming.
     */
    public ShakeHeadBean getShakeHead() {
        return shakingHead;
    }

    public RoomExtShare getShare() {
        return share;
    }

    public TaskConfig getTaskConfig() {
        return taskConfig;
    }

    public List<RoomTaskBean> getTaskList() {
        return taskList;
    }

    public WheelConfig getWheelConfig() {
        return wheelConfig;
    }

    public boolean isCanCallFans() {
        return canCallFans;
    }

    public boolean isShowMemberCnt() {
        return this.isShowMemberCnt;
    }

    public void setDelayConfig(List<DelayConfigBean> delayConfig) {
        this.delayConfig = delayConfig;
    }

    public void setEntrance(List<EntranceBean> entrance) {
        this.entrance = entrance;
    }

    public void setHeartLimit(int heartLimit) {
        this.heartLimit = heartLimit;
    }

    public void setHeartStage(List<Integer> heartStage) {
        this.heartStage = heartStage;
    }

    public void setOfficialMsg(List<OfficialMsg> officialMsg) {
        this.officialMsg = officialMsg;
    }

    public void setOnlineUserListUrl(String url) {
        onlineUserListUrl = url;
    }

    public void setOperationsLocation(List<OperationsBean> operationsLocation) {
        this.operationsLocation = operationsLocation;
    }

    /**
     * TaskConfig is an inner class, so a value is built from an existing bean, e.g. bean.new
     * TaskConfig(), and its URLs are then set through its own setters.
     */
    public void setTaskConfig(TaskConfig config) {
        taskConfig = config;
    }

    public void setTaskList(List<RoomTaskBean> list) {
        taskList = list;
    }

    /**
     * Getters only; no setter or constructor here fills chatMode or pk.
     */
    public class DisplaySwitch {
        private boolean chatMode;
        private int pk;

        public int getPk() {
            return pk;
        }

        public boolean isChatMode() {
            return chatMode;
        }
    }

    /**
     * Groups three URL strings with a TimeConfig list, where each entry gives a title and an
     * integer type.
     */
    public class PKConfig {
        private String blueSupportUrl;
        private String redSupportUrl;
        private String rulesUrl;
        private List<TimeConfig> timeConfig;

        public String getBlueSupportUrl() {
            return blueSupportUrl;
        }

        public String getRedSupportUrl() {
            return redSupportUrl;
        }

        public String getRulesUrl() {
            return rulesUrl;
        }

        public List<TimeConfig> getTimeConfig() {
            return timeConfig;
        }
    }

    public class TaskConfig {
        private String dailyUrl;
        private String growingUrl;

        public String getDailyUrl() {
            return dailyUrl;
        }

        public String getGrowingUrl() {
            return growingUrl;
        }

        public void setDailyUrl(String url) {
            dailyUrl = url;
        }

        public void setGrowingUrl(String url) {
            growingUrl = url;
        }
    }

    /**
     * Two integer lists returned as held, without copying; either may be null.
     */
    public class WheelConfig {
        private List<Integer> gemConfig;
        private List<Integer> numberConfig;

        public List<Integer> getGemConfig() {
            return gemConfig;
        }

        public List<Integer> getNumberConfig() {
            return numberConfig;
        }
    }

    /**
     * First link of the chain ModeDisplayConfig, ChatMode, Tag, text; each getter may return null,
     * so reading the tag text needs a null check at every level.
     */
    public class ModeDisplayConfig {
        private ChatMode chatMode;

        public ChatMode getChatMode() {
            return chatMode;
        }
    }

    public class Tag {
        private String text;

        public String getText() {
            return text;
        }
    }

    public class ChatMode {
        private Tag tag;

        public Tag getTag() {
            return tag;
        }
    }

    public class TimeConfig {
        private String title;
        private int type;

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * The only static nested type here, so it can be created without a LiveRoomExtBean, e.g. new
     * LiveRoomExtBean.OfficialMsg().
     */
    public static class OfficialMsg {
        public String content;
        public String contentColor;
    }

}
