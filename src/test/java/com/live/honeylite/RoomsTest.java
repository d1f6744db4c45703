/*
 * Robolectric tests of room screens driven through the mock ApiServer: search, collected rooms,
 * countries, rank, room title and restricted users, seats, dramas, a partner game page and paging
 * errors. setUp starts the server, signs in as 1001 and builds a plain activity used to launch
 * screens. Each test serves the endpoints it needs, then starts a screen by router, static start
 * method or action. It waits for served text with shown and acts on rows through row and tap. Most
 * tests then check both what is shown and the request text the server recorded for an endpoint.
 * The static api field is reassigned in each setUp.
 */
package com.live.honeylite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.live.honey.bean.IndexBean;
import com.live.honey.bean.IndexDataBean;
import com.live.honey.bean.Rank;
import com.live.honey.live.LiveActivity;
import com.live.honey.live.component.voiceConnection.baseView.SeatView;
import com.live.honey.live.settings.RoomTitleSettingActivity;
import com.live.honey.module.hot.live.collect.ui.CollectRoomActivityNew;
import com.live.honey.module.hot.live.hot.CountryActivity;
import com.live.honey.module.hot.live.hot.CountryRoomActivity;
import com.live.honey.module.hot.live.hot.RoomSearchActivity;
import com.live.honey.module.rank.RankActivity;
import com.live.honey.module.rank.view.RankGuildTopHeaderView;
import com.live.honey.module.room.activity.RoomRestrictedUserActivity;
import com.live.honey.module.drama.DramaCollectActivity;
import com.live.honey.module.drama.DramaListActivity;
import com.live.honey.module.webview.WebViewGameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import app.config3.IndexCache;
import app.json.JsonHelper;
import com.welvavik.core.util.utilcode.util.Utils;
import app.router.AppRouter;

/** Room search, collected rooms, countries, rank, and the room's own settings and seats, against a mock API. */
@RunWith(RobolectricTestRunner.class)
public class RoomsTest {
    /** The test's API server (RoomFeaturesTest's too). */
    static ApiServer api;
    /**
     * The application Robolectric makes for the current test.
     */
    Application app;
    /** The screen the jobs are started from. */
    Activity from;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        api = ApiServer.start();
        ApiServer.signIn("1001", "Ann", "s1");
        Utils.init(app); // the app's activity list follows this test's application (one per test)
        Ui.startedUp();
        // Built and taken through setup() so it is a live activity that screens can be started
        // from.
        from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() throws Exception {
        // Stopping the server here ends each test's endpoints, so the next test serves its own.
        api.stop();
    }


    /**
     * Waits for the text anywhere in the activity and gives its view, or null if it never appears.
     */
    static TextView shown(Activity activity, String text) {
        return Ui.await(() -> Ui.findText(activity, text));
    }

    /** The list row holding a view. */
    static View row(View view) {
        // The view must sit inside a RecyclerView; otherwise the climb runs past the top of the
        // view tree and fails on a cast or a null parent.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** A finger's tap on a list row (some lists hear taps through a touch listener, not the row's clicks). */
    static void tap(View row) {
        // The row must be a direct child of the RecyclerView, as row() returns.
        RecyclerView list = (RecyclerView) row.getParent();
        // getLeft and getTop are in the list's coordinates, so this is the row's centre in the
        // list; a row at left 0 and width 1080 gives x = 540.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 20 ms apart, read as a tap rather than a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void searchSendsTheWordAndListsTheRooms() throws Exception {
        api.serve("/api/voice/room/searchRecommend", "{\"lists\":[],\"hasNext\":false}");
        api.serve("/api/room/searchRoom", "{\"lists\":[{\"roomId\":\"r31\",\"title\":\"Jazz Night\",\"type\":2}]}");
        AppRouter.route("/room/search").navigate(app);
        RoomSearchActivity search = Ui.started(RoomSearchActivity.class);
        EditText word = search.findViewById(R.id.searchEditView);
        word.setText("jazz club");
        // The editor's search action, not a button, sends the typed word.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextView room = shown(search, "Jazz Night");
        assertNotNull("the room the server found is listed", room);
        // The recorded request is the failure message, so a wrong field shows what was sent; the
        // word is expected under the roomId field.
        assertTrue(api.asked("/api/room/searchRoom"), api.asked("/api/room/searchRoom").contains("roomId=jazz club"));
        row(room).performClick();
        // Clicking the found room's row starts the live room with its id as the room id extra.
        assertEquals("r31", Ui.started(LiveActivity.class).getIntent().getStringExtra(LiveActivity.EXTRA_KEY_ROOM_ID));
    }

    @Test
    public void collectedRoomsShowTheirCountsAndRooms() throws Exception {
        // collectNum 4 is the count the favourites tab title is formatted with at 465.
        api.serve("/api/voice/relation/listStatus", "{\"collectNum\":4,\"recentNum\":9}");
        api.serve("/api/voice/relation/statusList", "{\"lists\":[{\"roomId\":\"r5\",\"title\":\"Tea House\"}],\"total\":4}");
        CollectRoomActivityNew.start(from);
        CollectRoomActivityNew rooms = Ui.started(CollectRoomActivityNew.class);
        assertNotNull("a collected room is listed", shown(rooms, "Tea House"));
        assertNotNull("the favourites tab shows their count",
                shown(rooms, String.format(rooms.getString(R.string.tab_title_favourite_with_args), 4)));
        assertTrue(api.asked("/api/voice/relation/statusList").contains("src=favourite"));
    }

    @Test
    public void countryListOpensTheCountrysRooms() throws Exception {
        // The country's channelId 7 is expected back as cateId=7, beside countryCode=EG, in the
        // room list request.
        api.serve("/api/voice/room/country/list", "{\"list\":[{\"countryCode\":\"EG\",\"countryName\":\"Egypt\",\"channelId\":7}]}");
        api.serve("/api/voice/room/list", "{\"lists\":[{\"roomId\":\"r9\",\"title\":\"Cairo Nights\",\"type\":2}],\"hasNext\":false}");
        CountryActivity.start(from);
        CountryActivity countries = Ui.started(CountryActivity.class);
        TextView egypt = shown(countries, "Egypt");
        assertNotNull("the server's country is shown", egypt);
        tap(row(egypt));
        CountryRoomActivity rooms = Ui.started(CountryRoomActivity.class);
        assertNotNull("the country's room is listed", shown(rooms, "Cairo Nights"));
        String asked = api.asked("/api/voice/room/list");
        assertTrue(asked, asked.contains("countryCode=EG") && asked.contains("cateId=7"));
    }

    @Test
    public void rankShowsTheServersRanking() throws Exception {
        // Saved to IndexCache before the screen opens, giving a wealth ranking with one "Daily"
        // entry of subType 1.
        IndexDataBean index = JsonHelper.getInstance().fromJson("{\"rankConfig\":{\"wealth\":[{\"name\":\"Daily\",\"subType\":1}]},"
                + "\"rankExtraConfig\":{\"wealth\":{\"index\":0,\"activity\":{}}}}", IndexDataBean.class);
        IndexCache.saveIndex(new IndexBean(index));
        StringBuilder ranks = new StringBuilder();
        // Builds four entries with ranks 1 to 4, uids u1 to u4 and titles Rich1 to Rich4; a comma
        // goes before each entry but the first, so i = 1 gives
        // {"rank":1,"user":{"uid":"u1"},"title":"Rich1"}.
        for (int i = 1; i <= 4; i++) {
            ranks.append(i > 1 ? "," : "").append("{\"rank\":").append(i).append(",\"user\":{\"uid\":\"u").append(i)
                    .append("\"},\"title\":\"Rich").append(i).append("\"}");
        }
        api.serve("/api/voice/rank/room", "{\"lists\":[" + ranks + "]}");
        RankActivity.launch(from, 2, 1, null);
        RankActivity rank = Ui.started(RankActivity.class);
        assertNotNull("the ranking below the top three is listed", shown(rank, "Rich4"));
        assertNotNull("the top three head the ranking", shown(rank, "Rich1"));
        // The room ranking request is expected to carry type=2.
        assertTrue(api.asked("/api/voice/rank/room").contains("type=2"));
    }

    @Test
    public void guildRankHeaderShowsTheTopGuildsCount() {
        // Only the title and gem count are set; the header is fed directly, with no server
        // involved.
        Rank guild = new Rank();
        guild.title = "Lions";
        guild.gems = 1200;
        RankGuildTopHeaderView header = new RankGuildTopHeaderView(from);
        header.setData(Collections.singletonList(guild));
        assertEquals("1200", ((TextView) header.findViewById(R.id.top1_count_view)).getText().toString());
    }

    @Test
    public void roomTitleIsSaved() throws Exception {
        api.serve("/api/voice/room/settingInfo", "{\"roomInfo\":{\"title\":\"Old Title\",\"announce\":\"Hi\"}}");
        api.serve("/api/voice/room/setting", "{}");
        RoomTitleSettingActivity.Companion.start(from);
        RoomTitleSettingActivity settings = Ui.started(RoomTitleSettingActivity.class);
        EditText title = settings.findViewById(R.id.room_title_edit_view);
        // Typing waits until the server's title is shown, so the test edits over the loaded value.
        assertTrue("the room's title is loaded", Ui.await(() -> "Old Title".contentEquals(title.getText())));
        title.setText("New Title");
        TextView save = shown(settings, settings.getString(R.string.save));
        assertTrue("a changed title can be saved", save.isEnabled());
        ((View) save.getParent()).performClick();
        assertTrue("saving closes the page", Ui.await(settings::isFinishing));
        assertTrue(api.asked("/api/voice/room/setting"), api.asked("/api/voice/room/setting").contains("title=New Title"));
    }

    @Test
    public void restrictedUserIsListedAndReleased() throws Exception {
        // The entry's uid u3 and type 2 are what the release request is expected to echo at 540.
        api.serve("/api/room/getRestrictUserList", "{\"lists\":[{\"type\":2,\"user\":{\"uid\":\"u3\",\"nickname\":\"Mute Max\"},"
                + "\"desc\":\"muted\"}],\"hasNext\":false}");
        api.serve("/api/voice/operation/removeRestrictions", "{}");
        AppRouter.route("/room/restricted").navigate(app);
        RoomRestrictedUserActivity users = Ui.started(RoomRestrictedUserActivity.class);
        TextView name = shown(users, "Mute Max");
        assertNotNull("the restricted user is listed", name);
        row(name).findViewById(R.id.remove_btn).performClick();
        assertTrue("the released user leaves the list", Ui.await(() -> Ui.findText(users, "Mute Max") == null));
        String asked = api.asked("/api/voice/operation/removeRestrictions");
        assertTrue(asked, asked.contains("remoteId=u3") && asked.contains("type=2"));
    }

    @Test
    public void emptySeatTapAsksForThatSeat() throws Exception {
        // The room's master u1 sits on seat 1 while seats 2 and 3 are empty, so the signed-in user
        // 1001 has no seat.
        api.serve("/api/voice/room/full", "{\"roomId\":\"r7\",\"roomTitle\":\"Evening Party\",\"channelId\":\"ch7\","
                + "\"version\":3,\"masterId\":\"u1\",\"master\":{\"uid\":\"u1\",\"nickname\":\"Host\"},"
                + "\"roomInfo\":{\"roomId\":\"r7\",\"title\":\"Evening Party\"},\"roomShowMode\":{},"
                + "\"linkData\":[{\"seatNo\":1,\"user\":{\"uid\":\"u1\",\"nickname\":\"Host\"}},{\"seatNo\":2},{\"seatNo\":3}]}");
        // The apply response places user 1001 on the tapped seat 3.
        api.serve("/api/voice/link/apply", "{\"linkData\":{\"seatNo\":3,\"user\":{\"uid\":\"1001\"}}}");
        Thread.sleep(600); // rooms opened less than 500 ms apart (wall clock) are ignored
        LiveActivity.startForLive(from, "r7", "enterRoom", "test");
        LiveActivity room = Ui.started(LiveActivity.class);
        // Finds the SeatView whose seat number is 3 anywhere in the room's window.
        SeatView seat = Ui.await(() -> Ui.find(room.getWindow().getDecorView(), SeatView.class, s -> s.getSeatNo() == 3));
        assertNotNull("the room shows its seats", seat);
        seat.performClick();
        String asked = Ui.await(() -> api.asked("/api/voice/link/apply"));
        assertNotNull("taking the seat asks the server", asked);
        // The request must name the tapped seat; type=0 is the value expected for this apply.
        assertTrue(asked, asked.contains("seatNo=3") && asked.contains("type=0"));
    }

    @Test
    public void dramaListShowsChannelDramasAndOpensTheCollection() throws Exception {
        // defaultChannel c1 is expected as channelId=c1 in the drama list request checked at 569.
        api.serve("/api/drama/index", "{\"dramaChannelList\":[{\"channelId\":\"c1\",\"title\":\"Romance\"}],\"defaultChannel\":\"c1\"}");
        api.serve("/api/drama/dramaList", "{\"lists\":[{\"dramaId\":\"d1\",\"dramaName\":\"Moon Bride\",\"episode\":12}],\"hasNext\":false}");
        // The collection screen lists the user's own dramas from this endpoint.
        api.serve("/api/drama/myList", "{\"lists\":[{\"dramaId\":\"d2\",\"dramaName\":\"Star Chef\",\"episode\":3}],\"hasNext\":false}");
        DramaListActivity.start(from, "room");
        DramaListActivity dramas = Ui.started(DramaListActivity.class);
        assertNotNull("the channel's drama is listed", shown(dramas, "Moon Bride"));
        assertTrue(api.asked("/api/drama/dramaList").contains("channelId=c1"));
        dramas.findViewById(R.id.drama_collect_iv).performClick();
        DramaCollectActivity collected = Ui.started(DramaCollectActivity.class);
        assertNotNull("the collected drama is listed", shown(collected, "Star Chef"));
    }

    @Test
    public void partnerGameOpensItsPageAndClosesFromTheGame() throws Exception {
        api.serve("/api/voice/game/getGameUrl", "{\"gameId\":\"g1\",\"partner\":\"lingxian\",\"gameUrl\":\"https://game.example/play\",\"type\":1}");
        // The action JSON is routed from the plain activity; the game url is then fetched with the
        // given gameId.
        router.ActionRouter.route(from, "{\"action\":\"gotoPartnerGame\",\"data\":{\"gameId\":\"g1\",\"src\":\"room\"}}");
        WebViewGameActivity game = Ui.started(WebViewGameActivity.class);
        assertTrue(api.asked("/api/voice/game/getGameUrl").contains("gameId=g1"));
        // Finds the first WebView in the game screen, matched by type with no id.
        WebView page = Ui.find(game.getWindow().getDecorView(), WebView.class, View.NO_ID);
        assertEquals("https://game.example/play", shadowOf(page).getLastLoadedUrl());
        // The page's JavaScript interface registered as GameAobj is called through reflection,
        // with bridgejs("closeGame", "{}"), as the page's script would call it.
        Object bridge = shadowOf(page).getJavascriptInterface("GameAobj");
        bridge.getClass().getMethod("bridgejs", String.class, String.class).invoke(bridge, "closeGame", "{}");
        assertTrue("the game's close call closes the page", Ui.await(game::isFinishing));
    }

    @Test
    public void recreatedSearchScreenSearchesItsWordAgain() throws Exception {
        api.serve("/api/voice/room/searchRecommend", "{\"lists\":[],\"hasNext\":false}");
        api.serve("/api/room/searchRoom", "{\"lists\":[{\"roomId\":\"r31\",\"title\":\"Jazz Night\",\"type\":2}]}");
        AppRouter.route("/room/search").navigate(app);
        // Building the screen from the started intent through a controller lets the test call
        // recreate on it later.
        ActivityController<RoomSearchActivity> search = Robolectric.buildActivity(RoomSearchActivity.class, Ui.nextStarted()).setup();
        EditText word = search.get().findViewById(R.id.searchEditView);
        word.setText("jazz club");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNotNull(shown(search.get(), "Jazz Night"));
        search.recreate(); // e.g. a rotation
        assertNotNull("the found room is listed again", shown(search.get(), "Jazz Night"));
    }

    @Test
    public void failedNextPageOfRestrictedUsersKeepsTheList() throws Exception {
        // hasNext true with nextOffset 20 makes the screen ask for a second page after the first.
        api.serve("/api/room/getRestrictUserList", "{\"lists\":[{\"type\":2,\"user\":{\"uid\":\"u3\",\"nickname\":\"Mute Max\"}}],"
                + "\"hasNext\":true,\"nextOffset\":20}");
        AppRouter.route("/room/restricted").navigate(app);
        RoomRestrictedUserActivity users = Ui.started(RoomRestrictedUserActivity.class);
        assertNotNull(shown(users, "Mute Max"));
        // From here the endpoint has no served answer, so the next page request fails.
        api.serve("/api/room/getRestrictUserList", null); // the next page fails
        assertNotNull("the failed page can be retried", shown(users, "Load failed, tap to retry"));
        // Checked at once, without waiting: no view may show the text "not served" while the retry
        // footer is up.
        assertEquals("the loaded rows are not covered by the error", null, Ui.findText(users, "not served"));
    }
}
