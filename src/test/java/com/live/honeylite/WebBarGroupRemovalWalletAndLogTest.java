/*
 * Exercises several separate flows against the local API server with user 1001 signed in. Web
 * pages are opened through ActionRouter or WebViewActivity.launch, and their toolbar reacts to
 * calls on the page's mkAobj bridge. Other tests cover HttpRequester's GET and download, watched
 * by an interceptor placed first in ApiClient's list, and removing a group member, both accepted
 * and refused. The rest cover the sent-message acknowledgement reached by reflection, the recharge
 * country wheel and the log upload page's day picker. The shared helper openWeb first loads a
 * config whose safe-domain pattern covers the pages' host.
 */
package com.live.honeylite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.live.honey.bean.group.GroupInfo;
import com.live.honey.bean.im.star.StarIMMessage;
import com.live.honey.logger.picker.LoganUploadActivity;
import com.live.honey.module.cloudim.table.TableIMData;
import com.live.honey.module.group.GroupUserSelectActivity;
import com.live.honey.module.wallet.ui.CountryWheelDialog;
import com.live.honey.module.wallet.ui.WalletActivity;
import com.live.honey.module.webview.WebViewActivity;
import com.live.honey.view.WheelView;
import com.live.honey.view.itemcontainer.SingleItemContainer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import analytics.ActivityTracker;
import api.ApiClient;
import app.im.CloudImMessageSender;
import app.log.LoganLogger;
import app.logging3.LogUploader;
import config.ConfigManager;
import domain.DomainManager;
import http2.HttpRequester;
import httpclient.CallFactory;
import okhttp3.Interceptor;
import okhttp3.Request;
import router.ActionRouter;

/** The web page bar, member removal (and a refused one), the IM ack, the wallet country and the log upload. */
@RunWith(RobolectricTestRunner.class)
public class WebBarGroupRemovalWalletAndLogTest {
    private ApiServer api;

    @Before
    public void setUp() throws Exception {
        // the tracker (a singleton) follows the first test's application only; the web goto starts from its activity
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        api = ApiServer.start();
        ApiServer.signIn("1001", "Ann", "s1");
        Ui.startedUp();
    }

    @After
    public void tearDown() throws Exception {
        api.stop();
    }

    @Test
    public void gotoWebWithShowBarOpensThePageUnderItsTitledBar() throws Exception {
        // The route asks for a web page with showBar true, so the bar must be visible from the
        // start.
        WebViewActivity web = openWeb(from -> ActionRouter.route(from,
                "{\"action\":\"web\",\"data\":{\"url\":\"https://h5.prod.example/rules.html\",\"showBar\":true}}"));
        View bar = web.findViewById(R.id.toolbar_container);
        assertTrue("the bar shows", Ui.await(() -> bar.getVisibility() == View.VISIBLE));
        // Until the page reports a title, the bar shows the loading string.
        assertEquals(web.getString(R.string.text_webview_loading), title(web));
        // setTitle in the ui namespace replaces the bar's title with the page's own.
        callBridge(web, "ui", "setTitle", "{\"title\":\"Rules\"}");
        assertTrue("the page's title shows", Ui.await(() -> "Rules".equals(title(web))));
    }

    @Test
    public void webPageOpenedWithoutBarShowsItWhenThePageAsks() throws Exception {
        // Opening without showBar leaves the bar GONE until the page calls showNavBar.
        WebViewActivity web = openWeb(from -> WebViewActivity.launch(from, "https://h5.prod.example/rules.html"));
        View bar = web.findViewById(R.id.toolbar_container);
        assertEquals(View.GONE, bar.getVisibility());
        callBridge(web, "ui", "showNavBar", "{}");
        assertTrue(Ui.await(() -> bar.getVisibility() == View.VISIBLE));
    }

    /** What a page's GET and download through the app's requester send: the page's params in the query, its headers. */
    @Test
    public void pageGetAndDownloadSendTheirParamsAndHeaders() throws Exception {
        api.serve("/api/web/rank", "{\"page\":2}");
        // A copy-on-write list, because the interceptor may run on a different thread from the
        // test that reads the list.
        List<Request> sent = new CopyOnWriteArrayList<>();
        Interceptor seen = chain -> {
            // Only requests to the rank path are recorded, so other traffic cannot change the
            // expected count of two.
            if (chain.request().url().encodedPath().equals("/api/web/rank")) {
                sent.add(chain.request());
            }
            return chain.proceed(chain.request());
        };
        // At index 0 the interceptor runs ahead of the app's own interceptors.
        ApiClient.getInstance().getInterceptors().add(0, seen);
        Field client = CallFactory.class.getDeclaredField("mClient"); // rebuilt with it on next use
        client.setAccessible(true);
        // Without nulling the field, a client built before the interceptor was added would keep
        // serving and sent would stay empty.
        client.set(CallFactory.getInstance(), null);
        try {
            Map<String, String> params = Collections.singletonMap("page", "2");
            Map<String, String> headers = Collections.singletonMap("Authorization", "Bearer t1");
            HttpRequester requester = new HttpRequester();
            // The served answer carries page 2, showing that the GET reached the rank path.
            assertTrue(requester.get("https://h5.prod.example/api/web/rank", params, headers).contains("\"page\":2"));
            File saved = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rank.json");
            requester.download("https://h5.prod.example/api/web/rank", saved, params, headers);
            assertTrue(saved.exists());
            // One GET and one download, each recorded once.
            assertEquals(2, sent.size());
            for (Request request : sent) {
                assertEquals(request.url().toString(), "2", request.url().queryParameter("page"));
                assertEquals("Bearer t1", request.header("Authorization"));
            }
        } finally {
            // Removed in finally so the list no longer holds the recording interceptor, even when
            // an assertion failed.
            ApiClient.getInstance().getInterceptors().remove(seen);
        }
    }

    @Test
    public void groupOwnerRemovesAPickedMemberWithTheNextButton() {
        // Serving kickGroup lets the removal succeed, after which the member screen must finish.
        api.serve("/api/chat/kickGroup", "{}");
        GroupUserSelectActivity select = removeBob();
        assertTrue(Ui.await(select::isFinishing));
    }

    @Test
    public void refusedRemovalKeepsTheScreenOpen() {
        GroupUserSelectActivity select = removeBob(); // /api/chat/kickGroup is refused
        // The loading dialog going away shows the refusal was handled, so checking that the screen
        // stayed open is meaningful.
        assertTrue("the answer is taken", Ui.await(() -> select.getSupportFragmentManager().findFragmentByTag("LoadingTwoDialog") == null));
        assertFalse(select.isFinishing());
        // A refused removal must not show the success toast.
        assertFalse(ShadowToast.showedToast(select.getString(R.string.text_group_remove_member_success_toast)));
    }

    /** The group owner picks Bob on the member screen and confirms his removal; returns the screen. */
    private GroupUserSelectActivity removeBob() {
        // Two members are served: Ann, the signed-in owner 1001, and Bob, uid 2, who is to be
        // removed.
        api.serve("/api/chat/getGroupUsers", "{\"lists\":[{\"uid\":\"1001\",\"nickname\":\"Ann\"},"
                + "{\"uid\":\"2\",\"nickname\":\"Bob\"}],\"hasNext\":false}");
        GroupInfo group = new GroupInfo();
        group.setGroupId("g1");
        group.setMasterUid("1001");
        // With 3 as the last argument, the screen opens with the remove-member title checked next.
        GroupUserSelectActivity.start(Robolectric.setupActivity(Activity.class), group, 3);
        GroupUserSelectActivity select = Ui.started(GroupUserSelectActivity.class);
        assertEquals(select.getString(R.string.text_group_remove_member_title), title(select));
        Ui.clickable(Ui.await(() -> Ui.findText(select, "Bob"))).performClick();
        // The next button is the action_bg_view inside the toolbar's end action view, and it must
        // be enabled once Bob is picked.
        View next = Ui.find(select.findViewById(R.id.toolbar_end_action_view), View.class, R.id.action_bg_view);
        assertTrue("a picked member can be removed", next.isEnabled());
        next.performClick();
        Dialog confirm = Ui.await(ShadowDialog::getLatestDialog);
        // The confirmation is a MaterialDialog, and its positive button sends the kick request.
        DialogActionExtKt.getActionButton((MaterialDialog) confirm, WhichButton.POSITIVE).performClick();
        String kicked = Ui.await(() -> api.asked("/api/chat/kickGroup"));
        // uidList is sent as a JSON array holding only Bob's uid 2.
        assertTrue(kicked, kicked.contains("groupId=g1") && kicked.contains("uidList=[\"2\"]"));
        return select;
    }

    /** What the chat server's acknowledgement of a sent group message runs on the socket's read thread. */
    @Test
    public void acknowledgedGroupMessageNeedsNoCachedPartner() throws Exception {
        TableIMData text = new TableIMData.TableIMDataBuilder().setType(1).setText("hi all").build();
        // Builds a group message for g1 carrying the text "hi all".
        StarIMMessage message = CloudImMessageSender.INSTANCE.buildGroupMessage("g1", text);
        // processSentMessage is private, so reflection invokes it with code 0 and two null
        // strings. The test passes if no exception is thrown even though no chat partner is cached
        // for the group.
        Method acknowledged = CloudImMessageSender.class.getDeclaredMethod("processSentMessage",
                TableIMData.class, StarIMMessage.class, Integer.class, String.class, String.class);
        acknowledged.setAccessible(true);
        acknowledged.invoke(CloudImMessageSender.INSTANCE, text, message, 0, null, null);
    }

    @Test
    public void rechargeCountryPickedOnTheWheelReloadsItsChannels() {
        String egypt = "{\"countryCode\":\"EG\",\"countryName\":\"Egypt\"}";
        // Two countries are served, Egypt preselected and Saudi Arabia second, with no pay
        // channels.
        api.serve("/api/money/recharge/channelList", "{\"mode\":1,\"selectedCountry\":" + egypt + ",\"countryList\":[" + egypt
                + ",{\"countryCode\":\"SA\",\"countryName\":\"Saudi Arabia\"}],\"payTypeList\":[]}");
        WalletActivity.start(Robolectric.setupActivity(Activity.class));
        WalletActivity wallet = Ui.started(WalletActivity.class);
        assertNotNull(Ui.await(() -> Ui.findText(wallet, "Egypt")));
        wallet.findViewById(R.id.location_container).performClick();
        DialogFragment picker = Ui.await(() -> (DialogFragment) wallet.getSupportFragmentManager()
                .findFragmentByTag(CountryWheelDialog.class.getCanonicalName()));
        assertNotNull("the country wheel opens", picker);
        View shown = picker.requireDialog().getWindow().getDecorView();
        ((WheelView<?>) shown.findViewById(R.id.wheel_view)).setSelectItemPosition(1); // the user turns the wheel
        // Called before saving, so the channelList request read below is meant to be the one the
        // save triggers rather than the first load.
        api.forget();
        shown.findViewById(R.id.save_view).performClick();
        // Position 1 on the wheel is Saudi Arabia, so the reload asks with countryCode SA.
        String asked = Ui.await(() -> api.asked("/api/money/recharge/channelList"));
        assertTrue(asked, asked.contains("countryCode=SA"));
    }

    @Test
    public void logUploadPageTakesTheDayPickedFromTheStoredLogs() throws Exception {
        // Today at local midnight, the start of the day whose millisecond value names the log
        // file.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        File logs = new File(LoganLogger.INSTANCE.getLogDirectory()); // one file a day, named by the day's start
        logs.mkdirs();
        // Writes a one-line log for today so the picker has a day to offer.
        Files.write(new File(logs, String.valueOf(today.getTimeInMillis())).toPath(), "a line".getBytes());
        Bundle kit = new Bundle();
        kit.putString("ui_kit", "logger");
        LoganUploadActivity.Companion.start(Robolectric.setupActivity(Activity.class), kit);
        LoganUploadActivity page = Ui.started(LoganUploadActivity.class);
        SingleItemContainer date = Ui.await(() -> page.findViewById(R.id.select_logs_date));
        assertNotNull("the page shows its day item", date);
        assertNotNull("and its upload button", page.findViewById(R.id.logs_upload));
        date.performClick();
        Dialog sheet = Ui.await(ShadowDialog::getLatestDialog);
        // Confirming the sheet without turning it takes its current choice, expected to be the day
        // written above.
        sheet.findViewById(R.id.select_done).performClick();
        // The day item then shows LogUploader's formatting of that midnight.
        assertEquals(LogUploader.formatDate(today.getTimeInMillis()), date.getContentText());
    }

    private WebViewActivity openWeb(java.util.function.Consumer<Activity> opener) {
        // safeDomains holds a pattern for any host ending in .example, which covers
        // h5.prod.example.
        api.serve("/api/app/config", "{\"safeDomains\":[\".*\\\\.example\"]}");
        ConfigManager.INSTANCE.requestConfig(null);
        // Waits until the config has filled DomainManager, so the page opens only after its host
        // can be matched.
        assertTrue(Ui.await(() -> !DomainManager.getInstance().getDomains().isEmpty()));
        opener.accept(Robolectric.setupActivity(Activity.class));
        WebViewActivity web = Ui.started(WebViewActivity.class);
        WebView page = Ui.await(() -> Ui.find(web.getWindow().getDecorView(), WebView.class, View.NO_ID));
        // Robolectric's shadow records the last URL loaded into the WebView; a non-null value
        // means a load was started.
        assertTrue("the page loads", Ui.await(() -> org.robolectric.Shadows.shadowOf(page).getLastLoadedUrl() != null));
        return web;
    }

    /** What a page's script calls: mkAobj.bridgejs(namespace, method, json). */
    private static void callBridge(Activity web, String namespace, String method, String json) throws Exception {
        WebView view = Ui.find(web.getWindow().getDecorView(), WebView.class, View.NO_ID);
        // bridgejs is looked up by reflection on the registered object's class and called with the
        // same three strings a page script passes.
        Object bridge = org.robolectric.Shadows.shadowOf(view).getJavascriptInterface("mkAobj");
        bridge.getClass().getMethod("bridgejs", String.class, String.class, String.class).invoke(bridge, namespace, method, json);
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString();
    }
}
