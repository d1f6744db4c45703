/*
 * Robolectric tests of the account screens, run against the mock API server that LoginTest sets
 * up. Each test first stores a signed-in user with signIn, then scripts the server's answers with
 * answer, builds the activities, and drives them by typing, clicking and draining the main looper.
 * It then checks three things: the request bodies the server received (api.asked), the next
 * activity each screen started, and the user held by AccountManager2. Answers must be scripted
 * before an activity is built, because paths without an answer are refused. AccountManager2 holds
 * its user in static state, so teardown clears it for the next test.
 */
package com.live.honeylite;

import static com.live.honeylite.LoginTest.startedFrom;
import static com.live.honeylite.LoginTest.type;
import static com.live.honeylite.LoginTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import account.AccountManager2;
import app.config3.AppConfigManager;
import app.devicelogin.AccountCallback;
import app.json.JsonHelper;
import app.push2.CustomNotificationSender;
import com.elmelin.hiui.PasswordEditText;
import com.live.honey.bean.CustomNotificationBean;
import com.live.honey.bean.LoginBean;
import com.live.honey.bean.User;
import com.live.honey.module.bindaccount.AccountBindStatusActivity;
import com.live.honey.module.bindaccount.AccountPasswordSettingActivity;
import com.live.honey.module.bindaccount.BindAccountActivity;
import com.live.honey.module.bindaccount.EnterEmailVerifyCodeActivity;
import com.live.honey.module.bindaccount.email.EmailEnterActivity;
import com.live.honey.module.login.LoginActivity;
import com.live.honey.module.login.TikTokCallbackActivity;
import com.live.honey.module.login.manager.LoginManager;
import com.live.honey.module.login.manager.LoginPlatformManager;
import com.live.honey.module.main.MainActivity;
import com.live.honey.module.notification.NotificationTransferActivity;
import com.live.honey.module.phone.PhoneVerifyCodeActivity;
import com.live.honey.module.phone.SelectCountryActivity;
import com.live.honey.module.regist.NewRegisterActivity;
import com.live.honey.module.regist.RegisterActivity;
import com.live.honey.util.DeviceIdUtils;
import com.welvavik.core.util.utilcode.util.PerfTrace;
import config.ConfigManager;

/** Registration, where login leads, phone and email binding, password setting, country choice, notification taps. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * A success envelope (ec 0) with an empty data object, used for endpoints whose tests only
     * check the request that was sent.
     */
    private static final String OK = "{\"ec\":0,\"em\":\"\",\"data\":{}}";

    /**
     * JUnit makes a new AccountTest for each test method, so each test also gets a new LoginTest
     * and, after routing, its own server.
     */
    private final LoginTest loginTest = new LoginTest();
    /**
     * Field initializers run in textual order, so loginTest already exists when its app is read
     * here.
     */
    private final Application app = loginTest.app;
    /**
     * Assigned in routeApiToMockServer rather than here, so it names the server that routing just
     * set up.
     */
    private ApiServer api;

    /**
     * Runs before every test; the answers each test scripts go to this server.
     */
    @Before
    public void routeApiToMockServer() throws Exception {
        loginTest.routeApiToMockServer(); // LoginTest's server, no user, activity list
        api = loginTest.api;
    }

    /**
     * Runs after every test, even a failing one.
     */
    @After
    public void stopServer() throws Exception {
        loginTest.stopServer();
        // Without this, a user stored by signIn or by a login flow would still be signed in at the
        // start of the next test.
        AccountManager2.clearUser();
    }

    @Test
    public void newUserFillsTheProfileChoosesAnAreaAndReachesTheMainScreen() throws Exception {
        // initialize 0 marks a user who has not finished the profile, the case this registration
        // screen handles.
        signIn(0, null);
        // The form fills its country from the SIM; "in" shows up below as the label India and as
        // homeCountry=IN in the saved profile.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("in");
        answer("/api/app/checkSensitive", OK,
                "/api/profile/selectArea", "{\"ec\":0,\"data\":{\"chatLangList\":[{\"chatLang\":\"en\",\"desc\":\"English\"}]}}",
                "/api/profile/save", "{\"ec\":0,\"data\":{\"user\":{\"uid\":\"1001\"}}}",
                "/api/album/save", OK);
        // LoginActivity.navigateToHome sends a user with initialize 0 here
        NewRegisterActivity screen = Robolectric.buildActivity(NewRegisterActivity.class,
                startedFrom(NewRegisterActivity.Launcher::start)).setup().get();
        // Drains queued main-thread work so the country label is set before it is read.
        idle();
        // the SIM's country, named from the app's country list
        assertEquals("India", ((TextView) screen.findViewById(R.id.register_country_tv)).getText().toString());
        type(screen, R.id.register_name_edit_view, "Ann");
        screen.findViewById(R.id.register_gender_female_view).performClick();
        screen.findViewById(R.id.register_save_tv).performClick();
        // no avatar picked: the app asks whether to go on without one
        DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), WhichButton.POSITIVE).performClick();
        // The area list only appears after the save step, so the test waits for the view before
        // clicking its first row.
        waitFor(() -> screen.findViewById(R.id.register_select_area_rv) != null);
        clickRow(screen.findViewById(R.id.register_select_area_rv), 0);
        screen.findViewById(R.id.register_area_select_confirm_tv).performClick();
        waitFor(screen::isFinishing);

        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // checked only once.
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(api.asked("/api/app/checkSensitive").contains("text=Ann"));
        String profile = api.asked("/api/profile/save");
        // Month 0 is January, so this is midnight on 1 January 2001 in the default time zone, in
        // seconds; in UTC that is 978307200.
        long birthday = new GregorianCalendar(2001, 0, 1).getTimeInMillis() / 1000; // the form's default birthday
        // The body is passed as the message, so a failed check prints what was actually sent.
        assertTrue(profile, profile.contains("nickname=Ann") && profile.contains("gender=F")
                && profile.contains("birthday=" + birthday) && profile.contains("homeCountry=IN") && profile.contains("chatLang=en"));
        assertTrue(api.asked("/api/album/save").contains("skip=1")); // no photo: the album step is skipped
        // the account store saves off the main thread
        waitFor(() -> AccountManager2.loadUser() != null && "Ann".equals(AccountManager2.loadUser().nickname));
        // The registered user ends up with initialize 2, per this assertion.
        assertEquals(2, AccountManager2.getCurrentUser().initialize);
    }

    @Test
    public void stepByStepRegistrationSavesTheProfileAndReachesTheMainScreen() throws Exception {
        signIn(0, null);
        // The pairs may come in any order; each path simply maps to its answer.
        answer("/api/profile/selectArea", "{\"ec\":0,\"data\":{\"chatLangList\":[]}}", "/api/app/checkSensitive", OK,
                "/api/profile/save", "{\"ec\":0,\"data\":{\"user\":{\"uid\":\"1001\"}}}", "/api/album/save", OK);
        // the debug menu's "old Register" entry (OpenRegisterAction) starts it this way
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Pages are numbered from 0: welcome, gender, birthday, hometown, username, hobbies, photo
        // guide, album.
        tapOnPage(screen, 0, R.id.next_btn); // welcome
        tapOnPage(screen, 1, R.id.registerFemaleBtn);
        tapOnPage(screen, 1, R.id.registerGenderNextBtn);
        tapOnPage(screen, 2, R.id.registerBirthdayNextBtn); // the preset birthday is old enough
        tapOnPage(screen, 3, R.id.registerHometownNextBtn); // the country has no areas to choose
        // Typing must wait for page 4, where the username field lives; typing earlier would miss
        // the field.
        waitFor(() -> page(screen) == 4);
        type(screen, R.id.registerUsernameEdit, "Ann");
        tapOnPage(screen, 4, R.id.registerUsernameNextBtn);
        tapOnPage(screen, 5, R.id.hobbiesSkipBtn);
        tapOnPage(screen, 6, R.id.registerUploadPhotoGuideNextBtn);
        tapOnPage(screen, 7, R.id.registerEditAlbumSkipBtn);
        // Skipping the album opens a confirmation dialog, and the flow only continues after its
        // positive button.
        DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), WhichButton.POSITIVE).performClick();
        waitFor(screen::isFinishing);

        String profile = api.asked("/api/profile/save");
        long birthday = new GregorianCalendar(2001, 0, 1).getTimeInMillis() / 1000;
        assertTrue(profile, profile.contains("nickname=Ann") && profile.contains("gender=F") && profile.contains("birthday=" + birthday));
        assertTrue(api.asked("/api/album/save").contains("skip=1"));
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, AccountManager2.getCurrentUser().initialize);
    }

    @Test
    public void registrationStillAdvancesAfterTheScreenIsRecreated() throws Exception {
        // Without a stored user the flow has no account to register.
        signIn(0, null);
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class).setup();
        controller.recreate(); // e.g. the process was restored while registering
        // After recreate, controller.get() returns the new activity; the lambdas call it again
        // each time, so they never read views from the destroyed instance.
        tapOnPage(controller.get(), 0, R.id.next_btn);
        waitFor(() -> page(controller.get()) == 1);
    }

    /**
     * The pager's current item serves as the index of the registration step.
     */
    private static int page(Activity screen) {
        return ((ViewPager) screen.findViewById(R.id.view_pager)).getCurrentItem();
    }

    /**
     * Waits until the pager is on the given page and the view exists, clicks it, then drains the
     * main looper so the next page change has run before the following step.
     */
    private void tapOnPage(Activity screen, int page, int id) throws InterruptedException {
        // Checking both conditions covers a page whose views are not yet inflated even though the
        // pager has reached it.
        waitFor(() -> page(screen) == page && screen.findViewById(id) != null);
        screen.findViewById(id).performClick();
        idle();
    }

    @Test
    public void afterLoginANewUserGoesToRegistrationAndARegisteredUserToTheMainScreen() throws Exception {
        // Both calls go through the same email login; only the server's initialize value differs,
        // 0 or 1.
        assertEquals(NewRegisterActivity.class.getName(), screenAfterEmailLogin(0));
        assertEquals(MainActivity.class.getName(), screenAfterEmailLogin(1));
    }

    /** The screen LoginActivity opens once an email login succeeds for a user with this initialize value. */
    private String screenAfterEmailLogin(int initialize) throws Exception {
        // Starts signed out, so the user checked afterwards is the one this login stored.
        AccountManager2.clearUser();
        // The session value carries the initialize number, for example "s-1", so the two runs
        // store different sessions.
        answer("/api/app/config", OK, "/api/login/email", "{\"ec\":0,\"em\":\"\",\"data\":{\"session\":\"s-" + initialize
                + "\",\"initialize\":" + initialize + ",\"profile\":{\"uid\":\"1001\",\"nickname\":\"Ann\"}}}");
        // The config is requested and awaited first, so the login runs with a config present.
        ConfigManager.INSTANCE.requestConfig(null);
        waitFor(() -> !AppConfigManager.instance.isConfigMissing());
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get(); // closed at its virtual-environment check, which stays in force
        // The test begins behind the check: where LoginActivity goes on past it, it observes its login result.
        Method observe = LoginActivity.class.getDeclaredMethod("observeLoginState");
        // Lets the reflective call reach the method whatever its access modifier.
        observe.setAccessible(true);
        observe.invoke(login);
        // The finally block destroys the LoginActivity even when a wait fails, so its observer
        // does not carry over into the second call.
        try {
            // Started with a first argument of 1, whereas the binding test below passes 2.
            EmailEnterActivity email = Robolectric.buildActivity(EmailEnterActivity.class,
                    startedFrom(caller -> EmailEnterActivity.Launcher.start(caller, 1, false))).setup().get();
            type(email, R.id.email_edit_tv, "ann@example.com");
            type(email, R.id.password_edit_tv, "secret1");
            email.findViewById(R.id.continue_btn).performClick();
            // peek leaves the intent in place, so the following getNextStartedActivity can still
            // read it.
            waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
            return shadowOf(login).getNextStartedActivity().getComponent().getClassName();
        } finally {
            controller.destroy();
        }
    }

    @Test
    public void notificationTapOpensItsTargetOnTheMainScreenOrLoginForAnUnregisteredUser() {
        // notificationId 7 is the key used below to find the posted notification; gotoStr is the
        // target expected on the main screen.
        CustomNotificationBean push = JsonHelper.getInstance().fromJson("{\"type\":0,\"notificationId\":7,\"channelId\":\"chat\","
                + "\"pushTitle\":\"Bea\",\"pushText\":\"hi\",\"ext\":{\"gotoStr\":\"room?id=42\",\"notiPushType\":\"chat\"}}",
                CustomNotificationBean.class);
        // Without this grant the sender would have no permission to post, and getNotification(7)
        // would find nothing.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        CustomNotificationSender.prepareAndSend(push);
        idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(7);
        // The tap intent is taken from the notification's content intent and reused for both
        // signed-in states.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();

        // A registered user (initialize 1) is sent to the main screen, with the notification's
        // gotoStr as the "action" extra.
        signIn(1, null);
        Activity transfer = Robolectric.buildActivity(NotificationTransferActivity.class, tap).setup().get();
        assertTrue(transfer.isFinishing());
        Intent next = shadowOf(transfer).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("room?id=42", next.getStringExtra("action"));

        // signIn replaces the stored user; with initialize 0 the same tap leads to the login
        // screen.
        signIn(0, null);
        transfer = Robolectric.buildActivity(NotificationTransferActivity.class, tap).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(transfer).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bindPhoneWithCountryChoiceAndCodeThenSetsAPassword() throws Exception {
        signIn(1, null);
        // The answer marks India (91) as selected, so the prefix first shows 91. Egypt is row 1 in
        // the list.
        answer("/api/user/phone/phoneCountrySelectList", "{\"ec\":0,\"data\":{\"selected\":{\"countryName\":\"India\",\"phonePrefix\":\"91\"},"
                        + "\"lists\":[{\"countryName\":\"India\",\"phonePrefix\":\"91\"},{\"countryName\":\"Egypt\",\"phonePrefix\":\"20\"}]}}",
                "/api/user/phone/sendVerifyCode", OK,
                "/api/user/phone/bindPhone", "{\"ec\":0,\"data\":{\"phone\":\"1012345678\",\"phonePrefix\":\"20\"}}");
        // BindAccountActivity's phone row: PhoneVerifyCodeActivity.start(this, 2)
        PhoneVerifyCodeActivity screen = Robolectric.buildActivity(PhoneVerifyCodeActivity.class,
                startedFrom(caller -> PhoneVerifyCodeActivity.Companion.start(caller, 2, false))).setup().get();
        TextView prefix = screen.findViewById(R.id.phone_prefix_view);
        // The prefix is filled from the country answer, which arrives after setup.
        waitFor(() -> prefix.getText().toString().contains("91"));
        assertNotNull("a back button", ((Toolbar) screen.findViewById(R.id.toolbar)).getNavigationIcon());

        screen.findViewById(R.id.select_country_layout).performClick();
        // The picker is built as a separate activity from the intent the phone screen started for
        // a result.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        SelectCountryActivity countries = Robolectric.buildActivity(SelectCountryActivity.class, pick).setup().get();
        assertEquals(getString(R.string.text_select_country), ((TextView) countries.findViewById(R.id.toolbar_title)).getText().toString());
        // Row 1 is Egypt, so the prefix should change to 20.
        clickRow(countries.findViewById(R.id.recycler_view), 1);
        assertTrue(countries.isFinishing());
        // The two activities were built separately, so the picker's result code and intent are
        // passed back by hand, as onActivityResult would receive them.
        shadowOf(screen).receiveResult(pick, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        idle();
        assertTrue(prefix.getText().toString().contains("20"));

        type(screen, R.id.phone_number_view, "1012345678");
        TextView getCode = screen.findViewById(R.id.verify_code_get_btn);
        getCode.performClick();
        // Returns once the button text shows a number, meaning the send answer arrived and the
        // countdown started.
        waitForCountdown(getCode);
        // The button stays disabled while the countdown runs.
        assertFalse(getCode.isEnabled());
        assertTrue(api.asked("/api/user/phone/sendVerifyCode").contains("phonePrefix=20"));
        type(screen, R.id.verify_code_tv, "4321");
        screen.findViewById(R.id.continue_btn).performClick();
        waitFor(screen::isFinishing);
        String bind = api.asked("/api/user/phone/bindPhone");
        assertTrue(bind, bind.contains("phone=1012345678") && bind.contains("verifyCode=4321"));
        // no password yet: the user goes on to set one
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AccountPasswordSettingActivity.class.getName(), next.getComponent().getClassName());
        // The "from" extra tells the password screen that it was opened by phone binding.
        assertEquals("bind_phone", next.getStringExtra("from"));
    }

    @Test
    public void changingThePhonePicksFromTheCountriesThePickerFetchesAndStoresTheNewNumber() throws Exception {
        // This user already has a password, which changes where some flows go next.
        signIn(1, "pw");
        // The current number is 91 9876543210; the answer below replaces it with 20 1012345678.
        AccountManager2.updatePhone("9876543210", "91", null);
        // This answer has no "selected" entry, only the list.
        answer("/api/user/phone/phoneCountrySelectList", "{\"ec\":0,\"data\":{\"lists\":[{\"countryName\":\"India\",\"phonePrefix\":\"91\"},"
                        + "{\"countryName\":\"Egypt\",\"phonePrefix\":\"20\"}]}}",
                "/api/user/phone/changeBind", "{\"ec\":0,\"data\":{\"phone\":\"1012345678\",\"phonePrefix\":\"20\"}}");
        AccountBindStatusActivity status = Robolectric.buildActivity(AccountBindStatusActivity.class,
                startedFrom(caller -> AccountBindStatusActivity.start(caller, "", 6))).setup().get();
        status.findViewById(R.id.change_phone_tv).performClick();
        PhoneVerifyCodeActivity screen = Robolectric.buildActivity(PhoneVerifyCodeActivity.class,
                shadowOf(status).getNextStartedActivity()).setup().get();
        screen.findViewById(R.id.select_country_layout).performClick(); // no list loaded here: the picker fetches one
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        SelectCountryActivity countries = Robolectric.buildActivity(SelectCountryActivity.class, pick).setup().get();
        RecyclerView list = countries.findViewById(R.id.recycler_view);
        // The phone screen passes no list here, so the picker fetches one; clicking before it
        // holds two rows would find no holder for row 1.
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        clickRow(list, 1);
        shadowOf(screen).receiveResult(pick, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        idle();

        type(screen, R.id.phone_number_view, "1012345678");
        type(screen, R.id.verify_code_tv, "4321");
        screen.findViewById(R.id.continue_btn).performClick();
        waitFor(screen::isFinishing);
        String body = api.asked("/api/user/phone/changeBind");
        assertTrue(body, body.contains("phone=1012345678") && body.contains("phonePrefix=20") && body.contains("verifyCode=4321"));
        // The stored user takes its phone and prefix from the changeBind answer.
        assertEquals("1012345678", AccountManager2.getCurrentUser().phone);
        assertEquals("20", AccountManager2.getCurrentUser().phonePrefix);
    }

    @Test
    public void passwordSettingSavesTheServersPasswordAndShowsTheBindStatus() throws Exception {
        signIn(1, null);
        answer("/api/user/bind/setLoginPassword", "{\"ec\":0,\"data\":{\"password\":\"******\"}}");
        AccountPasswordSettingActivity screen = Robolectric.buildActivity(AccountPasswordSettingActivity.class,
                startedFrom(caller -> AccountPasswordSettingActivity.Companion.start(caller, "bind_email"))).setup().get();
        type(screen, R.id.password_edit_tv, "abc12345");
        // The two entries differ by one final character.
        type(screen, R.id.confirm_password_edit_tv, "abc12346");
        screen.findViewById(R.id.continue_btn).performClick();
        idle();
        // asked gives null for a path that was never requested, so this proves the mismatch was
        // rejected before any request.
        assertNull("different entries send nothing", api.asked("/api/user/bind/setLoginPassword"));

        // Only the confirmation is corrected; the first entry is kept.
        type(screen, R.id.confirm_password_edit_tv, "abc12345");
        screen.findViewById(R.id.continue_btn).performClick();
        waitFor(screen::isFinishing);
        assertTrue(api.asked("/api/user/bind/setLoginPassword").contains("password=abc12345"));
        // The stored password is the server's masked value, not the typed text.
        assertEquals("******", AccountManager2.getCurrentUser().password);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AccountBindStatusActivity.class.getName(), next.getComponent().getClassName());
        // Type 8 is the value this screen passes to the bind status screen here; 6 appears below
        // for the phone.
        assertEquals(8, next.getIntExtra("type", 0));
    }

    @Test
    public void emailBindingSendsACodeAndBindsTheEmail() throws Exception {
        // With a password already set, binding ends at the bind status screen, not the password
        // screen.
        signIn(1, "pw");
        answer("/api/user/email/sendVerifyCode", OK,
                "/api/user/email/bindEmail", "{\"ec\":0,\"data\":{\"email\":\"ann@example.com\"}}");
        // BindAccountActivity's email row: EmailEnterActivity.start(this, 2)
        EmailEnterActivity enter = Robolectric.buildActivity(EmailEnterActivity.class,
                startedFrom(caller -> EmailEnterActivity.Launcher.start(caller, 2, false))).setup().get();
        type(enter, R.id.email_edit_tv, "ann@example.com");
        enter.findViewById(R.id.continue_btn).performClick();
        // Waits until the send-code answer has led to the code screen being started.
        waitFor(() -> shadowOf(enter).peekNextStartedActivity() != null);
        assertTrue(api.asked("/api/user/email/sendVerifyCode").contains("email=ann@example.com"));

        EnterEmailVerifyCodeActivity screen = Robolectric.buildActivity(EnterEmailVerifyCodeActivity.class,
                shadowOf(enter).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) screen.findViewById(R.id.email_verify_code_desc_tv)).getText().toString().contains("ann@example.com"));
        TextView resend = screen.findViewById(R.id.email_verify_code_resend_tv);
        // Clears the recorded requests, so the next asked check can only pass if the resend made a
        // new request.
        api.forget(); // the resend must send again
        resend.performClick();
        waitForCountdown(resend);
        assertTrue(api.asked("/api/user/email/sendVerifyCode").contains("email=ann@example.com"));

        PasswordEditText code = screen.findViewById(R.id.editText);
        // The code field is filled through setText on this view, not through type.
        code.setText("1234");
        screen.findViewById(R.id.continue_btn).performClick();
        waitFor(screen::isFinishing);
        String bind = api.asked("/api/user/email/bindEmail");
        assertTrue(bind, bind.contains("ann@example.com") && bind.contains("1234"));
        assertEquals("ann@example.com", AccountManager2.getCurrentUser().email);
        Intent next = shadowOf(screen).getNextStartedActivity(); // a password exists: the bind status follows
        assertEquals(AccountBindStatusActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(8, next.getIntExtra("type", 0));
        assertTrue("the email screen closes on the bind event", enter.isFinishing());
    }

    @Test
    public void bindAccountRowsFollowTheServersBindInfo() throws Exception {
        // With no password, the password row leads to the password setting screen.
        signIn(1, null);
        // The phone is bound, while the email and password are not; each row's target follows from
        // these flags.
        answer("/api/user/bind/bindInfo", "{\"ec\":0,\"data\":{\"phone\":{\"canShow\":true,\"isBind\":true},"
                + "\"email\":{\"canShow\":true,\"isBind\":false},\"password\":{\"canShow\":true,\"isBind\":false}}}");
        BindAccountActivity screen = Robolectric.buildActivity(BindAccountActivity.class,
                startedFrom(caller -> BindAccountActivity.start(caller, "setting"))).setup().get();
        assertEquals(getString(R.string.text_bing_account_title), ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        // The rows only update once the answer has been handled, so the test waits for the request
        // and then drains the looper.
        waitFor(() -> api.asked("/api/user/bind/bindInfo") != null);
        idle();
        screen.findViewById(R.id.item_bind_phone).performClick();
        Intent phone = shadowOf(screen).getNextStartedActivity();
        assertEquals(AccountBindStatusActivity.class.getName(), phone.getComponent().getClassName());
        // A bound phone opens the status screen with type 6, the same value the other tests pass.
        assertEquals(6, phone.getIntExtra("type", 0));
        screen.findViewById(R.id.item_bind_email).performClick();
        assertEquals(EmailEnterActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.item_password).performClick();
        assertEquals(AccountPasswordSettingActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bindStatusShowsTheBoundPhoneAndItsLinkedApps() throws Exception {
        signIn(1, null);
        // The status title shows this stored number.
        AccountManager2.updatePhone("9876543210", "91", null);
        answer("/api/user/phone/bindIndex", "{\"ec\":0,\"data\":{\"showType\":1,\"title\":\"Also linked\",\"showAppList\":true,"
                + "\"appList\":[{\"appName\":\"Honey\"}]}}");
        AccountBindStatusActivity screen = Robolectric.buildActivity(AccountBindStatusActivity.class,
                startedFrom(caller -> AccountBindStatusActivity.start(caller, "", 6))).setup().get();
        assertTrue(((TextView) screen.findViewById(R.id.bind_status_title_tv)).getText().toString().contains("9876543210"));
        TextView title = screen.findViewById(R.id.bind_phone_remind_title_tv);
        waitFor(() -> "Also linked".contentEquals(title.getText()));
        // One entry, from the answer's appList.
        assertEquals(1, screen.getAppAdapter().getData().size());
        screen.findViewById(R.id.operate_tv).performClick(); // unbinding starts with verifying the phone
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PhoneVerifyCodeActivity.class.getName(), next.getComponent().getClassName());
        // Unbinding opens the code screen with type 5.
        assertEquals(5, next.getIntExtra("type", 0));
    }

    @Test
    public void unbindingThePhoneVerifiesItReleasesItAndClosesTheStatusScreen() throws Exception {
        // The password matters here: with a password set, releasing the phone is allowed.
        signIn(1, "pw");
        AccountManager2.updatePhone("9876543210", "91", null);
        answer("/api/user/phone/verifyPhone", OK, "/api/user/phone/releaseBind", OK);
        AccountBindStatusActivity status = Robolectric.buildActivity(AccountBindStatusActivity.class,
                startedFrom(caller -> AccountBindStatusActivity.start(caller, "", 6))).setup().get();
        status.findViewById(R.id.operate_tv).performClick();
        PhoneVerifyCodeActivity verify = Robolectric.buildActivity(PhoneVerifyCodeActivity.class,
                shadowOf(status).getNextStartedActivity()).setup().get();
        // The verify screen shows the stored number without the user typing it.
        assertEquals("9876543210", ((TextView) verify.findViewById(R.id.phone_number_view)).getText().toString());
        type(verify, R.id.verify_code_tv, "1111");
        verify.findViewById(R.id.continue_btn).performClick();
        waitFor(verify::isFinishing);
        assertTrue(api.asked("/api/user/phone/verifyPhone").contains("verifyCode=1111"));

        // A successful verification starts a second code screen, built from the intent the first
        // one started.
        PhoneVerifyCodeActivity release = Robolectric.buildActivity(PhoneVerifyCodeActivity.class,
                shadowOf(verify).getNextStartedActivity()).setup().get();
        type(release, R.id.verify_code_tv, "2222");
        release.findViewById(R.id.continue_btn).performClick();
        // Releasing asks for confirmation first; the request is only sent after the positive
        // button.
        DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), WhichButton.POSITIVE).performClick();
        waitFor(release::isFinishing);
        String body = api.asked("/api/user/phone/releaseBind");
        assertTrue(body, body.contains("phone=9876543210") && body.contains("phonePrefix=91") && body.contains("verifyCode=2222"));
        // After release the stored phone is the empty string, not null.
        assertEquals("", AccountManager2.getCurrentUser().phone);
        assertTrue("the status screen closes on the unbind event", status.isFinishing());
    }

    @Test
    public void anAccountSignedInAfterAnotherWithoutARestartKeepsItsOwnStoredValues() {
        // Stores uid 1001, under which server time 5 is saved.
        signIn(1, null); // uid 1001
        LoginManager.INSTANCE.saveServerTime(5L);
        AccountManager2.clearUser(); // a logout (LoginActivity.startInternal)
        // A different uid, with no restart in between.
        AccountManager2.storeAccount(new User("2002"));
        // Reading 0 shows the saved time is kept per account, not shared.
        assertEquals("the new account has no saved time yet", 0L, LoginManager.INSTANCE.getSavedServerTime());
        LoginManager.INSTANCE.saveServerTime(7L);
        AccountManager2.clearUser();
        // Back as 1001, the test expects 5, not the 7 saved for 2002.
        signIn(1, null);
        assertEquals(5L, LoginManager.INSTANCE.getSavedServerTime());
    }

    @Test
    public void tiktokSignInReportsItIsUnavailableAndTheCallbackScreenCloses() {
        // A thread-safe list, in case the callback reports from another thread while the test
        // reads it.
        List<String> told = new CopyOnWriteArrayList<>();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // LoginActivity.loginWith(5)
        LoginPlatformManager.INSTANCE.setLoginType(5, new AccountCallback() {
            @Override
            public void onSuccess(String message) {
                told.add(message);
            }

            @Override
            public void onError(String authCode) {
                fail("no auth code without TikTok");
            }
        });
        LoginPlatformManager.INSTANCE.login(caller);
        assertEquals(1, told.size());
        assertTrue(told.get(0), told.get(0).contains("not available"));

        // A redirect as the platform would deliver it; the screen should close without starting
        // anything.
        Intent redirect = new Intent(app, TikTokCallbackActivity.class).setData(android.net.Uri.parse("honeylite://tiktok?code=x"));
        assertTrue(Robolectric.buildActivity(TikTokCallbackActivity.class, redirect).setup().get().isFinishing());
        // Nothing is started on the calling activity, so the redirect did not continue a login.
        assertNull(shadowOf(caller).getNextStartedActivity());
        // Releases the login type and callback so they do not reach later tests.
        LoginPlatformManager.INSTANCE.release();
    }

    @Test
    public void withoutAnAndroidIdEveryRequestStillGetsAGeneratedDeviceId() {
        // No ANDROID_ID, which forces the fallback path.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        // Drops the cached value and the fallback file, so getUuid must generate a new id.
        DeviceIdUtils.cachedUuid = null;
        new File(PerfTrace.filesDirPath(), DeviceIdUtils.FALLBACK_UUID).delete();
        String id = DeviceIdUtils.getUuid();
        assertFalse(id.isEmpty());
        // The second call must return the same id, either from the cache or from the saved
        // fallback.
        assertEquals(id, DeviceIdUtils.getUuid());
    }

    /** Stores a signed-in user the way a login does. */
    private static void signIn(int initialize, String password) {
        // Uses the same shape as the data of a login answer; the uid is always 1001, and only
        // initialize varies.
        LoginBean login = JsonHelper.getInstance().fromJson("{\"session\":\"sess-1\",\"initialize\":" + initialize
                + ",\"profile\":{\"uid\":\"1001\",\"nickname\":\"Ann\"}}", LoginBean.class);
        AccountManager2.storeAccount(AccountManager2.toUser(login));
        // Tests pass "pw" when the flow under test depends on an existing password.
        if (password != null) {
            AccountManager2.updatePassword(password);
        }
    }

    private static void clickRow(RecyclerView list, int position) {
        // Robolectric gives the list no real layout pass, so this measures and lays it out at a
        // fixed 1080x1920. Without it, findViewHolderForAdapterPosition returns null and the click
        // throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Drains the main looper so whatever the click triggers, such as finishing the picker, has
        // run before the test checks it.
        idle();
    }

    private String getString(int id) {
        return app.getString(id);
    }

    private static void idle() {
        // Runs every task that is due on the main looper, without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Paths and their whole answers, in pairs; other paths are refused. */
    private void answer(String... pathsAndJson) {
        // Steps through the arguments in pairs: with 4 arguments i is 0 and then 2. An odd count
        // throws when it reads i+1 past the end.
        for (int i = 0; i < pathsAndJson.length; i += 2) {
            api.answer(pathsAndJson[i], pathsAndJson[i + 1]);
        }
    }

    /** Waits for the answer that starts a resend countdown, letting a second pass per round for its tick. */
    private void waitForCountdown(TextView label) throws InterruptedException {
        // Each round moves the main looper's clock forward one second, so a delayed countdown tick
        // runs and the label can change.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Passes as soon as the label contains any digit, which is how the countdown text
            // differs from the button's idle text.
            return label.getText().toString().matches(".*\\d.*");
        });
    }
}
