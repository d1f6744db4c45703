/*
 * The user model used across the app, from the account layer down to any screen that shows a
 * profile, avatar or name. It extends Account2 and answers getAccountId with uid, so the account
 * layer keys on that id. wrap builds a light User from only id, name and avatar. The nested
 * LabelsBean and GuildMember carry profile labels and the guild role.
 */
package com.live.honey.bean;

import com.live.honey.live.bean.LightNumberData;

import java.io.Serializable;
import java.util.List;

import app.account.Account2;
import thirdpart.com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 用户信息。The signed-in account is stored as this class, so every field stays Serializable.
 */
public class User extends Account2 {

    public String uid;
    public String displayId;
    public String displayEncryptId;
    public String nickname;
    public String avatar;
    public String sign;
    public String gender; // "M" / "F"
    public String age;
    public String birthday;
    public String homeCountry;
    public String country;
    public String registerTime;
    public int registerDays;
    public String email;
    public String phone;
    public String phonePrefix;
    public String phoneCountryIcon;
    public String password;
    public String session;
    public int initialize;
    public int identify;
    public int userIdentity;
    public int subIdentity;
    public int relationship;
    public int category;
    public String userLevel;
    public String circleColor;
    public String nobility;
    public String avatarBorder;
    public String dynamicAvatarBorder;
    public String pagAvatarBorder;
    public String medal;
    public String dynamicMedal;
    public String pagMedal;
    public String bubble;
    public String userArea;
    public String nicknameStyleId;
    public boolean isRechargeUser;
    public UserDisplayCountry displayCountry;
    public LightNumberData lightNumber;
    public List<Tag> localTags;
    public List<LabelsBean> labels;
    public GuildMember guildMember;

    public User() {
    }

    /**
     * Sets only uid. Every other field keeps its Java default, null for objects and 0 or false for
     * primitives.
     */
    public User(String uid) {
        this.uid = uid;
    }

    /**
     * A user known only by id, name and avatar (a chat partner, a list item).
     */
    public static User wrap(String uid, String nickname, String avatar) {
        // Builds on the uid constructor, so every field but these three stays at its default. For
        // example, wrap("1", "A", null) gives a user with nickname "A", a null avatar and an empty
        // profile.
        User user = new User(uid);
        user.nickname = nickname;
        user.avatar = avatar;
        return user;
    }

    @Override
    public String getAccountId() {
        return uid;
    }

    public String getUid() {
        return uid;
    }

    /**
     * getName and setName read and write nickname. There is no separate name field.
     */
    public String getName() {
        return nickname;
    }

    public void setName(String name) {
        this.nickname = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGender() {
        return gender;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * 用户标签；the view type picks the label style (1 to 4).
     */
    public static class LabelsBean implements MultiItemEntity, Serializable {
        public int type;
        public String url;
        public String title;
        public String fontColor;
        public String bgColor;
        /**
         * Width and height of the label image, read through getW and getH. The units are whatever
         * the server sends.
         */
        public int w;
        public int h;
        public String fullBg;
        public String fullIcon;
        public String fullTitle;
        public boolean fullFlash;
        public String action;
        public String actionType;

        /**
         * Passes type straight through MultiItemEntity. Adding a label style therefore means
         * registering a layout under its type number.
         */
        @Override
        public int getItemType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public int getW() {
            return w;
        }

        public int getH() {
            return h;
        }
    }

    /**
     * 公会成员身份。
     */
    public static class GuildMember implements Serializable {
        /**
         * An int code for the member's guild business type. No values are interpreted here.
         */
        public int busType;
    }
}
