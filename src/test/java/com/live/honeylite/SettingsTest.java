package com.live.honeylite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.live.honey.bean.User;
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

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import account.AccountManager2;
import app.net.setting.SettingConfigRequest;
import app.router.AppRouter;
import config.ConfigManager;
import domain.DomainManager;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Settings and its sub-screens, profile editing, the wallet's recharge and the web view, against a mock API server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static volatile MockWebServer server;
    /** What the app sent: "original host + path ? form body", in order. */
    private static final List<String> sent = new CopyOnWriteArrayList<>();
    /** The API's answers by path: the "data" of an {ec, em, data} envelope. */
    private static final Map<String, String> answers = new ConcurrentHashMap<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        sent.clear();
        answers.clear();
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                sent.add(request.getHeader("X-Host") + path + "?" + request.getBody().readUtf8());
                String data = answers.get(path);
                return data == null ? new MockResponse().setResponseCode(404)
                        : new MockResponse().setBody("{\"ec\":0,\"em\":\"\",\"data\":" + data + "}");
            }
        });
        server.start();
        MockApi.route(app, server);
        User user = new User();
        user.uid = "1001";
        user.nickname = "Ann";
        user.session = "s1";
        AccountManager2.storeAccount(user);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        server = null;
    }

    @Test
    public void settingsOpensItsSubScreensAndLogsOut() {
        answers.put("/api/user/setting/config", "{\"lists\":[{\"title\":\"Privacy\",\"action\":\"gotoPrivacySetting\"}]}");
        AppRouter.route("/setting/main").navigate(app);
        SettingActivity settings = start(SettingActivity.class);

        settings.findViewById(R.id.setting_notification).performClick();
        assertEquals(NotificationActivity.class.getName(), nextStarted().getComponent().getClassName());
        settings.findViewById(R.id.setting_about).performClick();
        start(AboutActivity.class);
        settings.findViewById(R.id.setting_blacklist).performClick();
        start(BlackListActivity.class);
        await(() -> sent.stream().anyMatch(s -> s.contains("/api/relation/blockList?")));
        // the server's setting items are added below the fixed ones and route their actions
        ViewGroup configLayout = settings.findViewById(R.id.config_layout);
        await(() -> configLayout.getChildCount() == 1);
        configLayout.getChildAt(0).performClick();
        start(PrivacySettingActivity.class);

        settings.findViewById(R.id.setting_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.afollestad.materialdialogs.R.id.md_button_positive).performClick();
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(AccountManager2.isLoggedIn());
        await(() -> sent.stream().anyMatch(s -> s.contains("/api/login/logout?")));
    }

    @Test
    public void domainSwitchMovesRequestsToTheTestHost() {
        AppRouter.route("/setting/main").navigate(app);
        SettingActivity settings = start(SettingActivity.class);
        CompoundButton domainSwitch = settings.findViewById(R.id.switch_debug);
        assertEquals("Domain_RELEASE", domainSwitch.getText().toString());
        assertTrue(new SettingConfigRequest().getUrl().startsWith("https://api-v1.prod.example/"));
        // the switch restarts the app 200 ms later; the main looper is not run that far here
        domainSwitch.setChecked(true);
        assertEquals("Domain_DEV", domainSwitch.getText().toString());
        assertTrue(new SettingConfigRequest().getUrl().startsWith("https://lab-api.staging.example/"));
    }

    @Test
    public void profileEditSavesTheNewBio() {
        answers.put("/api/profile/save", "{\"user\":{\"userArea\":\"EU\"}}");
        AppRouter.route("/setting/main").navigate(app);
        SettingActivity settings = start(SettingActivity.class);
        settings.findViewById(R.id.setting_change_profile).performClick();
        ProfileEditActivity edit = start(ProfileEditActivity.class);
        EditText bio = findFirst(edit.getWindow().getDecorView(), EditText.class, R.id.profileBioEditView);
        bio.setText("Hello there");
        View save = findFirst(edit.getWindow().getDecorView(), TextView.class, R.id.action_text_view);
        while (!save.hasOnClickListeners()) {
            save = (View) save.getParent();
        }
        save.performClick();
        await(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertTrue(sent.stream().anyMatch(s -> s.contains("/api/profile/save?") && s.contains("sign=Hello%20there")));
        assertEquals("EU", AccountManager2.getCurrentUser().userArea);
    }

    @Test
    public void rechargeWithoutPlayServiceEndsUnpaid() {
        answers.put("/api/money/recharge/channelList", "{\"mode\":2,\"newPayTypeList\":[{\"type\":1,\"baseAmount\":100,"
                + "\"info\":{\"baseAmount\":100,\"money\":\"$0.99\"},"
                + "\"lists\":[{\"type\":0,\"title\":\"Google Play\",\"pid\":\"coins_100\",\"amount\":100}]}]}");
        WalletActivity.start(Robolectric.setupActivity(Activity.class));
        WalletActivity wallet = start(WalletActivity.class);
        await(() -> findText(wallet.getWindow().getDecorView(), "$0.99") != null);
        View item = findText(wallet.getWindow().getDecorView(), "$0.99");
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        idle();
        View google = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Google Play");
        while (!google.hasOnClickListeners()) {
            google = (View) google.getParent();
        }
        google.performClick();
        // no Play service: the billing client can't connect, the app reports it and nothing is paid
        await(() -> sent.stream().anyMatch(s -> s.contains("/api/report/app/androidClientReport?") && s.contains("type=2")));
        assertFalse(sent.stream().anyMatch(s -> s.contains("uploadAndroidReceipt")));
    }

    @Test
    public void webViewLoadsItsPageAndItsBridgeRoutesGotos() throws Exception {
        android.webkit.WebView view = openWebView("https://h5.prod.example/help.html");
        await(() -> "https://h5.prod.example/help.html".equals(shadowOf(view).getLastLoadedUrl()));
        callBridge(view, "{\"action\":\"gotoBlackList\"}");
        assertEquals(BlackListActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void webViewHandsPagesOutsideTheSafeDomainsToTheSystemAndRefusesTheirBridgeCalls() throws Exception {
        android.webkit.WebView view = openWebView("https://other.test/help.html");
        Intent external = nextStarted();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals("https://other.test/help.html", external.getDataString());
        assertEquals(null, shadowOf(view).getLastLoadedUrl());
        callBridge(view, "{\"action\":\"gotoBlackList\"}");
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    /** Loads the app config (its safe domains) from the server, then opens the web view on the url. */
    private android.webkit.WebView openWebView(String url) {
        answers.put("/api/app/config", "{\"safeDomains\":[\".*\\\\.example\"]}");
        ConfigManager.INSTANCE.requestConfig(null);
        await(() -> !DomainManager.getInstance().getDomains().isEmpty());
        WebViewActivity.launch(Robolectric.setupActivity(Activity.class), url);
        WebViewActivity web = start(WebViewActivity.class);
        return findFirst(web.getWindow().getDecorView(), android.webkit.WebView.class, View.NO_ID);
    }

    /** What a page's script calls: mkAobj.bridgejs("app", "goto", ...). */
    private static void callBridge(android.webkit.WebView view, String gotoJson) throws Exception {
        Object bridge = shadowOf(view).getJavascriptInterface("mkAobj");
        bridge.getClass().getMethod("bridgejs", String.class, String.class, String.class).invoke(bridge, "app", "goto", gotoJson);
        idle();
    }

    /** Starts the activity that the app asked for last, which must be of the given type. */
    private <T extends Activity> T start(Class<T> type) {
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private Intent nextStarted() {
        Intent[] intent = new Intent[1];
        await(() -> (intent[0] = shadowOf(app).getNextStartedActivity()) != null);
        return intent[0];
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out; requests: " + sent, System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> T findFirst(View view, Class<T> type, int id) {
        if (type.isInstance(view) && (id == View.NO_ID || view.getId() == id)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findFirst(((ViewGroup) view).getChildAt(i), type, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
