/*
 * Mirrors one operation banner of the room. It is filled either all at once from a room push
 * location or left at the defaults by the empty constructor. After construction the only value
 * that can change is the countdown, through setCountdown. Every other field is read only, so a
 * changed banner means a new instance.
 */
package com.live.honey.live.bean;

import com.live.honey.live.proto.Live;

/**
 * An operation banner of the room (entrance or header): its image, title, optional countdown
 * (milliseconds) and right-hand info. A room push updates one banner by id; serverTimeSec orders
 * the updates, and open false removes it.
 */
public class OperationsBean {
    private String id;
    private String title;
    private String titleColor;
    private int titleSize;
    private String imageUrl;
    private String gifUrl;
    private String action;
    private int weight;
    /**
     * In milliseconds, and the one field with a setter, so a running countdown can be stepped in
     * place.
     */
    private int countdown;
    private String countdownAction;
    private boolean showCountdown;
    private boolean useCountdown;
    private boolean autoDismiss;
    private boolean noNeedResetCountDown;
    private boolean showBackground;
    private boolean showRightInfo;
    private String rightTitle;
    private String rightDesc;
    private int rightShowTime;
    private int processPercent;
    private int redDotNum;
    /**
     * Kept as a long count of seconds, so two updates of the same id compare with plain numeric
     * order.
     */
    private long serverTimeSec;
    /**
     * Defaults to false, so a bean made with the empty constructor reads as a closed banner.
     */
    private boolean open;
    private boolean slide;

    /**
     * Leaves strings null, numbers 0 and flags false, with open and showCountdown among them.
     */
    public OperationsBean() {
    }

    /**
     * Copies every field from the push location one to one with no checks, so a banner from a push
     * always carries the push's own id, serverTimeSec and open flag.
     */
    public OperationsBean(Live.OperationsLocation location) {
        id = location.getId();
        title = location.getTitle();
        titleColor = location.getTitleColor();
        titleSize = location.getTitleSize();
        imageUrl = location.getImageUrl();
        gifUrl = location.getGifUrl();
        action = location.getAction();
        weight = location.getWeight();
        countdown = location.getCountdown();
        countdownAction = location.getCountdownAction();
        showCountdown = location.getShowCountdown();
        useCountdown = location.getUseCountdown();
        autoDismiss = location.getAutoDismiss();
        noNeedResetCountDown = location.getNoNeedResetCountDown();
        showBackground = location.getShowBackground();
        showRightInfo = location.getShowRightInfo();
        rightTitle = location.getRightTitle();
        rightDesc = location.getRightDesc();
        rightShowTime = location.getRightShowTime();
        processPercent = location.getProcessPercent();
        redDotNum = location.getRedDotNum();
        serverTimeSec = location.getServerTimeSec();
        open = location.getOpen();
        slide = location.getSlide();
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public String getAction() {
        return action;
    }

    public int getWeight() {
        return weight;
    }

    public int getCountdown() {
        return countdown;
    }

    /**
     * Changes only the countdown and leaves the other fields alone; for example, a banner at 60000
     * set to 59000 keeps its id, title and serverTimeSec.
     */
    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public String getCountdownAction() {
        return countdownAction;
    }

    public boolean isShowCountdown() {
        return showCountdown;
    }

    public boolean isUseCountdown() {
        return useCountdown;
    }

    public boolean isAutoDismiss() {
        return autoDismiss;
    }

    public boolean isNoNeedResetCountDown() {
        return noNeedResetCountDown;
    }

    public boolean isShowBackground() {
        return showBackground;
    }

    public boolean isShowRightInfo() {
        return showRightInfo;
    }

    public String getRightTitle() {
        return rightTitle;
    }

    public String getRightDesc() {
        return rightDesc;
    }

    public int getRightShowTime() {
        return rightShowTime;
    }

    public int getProcessPercent() {
        return processPercent;
    }

    public int getRedDotNum() {
        return redDotNum;
    }

    /**
     * Seconds, not milliseconds like the countdown, so convert before comparing the two.
     */
    public long getServerTimeSec() {
        return serverTimeSec;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isSlide() {
        return slide;
    }
}
