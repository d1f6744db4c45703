package com.live.honey.live.bean;

import com.live.honey.bean.User;
import com.welvavik.core.api.base.BaseApiBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's card in a room: the user, their levels, labels and walls, how the current user relates
 * to them and the seat menu the current user may use on them.
 */
public class LiveUserCard extends BaseApiBean {
    public User user;
    public UserCardOperation operation;
    public PkStatusData pkStatus;
    public boolean isMember;
    public int followCount;
    public boolean isFollow;
    public boolean isQuietlyFollow;
    public List<Level> levels;
    public List<User.LabelsBean> labels;
    public List<RankAchieveLabel> rankAchieveLabel;
    /** Never null: the card hands it on as a non-null list; a card without a menu has none. */
    public List<MicMenu> micMenu = new ArrayList<>();
    public String backgroundUrl;
    public List<String> backgroundColor;
    public String decorationUrl;
    public String decorationSvgaUrl;
    public GiftWallLevel giftWallLevel;
    public List<GiftWall> giftWall;
    public int giftCount;
    public MedalWall medalWall;
    public List<EntranceEffectData> entranceEffect;
    public int entranceEffectCount;
    public MomentWall momentWall;

    /**
     * One level of the user (wealth, charm, ...); action opens its page.
     */
    public static class Level {
        public String desc;
        public int level;
        public String backgroundUrl;
        public String action;
        public String src;
        public Tag tag;
    }

    public static class Tag {
        public String title;
        public String icon;
    }

    /**
     * An entry of the seat menu; type tells the action (3 to 7: seat and room actions). A locked
     * entry shows popupTip and a button to gotoAction instead.
     */
    public static class MicMenu {
        public int type;
        public String title;
        public String icon;
        public boolean isLock;
        public String popupTip;
        public String popupButtonTip;
        public String gotoAction;
        public List<TimeScopeBean> kickoutList;
        public List<TimeScopeBean> prohibitionList;
    }

    /**
     * A time to pick for a kick out or a chat ban.
     */
    public static class TimeScopeBean {
        public String id;
        public String title;
        public boolean isSelected;
    }

    public static class MedalWall {
        public String desc;
        public List<GiftWall> list;
    }

    /**
     * The user's recent moment pictures and how many moments they posted.
     */
    public static class MomentWall {
        public int count;
        public List<String> imgList;
    }
}
