/*
 * Drives the settings area under Robolectric: each test routes to or launches a screen, builds the
 * activity the app started, taps its views and waits with Ui.await. It waits for the mock server's
 * requests or for the next started screen. setUp starts the server, signs a user in and runs the
 * start-up task, and tearDown stops the server. Replies are set with api.serve before the screen
 * that asks for them opens, and api.asked stays null until its path has been called. The web view
 * tests share openWebView, which loads the safe domains first, and callBridge, which calls the
 * page bridge by reflection.
 */
package com.live.honeylite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.live.honey.module.login.LoginActivity;
import com.live.honey.module.me.ui.ProfileEditActivity;
import com.live.honey.module.setting.AboutActivity;
import com.live.honey.module.setting.BlackListActivity;
import com.live.honey.module.setting.NotificationActivity;
import com.live.honey.module.setting.PrivacySettingActivity;
import com.live.honey.module.setting.SettingActivity;
import com.live.honey.module.wallet.ui.WalletActivity;
import com.live.honey.module.webview.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import account.AccountManager2;
import app.net.setting.SettingConfigRequest;
import app.router.AppRouter;
import config.ConfigManager;
import domain.DomainManager;

/** Settings and its sub-screens, profile editing, the wallet's recharge and the web view, against a mock API server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private ApiServer api;
    /**
     * The Robolectric application; routes navigate from it, and its shadow records the screens
     * that were started.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        api = ApiServer.start();
        ApiServer.signIn("1001", "Ann", "s1");
        Ui.startedUp();
    }

    @After
    public void tearDown() throws Exception {
        api.stop();
    }

    @Test
    public void settingsOpensItsSubScreensAndLogsOut() {
        // One server setting item with the action gotoPrivacySetting; it later shows as the only
        // child of config_layout and opens the privacy screen.
        api.serve("/api/user/setting/config", "{\"lists\":[{\"title\":\"Privacy\",\"action\":\"gotoPrivacySetting\"}]}");
        AppRouter.route("/setting/main").navigate(app);
        // start builds the screen the route asked for and idles 100 ms, so the clicks that follow
        // act on a set-up screen.
        SettingActivity settings = start(SettingActivity.class);

        settings.findViewById(R.id.setting_notification).performClick();
        // Only the intent is checked here and the notification screen is not built.
        assertEquals(NotificationActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
        settings.findViewById(R.id.setting_about).performClick();
        // Each tap's screen must be taken from the started queue before the next tap, or
        // Ui.started would meet the older intent first.
        start(AboutActivity.class);
        settings.findViewById(R.id.setting_blacklist).performClick();
        start(BlackListActivity.class);
        // The black list screen, once built, asks the server for its list.
        assertTrue(Ui.await(() -> api.asked("/api/relation/blockList") != null));
        // the server's setting items are added below the fixed ones and route their actions
        ViewGroup configLayout = settings.findViewById(R.id.config_layout);
        // Waits until the one served item has been added, which can only happen after the config
        // reply arrives.
        assertTrue(Ui.await(() -> configLayout.getChildCount() == 1));
        configLayout.getChildAt(0).performClick();
        start(PrivacySettingActivity.class);

        settings.findViewById(R.id.setting_logout).performClick();
        // The log-out confirmation is a material dialog; tapping its positive button confirms.
        ShadowDialog.getLatestDialog().findViewById(com.afollestad.materialdialogs.R.id.md_button_positive).performClick();
        Intent login = Ui.nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // A set FLAG_ACTIVITY_CLEAR_TASK means the login screen replaces the whole task instead of
        // stacking on top of settings.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The account is cleared locally at once, while the server's log-out call is only awaited
        // afterwards.
        assertFalse(AccountManager2.isLoggedIn());
        assertTrue(Ui.await(() -> api.asked("/api/login/logout") != null));
    }

    @Test
    public void domainSwitchMovesRequestsToTheTestHost() {
        AppRouter.route("/setting/main").navigate(app);
        SettingActivity settings = start(SettingActivity.class);
        CompoundButton domainSwitch = settings.findViewById(R.id.switch_debug);
        // The switch label names the domain in use, and before the switch requests go to the
        // release host.
        assertEquals("Domain_RELEASE", domainSwitch.getText().toString());
        assertTrue(new SettingConfigRequest().getUrl().startsWith("https://api-v1.prod.example/"));
        // the switch restarts the app 200 ms later; the main looper is not run that far here
        domainSwitch.setChecked(true);
        assertEquals("Domain_DEV", domainSwitch.getText().toString());
        // A new request object shows which host the switch now selects.
        assertTrue(new SettingConfigRequest().getUrl().startsWith("https://lab-api.staging.example/"));
    }

    @Test
    public void profileEditSavesTheNewBio() {
        // The save reply carries a user area, which the signed-in user is later checked to have
        // taken.
        api.serve("/api/profile/save", "{\"user\":{\"userArea\":\"EU\"}}");
        AppRouter.route("/setting/main").navigate(app);
        SettingActivity settings = start(SettingActivity.class);
        settings.findViewById(R.id.setting_change_profile).performClick();
        ProfileEditActivity edit = start(ProfileEditActivity.class);
        // Ui.find walks only visible views, so the bio field must already be shown when the screen
        // opens.
        EditText bio = Ui.find(edit.getWindow().getDecorView(), EditText.class, R.id.profileBioEditView);
        bio.setText("Hello there");
        View save = Ui.find(edit.getWindow().getDecorView(), TextView.class, R.id.action_text_view);
        // The save text takes no clicks itself, so the loop climbs to the nearest parent that has
        // a click listener.
        while (!save.hasOnClickListeners()) {
            save = (View) save.getParent();
        }
        save.performClick();
        // Waits for the screen to finish after the save reply, then checks that it returned
        // RESULT_OK.
        assertTrue(Ui.await(edit::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The bio is sent under the key sign, inside the request text the mock server recorded.
        assertTrue(api.asked("/api/profile/save").contains("sign=Hello there"));
        assertEquals("EU", AccountManager2.getCurrentUser().userArea);
    }

    @Test
    public void rechargeWithoutPlayServiceEndsUnpaid() {
        // A channel list with one price row shown as $0.99 and a single pay channel under it; the
        // test taps the row by that text.
        api.serve("/api/money/recharge/channelList", "{\"mode\":2,\"newPayTypeList\":[{\"type\":1,\"baseAmount\":100,"
                + "\"info\":{\"baseAmount\":100,\"money\":\"$0.99\"},"
                + "\"lists\":[{\"type\":0,\"title\":\"Google Play\",\"pid\":\"coins_100\",\"amount\":100}]}]}");
        // WalletActivity.start needs an activity to start from, so a bare set-up Activity is used.
        WalletActivity.start(Robolectric.setupActivity(Activity.class));
        WalletActivity wallet = start(WalletActivity.class);
        // The price text appears once the channel list reply has been shown; await returns the
        // view, or null after about 30 s.
        View item = Ui.await(() -> Ui.findText(wallet, "$0.99"));
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        // Lets the dialog opened by the tap be posted and shown before its window is searched.
        idle();
        View google = Ui.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Google Play");
        while (!google.hasOnClickListeners()) {
            google = (View) google.getParent();
        }
        google.performClick();
        // no Play service: the billing client can't connect, the app reports it and nothing is paid
        assertTrue(Ui.await(() -> String.valueOf(api.asked("/api/report/app/androidClientReport")).contains("type=2")));
        // Null means the receipt path was never called.
        assertNull(api.asked("/api/money/recharge/uploadAndroidReceipt"));
    }

    @Test
    public void webViewLoadsItsPageAndItsBridgeRoutesGotos() throws Exception {
        // openWebView also waits for the safe domains, which decide whether a page loads inside
        // the view or is handed out.
        android.webkit.WebView view = openWebView("https://h5.prod.example/help.html");
        assertTrue(Ui.await(() -> "https://h5.prod.example/help.html".equals(shadowOf(view).getLastLoadedUrl())));
        callBridge(view, "{\"action\":\"gotoBlackList\"}");
        // The bridge's gotoBlackList action starts the black list screen.
        assertEquals(BlackListActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
    }

    @Test
    public void webViewHandsPagesOutsideTheSafeDomainsToTheSystemAndRefusesTheirBridgeCalls() throws Exception {
        // The host matches none of the loaded patterns, so the page goes to the system as a VIEW
        // intent and the web view never loads it.
        android.webkit.WebView view = openWebView("https://other.test/help.html");
        Intent external = Ui.nextStarted();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals("https://other.test/help.html", external.getDataString());
        assertEquals(null, shadowOf(view).getLastLoadedUrl());
        callBridge(view, "{\"action\":\"gotoBlackList\"}");
        // For a page outside the safe domains, the same bridge call starts nothing.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void webViewHandsATappedLinkOutsideTheSafeDomainsToTheSystem() throws Exception {
        android.webkit.WebView view = openWebView("https://h5.prod.example/help.html");
        assertTrue(Ui.await(() -> "https://h5.prod.example/help.html".equals(shadowOf(view).getLastLoadedUrl())));
        android.net.Uri link = android.net.Uri.parse("https://other.test/x");
        // Stands in for a tap on a main-frame link outside the safe domains by handing the request
        // straight to the client's shouldOverrideUrlLoading.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, new android.webkit.WebResourceRequest() {
            @Override public android.net.Uri getUrl() { return link; }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        });
        idle();
        Intent external = Ui.nextStarted();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals("https://other.test/x", external.getDataString());
        // The web view keeps the page it had; the link went only to the system.
        assertEquals("https://h5.prod.example/help.html", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void webPageRequestDataKeepsKeysThatHoldAPercentSign() throws Exception {
        java.util.Map<String, String> params = new java.util.HashMap<>();
        // flattenParams turns nested JSON into bracketed keys: {"50%":{"c":1,"d":[{"e":2}]}} gives
        // 50%[c]=1 and 50%[d][0][e]=2, with the percent sign left as it is.
        web.bridge.HttpHandler.flattenParams(params, new org.json.JSONObject("{\"50%\":{\"c\":1,\"d\":[{\"e\":2}]}}"), null);
        assertEquals("1", params.get("50%[c]"));
        assertEquals("2", params.get("50%[d][0][e]"));
    }

    @Test
    public void webViewFeedbackGotoIsTakenAsSupported() throws Exception {
        android.webkit.WebView view = openWebView("https://h5.prod.example/help.html");
        callBridge(view, "{\"action\":\"gotoFeedback\"}");
        // The not-supported toast must not show, which means the bridge took gotoFeedback as a
        // known action.
        assertFalse(ShadowToast.showedToast(app.getString(R.string.text_not_suport)));
    }

    /** Loads the app config (its safe domains) from the server, then opens the web view on the url. */
    private android.webkit.WebView openWebView(String url) {
        // One pattern: after JSON unescaping it is the regex .*\.example, which matches any host
        // ending in .example.
        api.serve("/api/app/config", "{\"safeDomains\":[\".*\\\\.example\"]}");
        ConfigManager.INSTANCE.requestConfig(null);
        // The domain list fills from the config reply off the test thread, hence the wait before
        // the page opens.
        assertTrue(Ui.await(() -> !DomainManager.getInstance().getDomains().isEmpty()));
        WebViewActivity.launch(Robolectric.setupActivity(Activity.class), url);
        WebViewActivity web = start(WebViewActivity.class);
        // View.NO_ID makes Ui.find return the first visible WebView, whatever its id.
        return Ui.find(web.getWindow().getDecorView(), android.webkit.WebView.class, View.NO_ID);
    }

    /** What a page's script calls: mkAobj.bridgejs("app", "goto", ...). */
    private static void callBridge(android.webkit.WebView view, String gotoJson) throws Exception {
        // The interface registered under mkAobj is reached through the shadow, and bridgejs is
        // found by reflection because its class is not named here.
        Object bridge = shadowOf(view).getJavascriptInterface("mkAobj");
        bridge.getClass().getMethod("bridgejs", String.class, String.class, String.class).invoke(bridge, "app", "goto", gotoJson);
        // Runs the work the bridge posted to the main looper.
        idle();
    }

    /** Starts the activity that the app asked for last, which must be of the given type. */
    private <T extends Activity> T start(Class<T> type) {
        // Ui.started asserts the type of the next started intent and builds the activity from it.
        T activity = Ui.started(type);
        idle();
        return activity;
    }

    private static void idle() {
        // Advances the main looper by 100 ms, running posted and delayed work that falls due by
        // then; anything delayed longer stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void refusedPrivacySaveTurnsTheSwitchBack() {
        api.serve("/api/user/setting/privacySettingInfo", "{\"antiTracking\":{\"show\":true,\"status\":true}}");
        // Built directly rather than routed, since no calling screen is needed.
        PrivacySettingActivity privacy = Robolectric.buildActivity(PrivacySettingActivity.class).setup().get();
        CompoundButton track = privacy.findViewById(R.id.switch_prevent_track);
        // The served reply has anti-tracking shown and on, so the switch turns checked once the
        // reply arrives.
        assertTrue(Ui.await(track::isChecked));
        track.setChecked(false); // the save is refused
        assertTrue(Ui.await(() -> api.asked("/api/user/setting/privacySetting") != null));
        assertTrue("the switch shows the state the server kept", Ui.await(track::isChecked));
    }
}
