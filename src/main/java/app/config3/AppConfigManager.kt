/*
 * Holds the app configuration as a ConfigBean, kept in memory and stored as JSON in SpUtils under
 * "SP_NAME_CONFIG". getConfig is the read path used by every accessor: it returns the in-memory
 * bean if one is set, otherwise it parses the stored JSON. Each accessor returns null or a fixed
 * default when there is no config. saveConfig is the write path and updates the memory copy and
 * the stored JSON together. The setters change one field on the current bean and pass it to
 * saveConfig, and do nothing when no config exists yet.
 */
package app.config3

import android.text.TextUtils
import com.live.honey.bean.ConfigBean
import com.live.honey.bean.FacebookFansData
import com.live.honey.bean.MainTabConfig
import com.live.honey.bean.SplashScreenAd
import com.live.honey.bean.im.AlertBean
import com.live.honey.module.main.DebugMainUiConfig
import com.live.honey.module.main.MainTabManager
import com.welvavik.core.util.utilcode.util.SpUtils
import app.json.JsonHelper

object AppConfigManager {
    /**
     * Exposed as a static field so Java callers can reach the object as AppConfigManager.instance.
     */
    @JvmField
    val instance = this


    /**
     * Set only by saveConfig; getConfig checks it before reading storage.
     */
    private var config: ConfigBean? = null

    fun setRoomId(roomId: String?) {
        getConfig()?.let {
            it.roomId = roomId
            saveConfig(it)
        }
    }

    fun setTabMode(mode: Int) {
        getConfig()?.let {
            it.tabMode = mode
            saveConfig(it)
        }
    }

    /**
     * 获取管理员等级
     */
    fun getAdminLevel(): Int {
        getConfig()?.let {
            return it.adminLevel
        }
        return 0
    }

    /**
     * 获取appId
     */
    fun getMediaAppId(): String? {
        return getConfig()?.mediaConfig?.appId
    }

    fun getMediaConfig(): ConfigBean.MediaConfig? = getConfig()?.mediaConfig

    /**
     * 获取secret
     */
    fun getMediaSecret(): String? {
        return getConfig()?.mediaSecret
    }

    fun getConfig(): ConfigBean? {

        config?.let {
            return it
        }

        val json = SpUtils.getInstance("SP_NAME_CONFIG").getString("SP_NAME_CONFIG", "")
        if (!TextUtils.isEmpty(json)) {
            // This local shadows the config field, so the parsed bean is returned but not cached,
            // and every call before saveConfig parses the JSON again.
            val config = JsonHelper.getInstance().fromJson(json, ConfigBean::class.java)

            return config
        }
        return null
    }

    /**
     * 保存app配置
     * @param configBean AppConfig
     */
    fun saveConfig(configBean: ConfigBean?) {
        // Memory is updated before the JSON is written; after a non-null bean is saved, getConfig
        // returns it without reading the store.
        this.config = configBean
        val json = JsonHelper.getInstance().toJson(configBean)
        SpUtils.getInstance("SP_NAME_CONFIG").put("SP_NAME_CONFIG", json)
    }

    fun getDefaultLoading(): Int {
        getConfig()?.let {
            return it.defaultLoading
        }
        return 0
    }

    /**
     * 获取FacebookFans对象
     * @return FacebookFansData
     */
    fun getFacebookFans(): FacebookFansData? {
        return getConfig()?.facebookFans
    }

    fun getFeedbackAction(): String? {
        return getConfig()?.feedbackAction
    }

    fun getFeedbackRechargeAction(): String? {
        return getConfig()?.feedbackRechargeAction
    }

    fun getIntimacyExplanationUrl(remoteUid: String?, source: String?): String? {

        val intimacyExplanationPrefix = getConfig()?.intimacyExplanationPrefix
        if (intimacyExplanationPrefix.isNullOrEmpty()) {
            return null
        }

        val INDEX_HTML_QUESTION_MARK = ".html?"
        val index = intimacyExplanationPrefix.indexOf(INDEX_HTML_QUESTION_MARK)
        if (index < 0) {
            return intimacyExplanationPrefix
        }

        val suffixIntimacyUrl = intimacyExplanationPrefix.substring(0, index + INDEX_HTML_QUESTION_MARK.length)

        val remoteUidStr = "remoteUid"
        val sourceStr = "source"

        // remoteUid and source go right after "?", ahead of the existing query
        val params = "${remoteUidStr}=${remoteUid ?: ""}&${sourceStr}=${source ?: ""}&"

        val intimacyExplanationUrl =
            "${suffixIntimacyUrl}${params}${intimacyExplanationPrefix.substring(index + INDEX_HTML_QUESTION_MARK.length)}"

        return intimacyExplanationUrl
    }

    fun getNobilityStoreUrl(): String? {
        return getConfig()?.nobilityStoreUrl
    }

    fun getPrivacyPolicyUrl(): String? {
        // Gives an empty string rather than null when there is no config or no URL; getRoomId and
        // getUserPolicyUrl do the same.
        return getConfig()?.privacyPolicyUrl ?: ""
    }

    /**
     * 获取房间id
     * @return String?
     */
    fun getRoomId(): String? {
        return getConfig()?.roomId ?: ""
    }

    fun getRoomInviteTimeInterval(): Long {
        return getConfig()?.roomInviteTimeInterval ?: 0L
    }

    /**
     * 获取安全域名白名单
     */
    fun getSafeDomains(): List<String>? {
        return getConfig()?.safeDomains
    }

    /**
     * 是否显示卡片
     */
    fun isShowCard(): Boolean {
        // With no config the card is shown, which is the opposite default from isShowCreateGroup.
        getConfig()?.let {
            return it.showCard
        }
        return true
    }

    /**
     * 是否显示创建群组
     */
    fun isShowCreateGroup(): Boolean {
        getConfig()?.let {
            return it.showCreateGroup
        }
        return false
    }

    fun getSplashScreenAd(): SplashScreenAd? {
        return getConfig()?.splashScreenAd
    }

    fun getTabConfig(): List<MainTabConfig>? {
        return getConfig()?.tabConfig
    }

    /**
     * A debug tab mode from DebugMainUiConfig overrides the stored config, and
     * MainTabManager.defaultMode applies only when neither is available.
     */
    val tabMode: Int
        get() {
            if (DebugMainUiConfig.isUseDebugTab()) {
                return DebugMainUiConfig.getDebugTabMode()
            }
            getConfig()?.let {
                return it.getTabMode()
            }
            return MainTabManager.defaultMode
        }

    fun getUpgrade(): AlertBean? {
        return getConfig()?.upgrade
    }

    fun getUpgradeAction(): String? {
        return getConfig()?.upgradeAction
    }

    fun getUserPolicyUrl(): String? {
        return getConfig()?.userPolicyUrl ?: ""
    }

    fun getWealthGiftUrl(): String? {
        return getConfig()?.wealthGiftUrl
    }
    
    /**
     * 是否可跳过拍照
     */
    fun isCanSkipPhoto(): Boolean {
        getConfig()?.let {
            return it.isCanSkipPhoto()
        }
        return false
    }

    /**
     * True when nothing is cached and the stored JSON is empty or its parse yields null.
     */
    fun isConfigMissing(): Boolean {
        return getConfig() == null
    }

    /**
     * 是否需要升级
     */
    fun isNeedUpgrade(): Boolean {
        getConfig()?.let {
            return it.isNeedUpgrade()
        }
        return false
    }
}
