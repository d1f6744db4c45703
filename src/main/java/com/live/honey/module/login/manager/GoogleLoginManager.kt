/*
 * Signs a user in with Google, first through Credential Manager and, when that request throws,
 * through the Google Sign-In intent flow. The caller registers a callback and request code with
 * showAccountList, then calls startThirdPartyLogin. The Credential Manager path runs on the
 * activity's lifecycle scope on IO and switches to Main to read the response. The fallback starts
 * an activity for result, which must be forwarded back into onActivityResult. In both paths the ID
 * token reaches the callback's onError and failure text reaches onSuccess. signOut clears whatever
 * state the two clients hold, and release drops the callback.
 */
package com.live.honey.module.login.manager

import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.PasswordCredential
import androidx.credentials.PublicKeyCredential
import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.GetCredentialException
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.elmelin.hiui.task.CoroutineManager
import com.welvavik.core.util.utilcode.util.ActivityUtils
import app.coroutines.CoroutineErrorHandler
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging2.LogLevel
import app.logging2.TrackerRegistry
import app.devicelogin.AccountCallback
import app.devicelogin.AccountSwitchController
import app.sdk2.AnalyticsHolder
import app.sdk2.SdkConfigHolder
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException

class GoogleLoginManager : AccountSwitchController {

    private val logTag: String = "GoogleLoginManager"
    /**
     * Held weakly, so this manager does not keep the callback's owner alive; once it is collected
     * or release runs, results are silently dropped.
     */
    private var callbackRef: WeakReference<AccountCallback?>? = null
    /**
     * Set only by startSignIn; until then onActivityResult ignores every result, so only the
     * fallback flow is ever handled there.
     */
    private var signInClient: GoogleSignInClient? = null
    /**
     * Matched against the code passed back to onActivityResult.
     */
    private var requestCode: Int = 1
    /**
     * Created on each login attempt and kept so signOut can clear its state; stays null if no
     * attempt was made.
     */
    private var credentialManager: CredentialManager? = null

    override fun showAccountList(callback: AccountCallback?, requestCode: Int?) {
        // A null code becomes 1, so showAccountList(cb, null) makes onActivityResult accept only
        // request code 1. Call this before startThirdPartyLogin, because startSignIn launches with
        // this code.
        this.requestCode = requestCode ?: 1
        callbackRef = WeakReference(callback)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // resultCode is not checked; a cancelled or failed sign-in surfaces as an ApiException
        // from the task instead.
        signInClient?.let {
            if (requestCode == this.requestCode) {
                val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
                handleSignInTask(task)
            }
        }
    }

    override fun startThirdPartyLogin(activity: Activity) {
        // A dead activity makes the call return without notifying the callback.
        if (!ActivityUtils.isActivityAlive(activity)) {
            return
        }

        // Offers every Google account on the device, not only ones already authorized, and always
        // shows the chooser instead of picking one automatically.
        val googleIdOption = GetGoogleIdOption.Builder()
            .setFilterByAuthorizedAccounts(false)
            .setServerClientId(SdkConfigHolder.getInstance().getClientId())
            .setAutoSelectEnabled(false)
            .setNonce("")
            .build()

        val request = GetCredentialRequest.Builder()
            .addCredentialOption(googleIdOption)
            .build()

        // The cast happens before the coroutine starts, so an activity that is not a
        // FragmentActivity throws here to the caller.
        val fragmentActivity = activity as FragmentActivity

        val errorHandler = CoroutineErrorHandler(-1, "")
        // The coroutine is cancelled with the activity's lifecycle; getCredential suspends until
        // the user picks an account or dismisses the sheet.
        fragmentActivity.lifecycleScope.launch(Dispatchers.IO + errorHandler) {
            try {
                credentialManager = CredentialManager.create(activity)
                val response = credentialManager?.getCredential(fragmentActivity, request)
                withContext(Dispatchers.Main) {
                    handleCredentialResponse(response)
                }
            } catch (e: GetCredentialException) {
                TrackerRegistry.getDefaultTracker()
                    .setTag(logTag)
                    .log(LogLevel.ERROR, "Error getting credential: ${e.message}")
                withContext(Dispatchers.Main) {
                    startSignIn(activity)
                }
                AnalyticsHolder.getInstance().recordException2(e)
            } catch (e: Exception) {
                TrackerRegistry.getDefaultTracker()
                    .setTag(logTag)
                    .log(LogLevel.ERROR, "Error signOut: ${e.message}")
                withContext(Dispatchers.Main) {
                    startSignIn(activity)
                }
                AnalyticsHolder.getInstance().recordException2(e)
            }
        }
    }

    /**
     * Checked again because this runs after a suspension, when the activity may have been
     * destroyed.
     */
    private fun startSignIn(activity: Activity) {
        if (!ActivityUtils.isActivityAlive(activity)) {
            return
        }

        val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(SdkConfigHolder.getInstance().getClientId())
            .requestProfile()
            .build()

        // Each fallback replaces the previous client; onActivityResult and signOut use this latest
        // one.
        signInClient = GoogleSignIn.getClient(activity, signInOptions)
        val signInIntent = signInClient?.signInIntent
        activity.startActivityForResult(signInIntent, requestCode)
    }

    private fun handleCredentialResponse(response: GetCredentialResponse?) {
        // Password and passkey credentials are ignored, so the callback hears nothing for them.
        when (val credential =  response?.credential) {
            is PasswordCredential, is PublicKeyCredential -> {
                // NO-OP
            }

            is CustomCredential -> {
                // Only the Google ID token credential type is parsed; any other custom type is
                // reported as a failure.
                if (credential.type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL") {
                    try {
                        val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.data)
                        // The token goes to onError, following the convention described on
                        // notifyLoginFailed.
                        callbackRef?.get()?.onError(googleIdTokenCredential.idToken)
                    } catch (e: GoogleIdTokenParsingException) {
                        TrackerRegistry.getDefaultTracker().setTag(logTag).log(LogLevel.ERROR, "Received an invalid google id token response", e)
                        notifyLoginFailed(e.message)
                        AnalyticsHolder.getInstance().recordException2(e)
                    } catch (e: Exception) {
                        TrackerRegistry.getDefaultTracker()
                            .setTag(logTag)
                            .log(LogLevel.ERROR, "Error signOut: ${e.message}")
                        notifyLoginFailed(e.message)
                        AnalyticsHolder.getInstance().recordException2(e)
                    }
                } else {
                    TrackerRegistry.getDefaultTracker().setTag(logTag).log(LogLevel.ERROR, "Unexpected type of credential")
                    notifyLoginFailed("Unexpected type of credential")
                }
            }

            else -> {
                TrackerRegistry.getDefaultTracker().setTag(logTag).log(LogLevel.ERROR, "Unexpected type of credential")
                notifyLoginFailed("Unexpected type of credential")
            }
        }
    }

    /**
     * Does nothing when no callback is held. Like the other platforms, a failure goes to onSuccess
     * (shown as a toast) and the token to onError (sent to the server).
     */
    private fun notifyLoginFailed(errorMsg: String?) = callbackRef?.get()?.onSuccess(errorMsg)

    private fun handleSignInTask(task: Task<GoogleSignInAccount>) {
        try {
            // getResult throws ApiException when sign-in failed or was cancelled; its statusCode
            // carries the reason into the failure message.
            val account = task.getResult(ApiException::class.java)
            // A null account passes null to onError.
            callbackRef?.get()?.onError(account?.idToken)
        } catch (e: ApiException) {
            notifyLoginFailed("onLoginFailed: ${e.statusCode} - ${e.message}, ${e.status}")
            AnalyticsHolder.getInstance().recordException2(e)
        }
    }

    override fun signOut() {
        var signOutJob: Job? = null
        try {
            // credentialManager is null when no login was attempted, which makes this block do
            // nothing.
            signOutJob = CoroutineManager.runIO {
                credentialManager?.clearCredentialState(ClearCredentialStateRequest())
            }
        } catch (e: ClearCredentialException) {
            TrackerRegistry.getDefaultTracker()
                .setTag(logTag)
                .log(LogLevel.ERROR, "Error signOut: ${e.message}")
            AnalyticsHolder.getInstance().recordException2(e)
        } catch (e: Exception) {
            TrackerRegistry.getDefaultTracker()
                .setTag(logTag)
                .log(LogLevel.ERROR, "Error signOut: ${e.message}")
            AnalyticsHolder.getInstance().recordException2(e)
        } finally {
            // The launched job, or null when launching failed, is handed to the manager.
            CoroutineManager.bindJob(signOutJob)
        }

        // Signs out of the Sign-In client too, but only if the fallback flow created one.
        signInClient?.signOut()
    }

    override fun release() {
        // requestCode and both clients are kept; only the callback link is dropped.
        callbackRef?.clear()
        callbackRef = null
    }
}
