/*
 * Holds the room's game center reply: two lists of tiles and the user's game coin balance. Only
 * Amusement can also be built locally, from a resource icon and a sub type. Both tile types keep a
 * red dot count that starts at -1, and redDot is the only field that can be changed after the tile
 * is built.
 */
package com.live.honey.live.bean;

import com.welvavik.core.api.base.BaseApiBean;

import java.util.List;

/**
 * The room's game center: amusements, bunch games and the user's game coins. redDot is the red dot
 * count of a game; -1 hides it.
 */
public class GameCenterBean extends BaseApiBean {
    /**
     * The getters hand out these lists themselves, not copies, so a change made through them
     * changes this bean.
     */
    private List<Amusement> amusement;
    private List<BunchGame> bunchList;
    /**
     * A double, so a balance with a fractional part is kept as is.
     */
    private double gameCoins;

    public List<Amusement> getAmusement() {
        return amusement;
    }

    public List<BunchGame> getBunchList() {
        return bunchList;
    }

    public double getGameCoins() {
        return gameCoins;
    }

    /**
     * An amusement tile; subType 1 is a local tile drawn from resIcon.
     */
    public static class Amusement {
        private String gameId;
        private String title;
        private String icon;
        private String action;
        private String actionType;
        /**
         * Starts at -1, so a tile shows no dot until a count is read or set.
         */
        private int redDot = -1;
        private int subType;
        /**
         * Stays 0 on tiles read from the reply; only the three-argument constructor sets it.
         */
        private int resIcon;

        /**
         * Leaves redDot at -1 and every other field at its default.
         */
        public Amusement() {
        }

        /**
         * Builds a local tile: gameId, icon, action and actionType stay null and redDot stays -1,
         * so Amusement(title, icon, 1) gives a dotless sub type 1 tile.
         */
        public Amusement(String title, int resIcon, int subType) {
            this.title = title;
            this.resIcon = resIcon;
            this.subType = subType;
        }

        public String getGameId() {
            return gameId;
        }

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getAction() {
            return action;
        }

        public String getActionType() {
            return actionType;
        }

        public int getRedDot() {
            return redDot;
        }

        /**
         * Overwrites the count; setting -1 again hides the dot.
         */
        public void setRedDot(int redDot) {
            this.redDot = redDot;
        }

        public int getSubType() {
            return subType;
        }

        public int getResIcon() {
            return resIcon;
        }
    }

    public static class BunchGame {
        private String gameId;
        private String gameName;
        private String icon;
        private String action;
        /**
         * BunchGame has no constructor taking values, and redDot is its only field with a setter.
         */
        private int redDot = -1;

        public String getGameId() {
            return gameId;
        }

        public String getGameName() {
            return gameName;
        }

        public String getIcon() {
            return icon;
        }

        public String getAction() {
            return action;
        }

        public int getRedDot() {
            return redDot;
        }

        public void setRedDot(int redDot) {
            this.redDot = redDot;
        }
    }
}
