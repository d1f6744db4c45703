/*
 * Drives the sign-in flow under Robolectric against a local mock API server. Before each test the
 * server starts, any stored user is cleared and the activity tracking is pointed at this test's
 * application. Each test then opens a screen from the intent its starter would send, types into
 * its fields and clicks continue. Results are checked in three places: the request body the server
 * recorded, the account and session held by AccountManager2, and whether the screen finished. The
 * package-visible helpers startedFrom, type and waitFor give other tests the same steps.
 */
package com.live.honeylite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import account.AccountManager2;
import app.login.LoginViewModel;
import com.live.honey.module.bindaccount.email.EmailEnterActivity;
import com.live.honey.module.login.LoginActivity;
import com.live.honey.module.phone.PhoneVerifyCodeActivity;
import com.welvavik.core.util.utilcode.util.Utils;

/** Start-up to the launcher, and sign-in by email and password through the login screens (AccountTest shares its set-up). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * A successful login answer with ec 0, session sess-7, initialize 1 and a profile with uid
     * 1001; the email and phone tests both expect these values back from the account store.
     */
    private static final String LOGIN_ANSWER = "{\"ec\":0,\"em\":\"\",\"data\":{\"session\":\"sess-7\",\"initialize\":1,"
            + "\"email\":\"ann@example.com\",\"profile\":{\"uid\":\"1001\",\"nickname\":\"Ann\",\"registerDate\":\"3\"}}}";

    /**
     * Robolectric gives each test a fresh application, so this field and everything built from it
     * belong to one test.
     */
    final Application app = RuntimeEnvironment.getApplication();
    ApiServer api;

    @Before
    public void routeApiToMockServer() throws Exception {
        // Started before any screen is built so requests reach it; stopServer stops it after every
        // test, failed ones included.
        api = ApiServer.start();
        // Each test starts signed out; the rejected-login test relies on getCurrentUser still
        // being null at its end.
        AccountManager2.clearUser();
        Utils.init(app); // the activity list follows this test's application (a new one per test)
        Ui.startedUp();
    }

    @After
    public void stopServer() throws Exception {
        api.stop();
    }

    @Test
    public void launcherLoginScreenClosesAtItsSecurityCheck() {
        // The launcher intent the system would send, limited to this package; it is checked to
        // resolve to LoginActivity before that activity is launched with it.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(),
                app.getPackageManager().resolveActivity(main, 0).activityInfo.name);
        // setup runs create, start and resume, so finishing in any of those steps shows up as
        // isFinishing.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, main).setup().get();
        assertTrue("the virtual-environment check closes the login screen", activity.isFinishing());
    }

    @Test
    public void emailPasswordLoginStoresTheAccount() throws Exception {
        api.answer("/api/login/email", LOGIN_ANSWER);
        LoginViewModel loginScreen = new LoginViewModel();
        loginScreen.register(); // what LoginActivity does past its security check, waiting behind the email screen
        try {
            EmailEnterActivity screen = openEmailLogin();
            type(screen, R.id.email_edit_tv, "ann@example.com");
            type(screen, R.id.password_edit_tv, "secret1");
            screen.findViewById(R.id.continue_btn).performClick();
            // Finishing marks that the login answer came back and was handled; without this wait
            // the checks below would race the network call.
            waitFor(screen::isFinishing);

            String body = api.asked("/api/login/email");
            // The body is passed as the message so a failed match prints what was actually sent.
            assertTrue(body, body.contains("email=ann@example.com") && body.contains("password=secret1"));
            assertEquals("1001", AccountManager2.getCurrentUser().uid);
            assertEquals("sess-7", AccountManager2.getSessionId());
            // kept in the account store, which saves off the main thread
            waitFor(() -> AccountManager2.loadUser() != null && "Ann".equals(AccountManager2.loadUser().nickname));
            // The registered view model received the same answer: its login result carries
            // initialize 1 from LOGIN_ANSWER.
            assertEquals(1, loginScreen.getLoginResult().getValue().initialize);
        } finally {
            // Unregistered in finally so a failing assertion does not leave the view model
            // listening during later tests.
            loginScreen.unregisterEvents();
        }
    }

    @Test
    public void phonePasswordLoginStoresTheAccount() throws Exception {
        // The country list is served so the phone screen can fill its prefix; the chained call
        // sets the login reply.
        api.serve("/api/user/phone/phoneCountrySelectList",
                "{\"selected\":{\"countryName\":\"India\",\"phonePrefix\":\"91\"},\"lists\":[]}")
                .answer("/api/login/phone", LOGIN_ANSWER);
        LoginViewModel loginScreen = new LoginViewModel();
        loginScreen.register();
        try {
            // LoginActivity.onPhoneLoginClick -> PhoneVerifyCodeActivity.start(this, 1, ...)
            PhoneVerifyCodeActivity screen = Robolectric.buildActivity(PhoneVerifyCodeActivity.class,
                    startedFrom(caller -> PhoneVerifyCodeActivity.Companion.start(caller, 1, false))).setup().get();
            TextView prefix = screen.findViewById(R.id.phone_prefix_view);
            // The prefix arrives asynchronously from the country list, so typing waits for 91 to
            // show; the login body is then expected to carry phonePrefix=91.
            waitFor(() -> prefix.getText().toString().contains("91"));
            type(screen, R.id.phone_number_view, "9876543210");
            type(screen, R.id.verify_code_tv, "secret1"); // password mode first
            screen.findViewById(R.id.continue_btn).performClick();
            waitFor(screen::isFinishing);

            String body = api.asked("/api/login/phone");
            assertTrue(body, body.contains("phone=9876543210") && body.contains("phonePrefix=91")
                    && body.contains("password=secret1"));
            assertEquals("sess-7", AccountManager2.getSessionId());
        } finally {
            loginScreen.unregisterEvents();
        }
    }

    @Test
    public void rejectedEmailLoginKeepsTheScreenAndStoresNothing() throws Exception {
        api.answer("/api/login/email", "{\"ec\":20001,\"em\":\"wrong password\",\"data\":{}}");
        EmailEnterActivity screen = openEmailLogin();
        type(screen, R.id.email_edit_tv, "not-an-address");
        type(screen, R.id.password_edit_tv, "secret1");
        screen.findViewById(R.id.continue_btn).performClick();
        // Runs the main looper's pending work so any request the click would post has been made
        // before checking that none was.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("a malformed address sends nothing", api.asked("/api/login/email"));

        // Only the address is corrected; the password typed earlier stays in its field.
        type(screen, R.id.email_edit_tv, "ann@example.com");
        screen.findViewById(R.id.continue_btn).performClick();
        // A recorded request together with the button enabled again marks the rejected answer as
        // handled; checking only the request would race the reply.
        waitFor(() -> api.asked("/api/login/email") != null && screen.findViewById(R.id.continue_btn).isEnabled());
        assertFalse(screen.isFinishing());
        // The ec 20001 answer leaves no user stored.
        assertNull(AccountManager2.getCurrentUser());
    }

    private EmailEnterActivity openEmailLogin() {
        // The login screen's email option: LoginActivity.onEmailLoginClick -> EmailEnterActivity.start(this, 1, ...)
        EmailEnterActivity screen = Robolectric.buildActivity(EmailEnterActivity.class,
                startedFrom(caller -> EmailEnterActivity.Launcher.start(caller, 1, false))).setup().get();
        // Lets posted set-up work run so the fields are ready when the caller types.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** The intent that a starter sends from a screen (LoginActivity's place: it closes at its check here). */
    static Intent startedFrom(Consumer<Activity> starter) {
        // A bare Activity is the caller: its shadow records the startActivity call instead of
        // running it, and the next started intent is returned for building the target screen.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        starter.accept(caller);
        return shadowOf(caller).getNextStartedActivity();
    }

    /**
     * setText fires the field's text watchers, as typing would.
     */
    static void type(AppCompatActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void waitFor(BooleanSupplier done) {
        // Fails with "timed out" when Ui.await reports that the condition never became true.
        assertTrue("timed out", Ui.await(done));
    }

    @Test
    public void loginScreenOpensAgainAfterItWasClosed() {
        LoginActivity.startLoginActivity(app);
        // The intent the first call started, which must target LoginActivity.
        Intent first = Ui.nextStarted();
        assertEquals(LoginActivity.class.getName(), first.getComponent().getClassName());
        Robolectric.buildActivity(LoginActivity.class, first).setup().destroy(); // closed: its check here, or back
        LoginActivity.startLoginActivity(app); // a later sign-out or ban
        // A null next-started intent here would mean the second call started nothing.
        assertTrue("the login screen opens again", shadowOf(app).getNextStartedActivity() != null);
    }
}
