/*
 * Holds the app-wide configuration returned by the API: policy and page urls, upgrade prompt data,
 * feature flags, tab settings, and the nested UserConfig and MediaConfig. Most members are plain
 * accessors. getMediaSecret derives a value from MediaConfig and caches it, and
 * getUserLevelPage(String) builds a per-user url.
 */
package com.live.honey.bean;

import android.text.TextUtils;

import com.live.honey.bean.im.AlertBean;
import com.live.honey.util.DeviceUtils;
import com.welvavik.core.api.base.BaseApiBean;

import java.util.List;

/**
 * 通用配置
 */
public class ConfigBean extends BaseApiBean {

    /**
     * 用户信息配置
     */
    public static class UserConfig {
        /**
         * Per-gender string lists, package-private and null until set.
         */
        List<String> maleRandomSigns;
        List<String> femaleRandomSigns;

        public void setMaleRandomSigns(List<String> maleRandomSigns) {
            this.maleRandomSigns = maleRandomSigns;
        }

        public void setFemaleRandomSigns(List<String> femaleRandomSigns) {
            this.femaleRandomSigns = femaleRandomSigns;
        }

        public List<String> getMaleRandomSigns() {
            return maleRandomSigns;
        }

        public List<String> getFemaleRandomSigns() {
            return femaleRandomSigns;
        }
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing ConfigBean; getMediaSecret
     * decodes its app secret.
     */
    public class MediaConfig {
        private String appId;
        private String appSecret;

        public String getAppId() {
            return appId;
        }
        public String getAppSecret() {
            return appSecret;
        }
    }

    private String roomId;
    private String privacyPolicyUrl;
    private String userPolicyUrl;
    private boolean needUpgrade;
    private boolean showBeans;
    private AlertBean upgrade;
    private MediaConfig mediaConfig;
    private String mediaSecret;
    private String upgradeAction;
    private List<String> safeDomains;  //白名单域名
    private long roomHotListRefreshTime;
    private boolean canSkipPhoto;
    private int tabMode;
    private String userLevelPage; //等级说明
    public String feedbackAction;
    public String feedbackRechargeAction;
    private int defaultLoading;
    public boolean showCreateGroup;
    public List<MainTabConfig> tabConfig;
    /**
     * Starts as true when the object is built through its constructor, unlike the other booleans,
     * which start false.
     */
    public boolean showCard =true;
    private FacebookFansData facebookFans;
    private String nobilityStoreUrl;//爵位购买页
    public String wealthGiftUrl;
    public int adminLevel;
    public SplashScreenAd splashScreenAd;

    public String intimacyExplanationPrefix;

    /**
     * Boxed, so it can be null when no value is given, while the primitive fields default to 0 or
     * false.
     */
    public Long roomInviteTimeInterval;

    public int getDefaultLoading() {
        return defaultLoading;
    }

    public FacebookFansData getFacebookFans() {
        return facebookFans;
    }

    public MediaConfig getMediaConfig() {
        return mediaConfig;
    }

    /**
     * Returns the cached value when it is non-empty. Otherwise, if mediaConfig has a non-empty app
     * secret, decodes it with DeviceUtils.base64Decode, caches it in mediaSecret and returns it.
     * With no media config or an empty secret it returns mediaSecret as it is, null or empty.
     */
    public String getMediaSecret() {
        if (!TextUtils.isEmpty(mediaSecret)) {
            return mediaSecret;
        }
        if (getMediaConfig() != null && !TextUtils.isEmpty(getMediaConfig().getAppSecret())) {
            return (mediaSecret = DeviceUtils.base64Decode(getMediaConfig().getAppSecret()));
        }
        return mediaSecret;
    }

    public String getNobilityStoreUrl() {
        return nobilityStoreUrl;
    }

    public boolean isCanSkipPhoto() {
        return canSkipPhoto;
    }

    public int getTabMode() {
        return tabMode;
    }

    public long getRoomHotListRefreshTime() {
        return roomHotListRefreshTime;
    }

    public List<String> getSafeDomains() {
        return safeDomains;
    }

    public String getUpgradeAction() {
        return upgradeAction;
    }

    public String getUserLevelPage() {
        return userLevelPage;
    }

    /**
     * Appends ?remoteId= and the id, so page p with id 42 gives p?remoteId=42. userLevelPage must
     * be non-null because concat is called on it.
     */
    public String getUserLevelPage(String userId){
        return userLevelPage.concat("?remoteId="+userId);

    }

    public boolean isNeedUpgrade() {
        return needUpgrade;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public String getUserPolicyUrl() {
        return userPolicyUrl;
    }

    public String getRoomId() {
        return roomId;
    }

    public AlertBean getUpgrade() {
        return upgrade;
    }

    public boolean isShowBeans() {
        return showBeans;
    }

    public void setNeedUpgrade(boolean needUpgrade) {
        this.needUpgrade = needUpgrade;
    }

    public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public void setUserLevelPage(String userLevelPage) {
        this.userLevelPage = userLevelPage;
    }

    public void setRoomHotListRefreshTime(long roomHotListRefreshTime) {
        this.roomHotListRefreshTime = roomHotListRefreshTime;
    }

    public void setSafeDomains(List<String> safeDomains) {
        this.safeDomains = safeDomains;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setUserPolicyUrl(String userPolicyUrl) {
        this.userPolicyUrl = userPolicyUrl;
    }

    public void setShowBeans(boolean showBeans) {
        this.showBeans = showBeans;
    }

    public void setUpgrade(AlertBean upgrade) {
        this.upgrade = upgrade;
    }

    public void setUpgradeAction(String upgradeAction) {
        this.upgradeAction = upgradeAction;
    }

    public void setTabMode(int tabMode) {
        this.tabMode = tabMode;
    }


    /**
     * Covers only part of the state and leaves out fields such as tabConfig, facebookFans and
     * splashScreenAd.
     */
    @Override

    public String toString() {
        return "ConfigBean{" +
                "roomId='" + roomId + '\'' +
                ", privacyPolicyUrl='" + privacyPolicyUrl + '\'' +
                ", userPolicyUrl='" + userPolicyUrl + '\'' +
                ", needUpgrade=" + needUpgrade +
                ", showBeans=" + showBeans +
                ", upgrade=" + upgrade +
                ", mediaConfig=" + mediaConfig +
                ", mediaSecret='" + mediaSecret + '\'' +
                ", upgradeAction='" + upgradeAction + '\'' +
                ", safeDomains=" + safeDomains +
                ", roomHotListRefreshTime=" + roomHotListRefreshTime +
                ", userLevelPage='" + userLevelPage + '\'' +
                ", nobilityStoreUrl='" + nobilityStoreUrl + '\'' +
                ", canSkipPhoto='" + canSkipPhoto + '\'' +
                ", tabMode='" + tabMode + '\'' +
                ", defaultLoading='" + defaultLoading + '\'' +
                ", showCreateGroup='" + showCreateGroup + '\'' +
                '}';
    }
}
