/*
 * Runs Facebook login for the account-switch flow through AccountSwitchController. showAccountList
 * must come first: it keeps the caller's AccountCallback through a weak reference and creates the
 * CallbackManager. startThirdPartyLogin registers that CallbackManager with LoginManager, and
 * onActivityResult forwards results to it. Every step that touches the SDK goes through
 * runWhenSdkReady, which initializes the Facebook SDK through the synchronized companion initSdk
 * if it is not ready yet. release unregisters the callback and drops the caller reference, and
 * signOut logs the SDK session out.
 */
package com.live.honey.module.login.manager

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import app.devicelogin.AccountCallback
import app.devicelogin.AccountSwitchController
import app.log.LoganLogger as AppLogger
import app.monitor.CrashReporter
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.live.honey.util.PlatformIdConfig
import appcontext.AppContextHolder
import java.lang.ref.WeakReference

/**
 * Facebook登录管理
 */
class FacebookLoginManager : AccountSwitchController {

    private val TAG = "FacebookLoginManager"

    /**
     * Per-instance fast-path flag, set only under lock after the SDK was confirmed ready; it is
     * volatile so the unlocked check in runWhenSdkReady sees writes from other threads.
     */
    @Volatile
    private var sdkInitialized = false
    /**
     * Guards this instance's check; initSdk also synchronizes on the companion, so initialization
     * from different instances is serialized.
     */
    private val lock = Any()

    companion object {
        @SuppressLint("RestrictedApi")
        fun isSdkInitialized(): Boolean {
            // Both flags must be true; initSdk runs each stage only when its own flag is false.
            return FacebookSdk.isInitialized() && FacebookSdk.isFullyInitialized()
        }

        @SuppressLint("RestrictedApi")
        @JvmStatic
        @JvmName("initFacebookSdk")
        @Synchronized
        fun initSdk(applicationContext: Context): Boolean {
            if (isSdkInitialized()) {
                AppLogger.debug("FacebookLoginManager", "Facebook SDK already initialized.")
                return true
            }

            // The result comes from re-checking the SDK state, not from assuming success; any
            // Throwable is logged and sent to CrashReporter, and the final isSdkInitialized call
            // decides the return value.
            try {
                AppLogger.debug("FacebookLoginManager", "Initializing Facebook SDK...")

                // SDK 尚未完成初始化时,手动进行初始化
                if (!FacebookSdk.isInitialized()) {
                    FacebookSdk.sdkInitialize(applicationContext)
                }
                if (!FacebookSdk.isFullyInitialized()) {
                    FacebookSdk.fullyInitialize()
                }

                // Extra SDK logging, including access tokens, is turned on only when
                // PlatformIdConfig is enabled.
                if (PlatformIdConfig.isEnabled()) {
                    FacebookSdk.setIsDebugEnabled(true)
                    FacebookSdk.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS)
                    FacebookSdk.addLoggingBehavior(LoggingBehavior.DEVELOPER_ERRORS)
                    AppLogger.debug("FacebookLoginManager", "Facebook SDK debug logging enabled.")
                }

                AppLogger.debug("FacebookLoginManager", "Facebook SDK initialize complete.")
            } catch (throwable: Throwable) {
                AppLogger.error("FacebookLoginManager", "Facebook SDK initialization failed", throwable)
                CrashReporter.recordException(throwable)
            }

            return isSdkInitialized()
        }
    }

    // Android 11 上的部分机型改用网页登录
    private fun isProblematicDevice(): Boolean {
        return Build.VERSION.SDK_INT == 30 && (
                Build.DEVICE.equals("OnePlus8Pro", ignoreCase = true) ||
                        Build.MODEL.equals("HRY-LX1T", ignoreCase = true)
                )
    }

    /**
     * Recreated by each showAccountList call and null before the first one, in which case
     * onActivityResult forwards nothing.
     */
    private var callbackManager: CallbackManager? = null
    /**
     * Weak, so a finished screen's callback can be collected; every notification goes through
     * get() and is dropped once the callback is gone.
     */
    private var callbackRef: WeakReference<AccountCallback>? = null

    //facebook登录回调
    private val loginCallback = object : FacebookCallback<LoginResult> {
        override fun onCancel() {
            AppLogger.info(TAG, "onLoginFailed: onCancel")
            callbackRef?.get()?.onSuccess("cancel")
        }

        override fun onError(error: FacebookException) {
            AppLogger.info(TAG, "onLoginFailed onError: $error")
            callbackRef?.get()?.onSuccess(error.message)
            CrashReporter.recordException(error)
        }

        override fun onSuccess(result: LoginResult) {
            val token = result.accessToken.token
            callbackRef?.get()?.onError(token)
        }
    }

    /**
     * 确保 SDK 已初始化，再执行后续操作
     * @param action 在 SDK 初始化后执行的函数
     * @return true 表示 SDK 已初始化或初始化成功，false 表示初始化失败
     */
    @SuppressLint("RestrictedApi")
    fun runWhenSdkReady(action: (() -> Unit)?): Boolean {
        // Lock-free fast path that needs both the instance flag and the live SDK state, so an SDK
        // that is no longer ready falls through to the locked path.
        if (sdkInitialized && isSdkInitialized()) {
            AppLogger.debug(TAG, "Facebook SDK already initialized.")
            action?.invoke()
            return true
        }

        // Checked again under the lock because another thread may have finished initialization
        // while this one waited.
        synchronized(lock) {
            if (!sdkInitialized || !isSdkInitialized()) {
                // Initialization is tried only when the SDK itself is not ready; if it already is,
                // only the instance flag gets set.
                if (!isSdkInitialized()) {
                    AppLogger.fatal(TAG, "Facebook SDK is not ready. Fallback initialize before use.")
                    val context = AppContextHolder.get()
                    if (!initSdk(context)) {
                        AppLogger.info(TAG, "Facebook SDK is not ready after initialization attempt.")
                        // Returns false without running action, so callers must handle the skipped
                        // work themselves.
                        return false
                    }
                }
                sdkInitialized = true
                AppLogger.debug(TAG, "Facebook SDK is ready for use.")
                // action runs while lock is held, so a slow action blocks other threads calling
                // runWhenSdkReady on this instance.
                action?.invoke()
            } else {
                AppLogger.debug(TAG, "Facebook SDK already initialized (checked again in sync block).")
                action?.invoke()
            }
        }

        return true
    }

    /**
     * Stores the callback weakly and recreates the CallbackManager each time; call this before
     * startThirdPartyLogin.
     */
    override fun showAccountList(callback: AccountCallback?, pageId: Int?) {
        callbackRef = WeakReference(callback)
        callbackManager = CallbackManager.Factory.create()
    }

    /**
     * Forwards the activity result to the CallbackManager so it can reach loginCallback; does
     * nothing before showAccountList.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager?.onActivityResult(requestCode, resultCode, data)
    }

    override fun startThirdPartyLogin(context: Activity) {
        val isSdkReady = runWhenSdkReady {
            // Registration uses the current callbackManager, which is null if showAccountList has
            // not run.
            val loginManager = LoginManager.getInstance()
            loginManager.registerCallback(callbackManager, loginCallback)

            // WEB_ONLY is set only on matching devices; otherwise the login behavior is not
            // changed here.
            if (isProblematicDevice()) {
                loginManager.setLoginBehavior(LoginBehavior.WEB_ONLY)
            }

            loginManager.logInWithReadPermissions(context, listOf("public_profile"))
        }

        // When initialization fails the login never starts, and the caller's callback receives the
        // failure message instead.
        if (!isSdkReady) {
            AppLogger.info(TAG, "onLoginFailed: Facebook SDK initialization failed")
            callbackRef?.get()?.onSuccess("Facebook SDK initialization failed")
        }
    }

    override fun release() {
        // Unregistering needs the SDK, so release can initialize it just to remove the callback.
        runWhenSdkReady {
            LoginManager.getInstance().unregisterCallback(callbackManager)
        }

        // The reference is cleared even when SDK initialization failed, so no later login result
        // reaches the old callback.
        callbackRef?.clear()
        callbackRef = null
    }

    override fun signOut() {
        // If initialization fails, logout is skipped, and the ignored return value leaves the
        // caller unaware.
        runWhenSdkReady {
            LoginManager.getInstance().logOut()
        }
    }

}
