/*
 * Sends the login screen's requests and publishes their outcomes as LiveData. OAuth token logins,
 * quick device-account logins and phone login results arriving over EventBus all go through
 * saveUser before the LoginBean is posted to loginResult, and failures post null there. Quick
 * login also reports success or failure with flags taken from the account's type list, and one
 * error code is routed to deviceLoginError instead of the default handling. register must be
 * called for the EventBus subscribers to fire, and unregisterEvents undoes it.
 */
package app.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.OauthLoginRequest
import app.api.SpeedyLoginRequest
import life.LifeHoldable
import eventbus.EventBusHelper
import account.AccountManager2
import com.live.honey.bean.DeviceAccountData
import com.live.honey.bean.LoginBean
import com.live.honey.bean.LoginConfigData
import com.live.honey.bean.User
import com.live.honey.module.login.manager.DeviceOnlyIdManager
import com.welvavik.core.api.base.ApiCallback
import config.ConfigManager
import config.LoginReporter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import state.IntegerState

class LoginViewModel : ViewModel() {

    private val mutableLoginResult = MutableLiveData<LoginBean?>()
    /**
     * The public property is the same MutableLiveData object, not a read-only view, so callers can
     * post to it too.
     */
    val loginResult: MutableLiveData<LoginBean?> = mutableLoginResult

    private val mutableLoginConfig = MutableLiveData<LoginConfigData?>()
    val loginConfig: MutableLiveData<LoginConfigData?> = mutableLoginConfig

    /**
     * Pairs the device account whose quick login failed with the server message.
     */
    private val mutableDeviceLoginError = MutableLiveData<Pair<DeviceAccountData, String?>?>()
    val deviceLoginError: MutableLiveData<Pair<DeviceAccountData, String?>?> = mutableDeviceLoginError

    /**
     * Set only by the IntegerState events received in onEventLoginChannel.
     */
    private val mutableLoginErrorCode = MutableLiveData<Int>()
    val loginErrorCode: MutableLiveData<Int> = mutableLoginErrorCode

    fun register() {
        EventBusHelper.register(this)
    }

    fun unregisterEvents() {
        EventBusHelper.unregister(this)
    }

    fun loadLoginConfig(life: LifeHoldable?) {
        // Posts the config on success and null on error, so observers get one value either way.
        ConfigManager.requestLoginConfig(life, object : ApiCallback<LoginConfigData>() {
            override fun onSuccess(code: Int, data: LoginConfigData?) {
                super.onSuccess(code, data)
                mutableLoginConfig.postValue(data)
            }

            override fun onError(code: Int, message: String?) {
                super.onError(code, message)
                mutableLoginConfig.postValue(null)
            }
        })
    }

    /**
     *
     * 三方账号登录
     *
     * @param lifeHoldable 可为空
     * @param type 登录方式,不能为空
     * @param accessToken 授权返回的accessToken
     */
    fun loginWithEmail(lifeHoldable: LifeHoldable?, type: Int, accessToken: String?) {
        // The type and access token go to the request as given; a null token is not checked here.
        val apiRequest = OauthLoginRequest(type, accessToken)

        apiRequest.holdBy(lifeHoldable).execute(object : ApiCallback<LoginBean?>() {
            override fun onSuccess(code: Int, bean: LoginBean?) {
                super.onSuccess(code, bean)
                // The user is stored before the result is posted; the !! throws if toUser returns
                // null, and then nothing is posted.
                saveUser(AccountManager2.toUser(bean)!!)
                mutableLoginResult.postValue(bean)
            }

            override fun onError(code: Int, message: String?) {
                super.onError(code, message)
                mutableLoginResult.postValue(null)
            }
        })
    }

    /**
     * Delivered on the main thread, and only while this instance is registered; follows the same
     * save-then-post path as the direct logins.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventPhoneLoginResult(bean: LoginBean?) {
        saveUser(AccountManager2.toUser(bean)!!)
        mutableLoginResult.postValue(bean)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventLoginChannel(integerState: IntegerState) {
        mutableLoginErrorCode.postValue(integerState.value)
    }

    /**
     * Stores the account first, then reports the device id.
     */
    fun saveUser(user: User) {
        AccountManager2.storeAccount(user)
        DeviceOnlyIdManager.reportDeviceId()
    }

    fun loginWithDeviceAccount(lifeHoldable: LifeHoldable?, data: DeviceAccountData) {
        // Missing device or openAnms ids are sent as empty strings rather than left out.
        val apiRequest = SpeedyLoginRequest(
            data.uid,
            data.session,
            DeviceOnlyIdManager.getDeviceId() ?: "",
            DeviceOnlyIdManager.getOpenAnmsId() ?: ""
        )

        apiRequest.holdBy(lifeHoldable).execute(object : ApiCallback<LoginBean>() {

            override fun onSuccess(code: Int, bean: LoginBean?) {
                super.onSuccess(code, bean)
                saveUser(AccountManager2.toUser(bean)!!)
                mutableLoginResult.postValue(bean)
                // Status 1 marks a successful quick login for reporting.
                reportLoginType(data, 1)
            }

            override fun onError(code: Int, message: String?) {
                when (code) {
                    // Code 20517 bypasses super.onError and instead publishes the failing account
                    // and message; every other code gets the default handling.
                    20517 -> {
                        mutableDeviceLoginError.postValue(Pair(data, message))
                    }

                    else -> {
                        super.onError(code, message)
                    }
                }
                // Runs for every error code, so loginResult always receives null and the failure
                // is reported with status 2.
                mutableLoginResult.postValue(null)
                reportLoginType(data, 2)
            }
        })
    }

    private fun reportLoginType(data: DeviceAccountData, reportStatus: Int) {
        val loginType = mutableListOf<Int>()
        // A null type list is treated as empty, which gives flags 0 and 0 and phone type 0.
        loginType.addAll(data.typeList ?: mutableListOf())
        val isEmailLogin = loginType.contains(6)
        // Takes the first value that is neither 6 nor 8; for example, the list [8, 3, 6] reports
        // email 1, phone type 3, google 1.
        val phoneLoginType = loginType.filter { it != 6 && it != 8 }.firstOrNull() ?: 0
        val isGoogleLogin = loginType.contains(8)
        LoginReporter.reportQuickLoginClick(reportStatus, if (isEmailLogin) 1 else 0, phoneLoginType, if (isGoogleLogin) 1 else 0)
    }
}
