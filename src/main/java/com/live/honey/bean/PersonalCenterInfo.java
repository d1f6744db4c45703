/*
 * Data for the user's own center page. It holds the user, gems as a string, active days, two
 * groups of setting items, labels, banners, follow counts, wealth cards and client item extras.
 * Getters return fields as is, and activeDays is a boxed Integer that may be null.
 */
package com.live.honey.bean;

import com.welvavik.core.api.base.BaseApiBean;
import java.io.Serializable;
import java.util.List;

/**
 * 我的页面。
 */
public class PersonalCenterInfo extends BaseApiBean {
    public User user;
    public String gems;
    public Integer activeDays;
    public List<SettingItemBean.SettingItem> settingItems;
    public List<SettingItemBean.SettingItem> settingItemSecond;
    public List<User.LabelsBean> labels;
    public List<BannerBean> banners;
    public PersonalInfo.Relation relation;
    public List<PersonalWealthData> wealthList;
    public ClientItems clientItems;

    public User getUser() {
        return user;
    }

    public List<SettingItemBean.SettingItem> getSettingItems() {
        return settingItems;
    }

    public List<SettingItemBean.SettingItem> getSettingItemSecond() {
        return settingItemSecond;
    }

    public List<User.LabelsBean> getLabels() {
        return labels;
    }

    public List<BannerBean> getBanners() {
        return banners;
    }

    public PersonalInfo.Relation getRelation() {
        return relation;
    }

    /**
     * Extras for client-drawn items; the only item it holds is the wallet.
     */
    public static class ClientItems implements Serializable {
        public PersonalItemExt wallet;

        public PersonalItemExt getWallet() {
            return wallet;
        }
    }
}
