package com.live.honey.live.bean;

import com.live.honey.live.proto.Live;

import java.util.Objects;

/**
 * A user online in the room and not on a seat. Users are the same by uid; lists of them sort by
 * the server's sort value, lowest first.
 */
public class OnlineUserBean implements Comparable<OnlineUserBean> {
    private String uid;
    private String nickname;
    private String avatar;
    private String avatarBorder;
    /**
     * "M" or "F", as the server sends it.
     */
    private String gender;
    /**
     * The gender the views read; taken over from gender once the list is loaded.
     */
    private String sex;
    private int sort;

    /**
     * Fills this user from an online change of a room push.
     */
    public void buildOnlineUserBean(Live.OnlineNumMessage.UserData data) {
        uid = data.getUid();
        nickname = data.getNickname();
        avatar = data.getAvatar();
        avatarBorder = data.getAvatarBorder();
        gender = data.getGender();
        sex = data.getGender();
        sort = data.getSort();
    }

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

    public String getGender() {
        return gender;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getSort() {
        return sort;
    }

    @Override
    public int compareTo(OnlineUserBean o) {
        return Integer.compare(sort, o.sort);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OnlineUserBean)) return false;
        return Objects.equals(uid, ((OnlineUserBean) o).uid);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(uid);
    }
}
