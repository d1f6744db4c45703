/*
 * Fetches the app configuration and the login configuration through request objects, and on a
 * successful app-config fetch passes the result on to tab icons, opening ads, saved config, the
 * domain list and the invite timeout, then posts a DefaultState event. Two flags are shared: one
 * records whether any config fetch has succeeded, the other the last known network state. While
 * the object is registered on the event bus, a network-restored event triggers a refetch only if
 * the network was down before and no fetch has succeeded yet. Caller callbacks run after this
 * internal handling.
 */
package config

import app.config3.AppConfigManager
import app.config3.AppConfigRequest
import app.config3.LoginConfigRequest
import app.log.LoganLogger
import com.live.honey.bean.ConfigBean
import com.live.honey.bean.LoginConfigData
import com.live.honey.bean.event.NetworkEvent
import com.live.honey.module.ad.OpeningAdManager
import com.live.honey.module.main.MainTabManager
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.toast.Toaster
import domain.DomainManager
import eventbus.EventBusHelper as EventBus
import eventbus.EventBusHelper
import invite.InviteRoomManager
import life.LifeHoldable
import org.greenrobot.eventbus.ThreadMode
import state.DefaultState
import org.greenrobot.eventbus.Subscribe

object ConfigManager {

    /**
     * Starts as true, so the first event that reports a connection does not trigger a refetch on
     * its own.
     */
    private var networkAvailable = true // 保存上一次的网络状态

    /**
     * Only ever set to true, in ConfigCallback.onSuccess, even when the result is null; once true,
     * network recovery no longer calls requestConfig.
     */
    private var configLoaded = false // 配置是否已拉取成功

    /**
     * Returns true when no domains are stored, and in that case also shows a toast and starts a
     * new config request without waiting for it, so the caller should stop its own request.
     */
    fun checkDomainsEmpty(): Boolean {
        val empty = DomainManager.getInstance().getDomains().isEmpty()
        if (empty) {
            Toaster.show(R.string.request_domain_error)
            requestConfig()
        }
        return empty
    }

    fun requestConfig(callback: ApiCallback<ConfigBean>? = null) {
        AppConfigRequest().execute(ConfigCallback(callback))
    }

    fun requestLoginConfig(lifeHoldable: LifeHoldable?, callback: ApiCallback<LoginConfigData>?) {
        LoginConfigRequest().holdBy(lifeHoldable).execute(LoginConfigCallback(callback))
    }

    /**
     * Registration is needed for onEventNetworkStatus to receive NetworkEvent posts;
     * unregisterEventBus stops them.
     */
    fun registerEventBus() {
        EventBusHelper.register(this)
    }

    fun unregisterEventBus() {
        EventBusHelper.unregister(this)
    }

    /**
     * Runs on the main thread. Example: the stored state is false, an event with a connection
     * arrives and configLoaded is false, so requestConfig runs; a null event is treated as
     * connected when the state is stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventNetworkStatus(event: NetworkEvent?) {
        // 检测网络状态变化
        if (event != null && event.isHasNetwork) {
            // 检查网络恢复时配置状态
            if (!networkAvailable && !configLoaded) {
                // 如果上次网络不可用，并且配置未成功拉取，则触发重新拉取
                requestConfig()
            }
        }
        // 更新网络状态为当前状态
        networkAvailable = event?.isHasNetwork ?: true
    }

    /**
     * Wraps the optional caller callback so that the shared side effects run before the caller
     * sees the result.
     */
    private class ConfigCallback(private val callback: ApiCallback<ConfigBean>?) :
        ApiCallback<ConfigBean>() {
        override fun onSuccess(code: Int, resultData: ConfigBean?) {
            super.onSuccess(code, resultData)
            // Set before the null check, so an empty success still counts as loaded.
            configLoaded = true // 同步更新配置状态
            if (resultData != null) {
                // 下载图标
                MainTabManager.downloadAllTabIcons(resultData.tabConfig)

                OpeningAdManager.preLoadData(resultData.splashScreenAd)

                AppConfigManager.saveConfig(resultData)

                // 保存安全域名
                val domains: List<String>? = resultData.getSafeDomains()
                // A null domain list leaves the current domains unchanged.
                if (domains != null) {
                 DomainManager.getInstance().updateDomains(
                        domains
                    )
                }


                //更新room进房邀请配置
                InviteRoomManager.refreshTimeout()

                // 传递默认状态
                EventBus.post(DefaultState())
            } else {
                LoganLogger.info(
                    "ConfigRepository",
                    "ConfigBean is null"
                )
            }

            // The caller receives the same code and result, including a null result.
            if (callback != null) {
                callback.onSuccess(code, resultData)
            }
        }

        /**
         * The wrapped caller callback is not notified here, and configLoaded keeps its value, so a
         * later network recovery can still trigger a refetch.
         */
        override fun onError(code: Int, errorMessage: String?) {
            super.onError(code, errorMessage)
        }
    }

    /**
     * Forwards success and error to the caller callback unchanged, with no shared state touched; a
     * null callback makes both calls no-ops.
     */
    private class LoginConfigCallback(
        private val callback: ApiCallback<LoginConfigData>?
    ) : ApiCallback<LoginConfigData>() {
        override fun onSuccess(code: Int, resultData: LoginConfigData?) {
            if (callback != null) {
                // 登录接口配置
                callback.onSuccess(code, resultData)
            }
        }

        override fun onError(code: Int, em: String) {
            if (callback != null) {
                callback.onError(code, em)
            }
        }
    }
}
