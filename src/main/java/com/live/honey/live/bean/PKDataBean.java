/*
 * Converts a room PK push into a plain bean that the room reads through getters. The static
 * factory copies each scalar of the push message, then builds a Team for each side the push
 * contains. Each Team copies its supporters into SupportUser entries in the order the message
 * lists them. No setters exist, so only the factory fills a bean, and each push gives a new bean
 * instead of changing an old one.
 */
package com.live.honey.live.bean;

import com.live.honey.live.proto.Live;
import com.welvavik.core.api.base.BaseApiBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A PK between the red and blue side of the room. stage 1 prepares, 2 runs for countdown seconds,
 * 3 ends with pkResult (1 red wins, 3 blue wins, else a tie), 4 closes; serverTime orders the
 * updates.
 */
public class PKDataBean extends BaseApiBean {
    private String pkId;
    private String ownerId;
    private int stage;
    /**
     * countdown is copied as sent; nothing here subtracts the time passed since serverTime.
     */
    private long countdown;
    private long serverTime;
    private int pkResult;
    private Team red;
    private Team blue;

    /**
     * The PK state of a room push.
     */
    public static PKDataBean PbPkDataToPKData(Live.RoomPK pk) {
        PKDataBean bean = new PKDataBean();
        bean.pkId = pk.getPkId();
        bean.ownerId = pk.getOwnerId();
        bean.stage = pk.getStage();
        bean.countdown = pk.getCountdown();
        bean.serverTime = pk.getServerTime();
        bean.pkResult = pk.getPkResult();
        // hasRed guards the copy, so a side missing from the push leaves red null instead of a
        // Team built from the empty default message; getRed and getBlue may therefore return null.
        bean.red = pk.hasRed() ? Team.from(pk.getRed()) : null;
        bean.blue = pk.hasBlue() ? Team.from(pk.getBlue()) : null;
        return bean;
    }

    public String getPkId() {
        return pkId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public int getStage() {
        return stage;
    }

    public long getCountdown() {
        return countdown;
    }

    public long getServerTime() {
        return serverTime;
    }

    public int getPkResult() {
        return pkResult;
    }

    public Team getRed() {
        return red;
    }

    public Team getBlue() {
        return blue;
    }

    /**
     * One side: its total thumbs and its supporters, best first.
     */
    public static class Team {
        private long thumbs;
        private List<SupportUser> supportList;

        static Team from(Live.RoomPK.Team pb) {
            Team team = new Team();
            team.thumbs = pb.getThumbs();
            // A new list is made even when the push has no supporters, so a Team built here
            // returns an empty list from getSupportList, never null.
            team.supportList = new ArrayList<>();
            for (Live.RoomPK.SupportUser u : pb.getSupportListList()) {
                SupportUser user = new SupportUser();
                user.uid = u.getUid();
                user.nickname = u.getNickname();
                user.avatar = u.getAvatar();
                user.avatarBorder = u.getAvatarBorder();
                user.thumbs = u.getThumbs();
                // rank is stored as sent, and the list is not re-sorted here by rank or by thumbs.
                user.rank = u.getRank();
                team.supportList.add(user);
            }
            return team;
        }

        public long getThumbs() {
            return thumbs;
        }

        public List<SupportUser> getSupportList() {
            return supportList;
        }
    }

    public static class SupportUser {
        private String uid;
        private String nickname;
        private String avatar;
        private String avatarBorder;
        private long thumbs;
        private int rank;

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getAvatarBorder() {
            return avatarBorder;
        }

        public long getThumbs() {
            return thumbs;
        }

        public int getRank() {
            return rank;
        }
    }
}
