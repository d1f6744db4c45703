/*
 * Holds a relation card message's business type and its display texts. Each public field also has
 * a plain getter and setter, so callers can read it either directly or in the bean style. It is
 * Serializable, so it can be written with Java serialization.
 */
package com.live.honey.bean.im;

import java.io.Serializable;

/**
 * 关系卡片消息（匹配、关注）。
 */
public class RelationInfo implements Serializable {
    /**
     * A primitive int, so it reads 0 when never set.
     */
    public int busType;
    public String title;
    public String gender;
    public String avatar;
    /**
     * Age and distance are strings, not numbers, so they are held as given and no parsing happens
     * here.
     */
    public String age;
    public String distance;
    public String countryName;
    public String countryFlag;

    /**
     * Each getter returns its field unchanged and each setter overwrites it, with no checks on the
     * value.
     */
    public int getBusType() {
        return busType;
    }

    public void setBusType(int busType) {
        this.busType = busType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryFlag() {
        return countryFlag;
    }

    public void setCountryFlag(String countryFlag) {
        this.countryFlag = countryFlag;
    }
}
