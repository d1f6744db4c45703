/*
 * Tests Google sign-in from LoginPlatformManager with login type 1, with the Android credential
 * service replaced by a dynamic proxy registered as a Robolectric binder service.
 * credentialService installs the proxy and returns a reference that fills with the
 * GetCredentialRequest; an optional Answer then replies through that request's callback with a
 * credential or an error. tapGoogle builds a host activity, sets the type and callback, and calls
 * login. Each test therefore calls credentialService before tapGoogle, so the proxy is in place
 * when the request is made. The three tests check the requested option and client id, the OAuth
 * login that follows a returned token, and the activity started for a result when the request is
 * refused.
 */
package com.live.honeylite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.credentials.Credential;
import android.credentials.CredentialOption;
import android.credentials.GetCredentialException;
import android.credentials.GetCredentialRequest;
import android.credentials.GetCredentialResponse;
import android.credentials.ICredentialManager;
import android.credentials.IGetCredentialCallback;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.fragment.app.FragmentActivity;

import com.google.android.libraries.identity.googleid.GetGoogleIdOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.live.honey.module.login.manager.LoginPlatformManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowServiceManager;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicReference;

import account.AccountManager2;
import app.devicelogin.AccountCallback;
import app.login.LoginViewModel;
import app.sdk2.SdkConfigHolder;

/**
 * Google sign-in from the login screen's Google button (LoginActivity.onGoogleLoginClick -> loginWith(1); the screen
 * itself closes at its virtual-environment check here, so the tests begin behind it at LoginPlatformManager). The
 * device's credential service is played by the test: it keeps the request it is handed and may answer it.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleLoginTest {
    private ApiServer api;

    @Before
    public void setUp() throws Exception {
        api = ApiServer.start();
        // The account is cleared before each test, so the session checks start with no stored
        // user.
        AccountManager2.clearUser();
        Ui.startedUp();
    }

    @After
    public void tearDown() throws Exception {
        api.stop();
    }

    @Test
    public void googleTapAsksForAGoogleIdTokenWithTheConfiguredClientId() {
        // With no answer the request is only recorded and left pending, which is enough to inspect
        // what was asked for.
        AtomicReference<GetCredentialRequest> asked = credentialService(null);
        AtomicReference<String> failed = new AtomicReference<>();
        // failed is handed to StartupJobsTest.callback and shown in the assertion message if the
        // request never arrives.
        tapGoogle(StartupJobsTest.callback(failed, new AtomicReference<>()));
        GetCredentialRequest request = Ui.await(asked::get);
        assertNotNull("the credential request was made, not failed with: " + failed.get(), request);
        // The first option must be the Google ID token option; its retrieval bundle is parsed back
        // into a GetGoogleIdOption to read the server client id.
        CredentialOption option = request.getCredentialOptions().get(0);
        assertEquals(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, option.getType());
        String clientId = GetGoogleIdOption.createFrom(option.getCredentialRetrievalData()).getServerClientId();
        assertFalse(clientId.isEmpty());
        // The requested client id must equal the one in the SDK configuration, and the line above
        // rules out an empty one.
        assertEquals(SdkConfigHolder.INSTANCE.getInstance().getClientId(), clientId);
    }

    @Test
    public void googleIdTokenSignsInThroughOauthLogin() {
        // The OAuth response carries session sess-9 and uid 1001; the stored session id then shows
        // that sign-in finished.
        api.serve("/api/login/oauth", "{\"session\":\"sess-9\",\"initialize\":0,"
                + "\"profile\":{\"uid\":\"1001\",\"nickname\":\"Ann\",\"registerDate\":\"3\"}}");
        // The proxy hands back a platform Credential built from this token credential's type and
        // data, so the app receives the ID token google-id-token-1.
        GoogleIdTokenCredential account = new GoogleIdTokenCredential.Builder()
                .setId("ann@example.com").setIdToken("google-id-token-1").build();
        credentialService(callback -> callback.onResponse(
                new GetCredentialResponse(new Credential(account.getType(), account.getData()))));
        LoginViewModel loginScreen = new LoginViewModel();
        AtomicReference<String> failed = new AtomicReference<>();
        // As LoginActivity.loginWith takes the platform's answer: onSuccess toasts a failure, onError sends the token.
        tapGoogle(new AccountCallback() {
            @Override
            public void onSuccess(String message) {
                // String.valueOf turns a null message into "null", so any onSuccess call sets
                // failed and ends the wait below.
                failed.set(String.valueOf(message));
            }

            @Override
            public void onError(String token) {
                // The token goes to loginWithEmail with 1 as its second argument, and the oauth
                // request below must carry platform=1.
                loginScreen.loginWithEmail(null, 1, token);
            }
        });
        // Waits for whichever comes first: a failure message or the stored sess-9 session.
        Ui.await(() -> failed.get() != null || "sess-9".equals(AccountManager2.getSessionId()));
        assertNull("sign-in failed", failed.get());
        assertEquals("sess-9", AccountManager2.getSessionId());
        String body = api.asked("/api/login/oauth");
        // The form body must carry both the token and platform=1.
        assertTrue(body, body.contains("token=google-id-token-1") && body.contains("platform=1"));
        assertEquals("1001", AccountManager2.getCurrentUser().uid);
    }

    @Test
    public void refusedCredentialRequestOpensTheSignInScreen() {
        // TYPE_NO_CREDENTIAL makes the request fail as if no credential were available.
        credentialService(callback -> callback.onError(GetCredentialException.TYPE_NO_CREDENTIAL, "no account"));
        AtomicReference<String> failed = new AtomicReference<>();
        FragmentActivity screen = tapGoogle(StartupJobsTest.callback(failed, new AtomicReference<>()));
        // A refusal is expected to fall back to an activity started for a result from the host
        // screen.
        ShadowActivity.IntentForResult signIn = Ui.await(() -> shadowOf(screen).getNextStartedActivityForResult());
        assertNotNull("the sign-in screen was started, not failed with: " + failed.get(), signIn);
        assertEquals(1, signIn.requestCode); // what GoogleLoginManager.onActivityResult takes the answer by
        // A non-null resolveActivity means the app's manifest declares an activity matching that
        // intent.
        assertNotNull("the app declares it", RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(signIn.intent, 0));
    }

    /**
     * setLoginType must come before login, so login runs with type 1 and the given callback.
     */
    private static FragmentActivity tapGoogle(AccountCallback callback) {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LoginPlatformManager.INSTANCE.setLoginType(1, callback);
        LoginPlatformManager.INSTANCE.login(screen);
        return screen;
    }

    /** What the credential service does with the callback of a request. */
    private interface Answer {
        /**
         * Declares RemoteException because the callback's onResponse and onError are binder calls
         * that declare it.
         */
        void to(IGetCredentialCallback callback) throws RemoteException;
    }

    /** The device's credential service: keeps the request handed to it and answers it, if an answer is given. */
    private static AtomicReference<GetCredentialRequest> credentialService(Answer answer) {
        // Filled by the proxy with the request it is handed; it stays null until a request
        // arrives.
        AtomicReference<GetCredentialRequest> asked = new AtomicReference<>();
        ICredentialManager service = (ICredentialManager) Proxy.newProxyInstance(ICredentialManager.class.getClassLoader(),
                new Class<?>[] {ICredentialManager.class}, (proxy, method, args) -> {
                    // Only executeGetCredential is acted on; args[0] is the request and args[1]
                    // its callback.
                    if (method.getName().equals("executeGetCredential")) {
                        asked.set((GetCredentialRequest) args[0]);
                        if (answer != null) {
                            answer.to((IGetCredentialCallback) args[1]);
                        }
                    }
                    // Every call, handled or not, returns false when the method's return type is
                    // boolean and null otherwise, since the proxy cannot return null for a
                    // boolean.
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                });
        // Registers the proxy as the "credential" binder service, which the platform credential
        // manager looks up.
        ShadowServiceManager.addBinderService("credential", ICredentialManager.class, (IInterface) service);
        return asked;
    }
}
