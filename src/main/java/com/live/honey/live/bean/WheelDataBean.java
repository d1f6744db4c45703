/*
 * Turns a room wheel push into a plain bean. The static factory copies the scalars and converts
 * the owner and winner only when the push has them. It maps both joiner lists through toRoles,
 * copies each roulette product, and builds the winner's send-back gift only when the push includes
 * one. There are no setters, so the factory is the only way state enters, and each push yields a
 * new bean.
 */
package com.live.honey.live.bean;

import com.live.honey.live.proto.Live;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the wheel game of a room. stage 1 waits for joiners, countdown seconds long; the
 * remaining joiners are eliminated one by one until the winner takes the products. price is the
 * fee to join, gems the pool.
 */
public class WheelDataBean {
    private String gameId;
    private int stage;
    private int countdown;
    private int price;
    private int gems;
    /**
     * Copied from the push, not counted from the joiner lists, so it need not match their sizes.
     */
    private int totalNum;
    private WheelRole owner;
    private List<WheelRole> remainJoiner;
    private List<WheelRole> joiners;
    private WheelRole winner;
    private List<RouletteProduct> products;
    private WinnerSendGift winnerSendGift;
    private String activityAction;
    private String activityImage;

    /**
     * The wheel state of a room push.
     */
    public static WheelDataBean pbToWheelData(Live.WheelData data) {
        WheelDataBean bean = new WheelDataBean();
        bean.gameId = data.getGameId();
        bean.stage = data.getStage();
        bean.countdown = data.getCountdown();
        bean.price = data.getPrice();
        bean.gems = data.getGems();
        bean.totalNum = data.getTotalNum();
        // hasOwner and hasWinner decide presence, so owner and winner are null when the push
        // leaves them out.
        bean.owner = data.hasOwner() ? new WheelRole(data.getOwner()) : null;
        // The two lists are built separately, so a user in both becomes two distinct WheelRole
        // objects.
        bean.remainJoiner = toRoles(data.getRemainJoinerList());
        bean.joiners = toRoles(data.getJoinersList());
        bean.winner = data.hasWinner() ? new WheelRole(data.getWinner()) : null;
        // Always a new list, empty when the push has no products, so getProducts never returns
        // null for a bean built here.
        bean.products = new ArrayList<>();
        for (Live.WheelData.RouletteProduct p : data.getProductsList()) {
            RouletteProduct product = new RouletteProduct();
            product.image = p.getImage();
            product.labelImg = p.getLabelImg();
            product.expireDay = p.getExpireDay();
            product.count = p.getCount();
            bean.products.add(product);
        }
        // Unlike the lists, winnerSendGift stays null when the push lacks it, so readers must
        // null-check it.
        if (data.hasWinnerSendGift()) {
            bean.winnerSendGift = new WinnerSendGift();
            bean.winnerSendGift.giftImg = data.getWinnerSendGift().getGiftImg();
            bean.winnerSendGift.sendCount = data.getWinnerSendGift().getSendCount();
        }
        // Copied without a presence check; protobuf string getters never return null, so these
        // fields are not null after the factory runs.
        bean.activityAction = data.getActivityAction();
        bean.activityImage = data.getActivityImage();
        return bean;
    }

    /**
     * Keeps the input order, returns an empty list for an empty input, and wraps each user in its
     * own WheelRole.
     */
    private static List<WheelRole> toRoles(List<Live.User> users) {
        List<WheelRole> roles = new ArrayList<>();
        for (Live.User user : users) {
            roles.add(new WheelRole(user));
        }
        return roles;
    }

    public String getGameId() {
        return gameId;
    }

    public int getStage() {
        return stage;
    }

    public int getCountdown() {
        return countdown;
    }

    public int getPrice() {
        return price;
    }

    public int getGems() {
        return gems;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public WheelRole getOwner() {
        return owner;
    }

    public List<WheelRole> getRemainJoiner() {
        return remainJoiner;
    }

    public List<WheelRole> getJoiners() {
        return joiners;
    }

    public WheelRole getWinner() {
        return winner;
    }

    public List<RouletteProduct> getProducts() {
        return products;
    }

    public WinnerSendGift getWinnerSendGift() {
        return winnerSendGift;
    }

    public String getActivityAction() {
        return activityAction;
    }

    public String getActivityImage() {
        return activityImage;
    }

    /**
     * A reward of the winner; expireDay 0 means it does not expire.
     */
    public static class RouletteProduct {
        private String image;
        private String labelImg;
        private int expireDay;
        private int count;

        public String getImage() {
            return image;
        }

        public String getLabelImg() {
            return labelImg;
        }

        public int getExpireDay() {
            return expireDay;
        }

        public int getCount() {
            return count;
        }
    }

    /**
     * The gift the winner may send back to the joiners.
     */
    public static class WinnerSendGift {
        private String giftImg;
        private int sendCount;

        public String getGiftImg() {
            return giftImg;
        }

        public int getSendCount() {
            return sendCount;
        }
    }
}
