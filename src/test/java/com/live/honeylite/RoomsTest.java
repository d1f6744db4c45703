package com.live.honeylite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.live.honey.bean.IndexBean;
import com.live.honey.bean.IndexDataBean;
import com.live.honey.live.LiveActivity;
import com.live.honey.live.component.voiceConnection.baseView.SeatView;
import com.live.honey.live.settings.RoomTitleSettingActivity;
import com.live.honey.module.hot.live.collect.ui.CollectRoomActivityNew;
import com.live.honey.module.hot.live.hot.CountryActivity;
import com.live.honey.module.hot.live.hot.CountryRoomActivity;
import com.live.honey.module.hot.live.hot.RoomSearchActivity;
import com.live.honey.module.rank.RankActivity;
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

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import account.AccountManager2;
import app.config3.IndexCache;
import app.json.JsonHelper;
import com.welvavik.core.util.utilcode.util.Utils;
import com.live.honey.bean.User;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import app.router.AppRouter;

/** Room search, collected rooms, countries, rank, and the room's own settings and seats, against a mock API. */
@RunWith(RobolectricTestRunner.class)
public class RoomsTest {
    static MockWebServer server;
    /** The API's answers by path (the "data" of the envelope) and the form bodies sent, by path (one a line). */
    static final Map<String, String> answers = new ConcurrentHashMap<>();
    static final Map<String, String> sent = new ConcurrentHashMap<>();
    Application app;
    /** The screen the jobs are started from. */
    Activity from;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                sent.merge(path, request.getBody().readUtf8(), (before, now) -> before + "\n" + now);
                String data = answers.get(path);
                return new MockResponse().setBody(data == null ? "{\"ec\":1,\"em\":\"not served\"}"
                        : "{\"ec\":0,\"em\":\"\",\"data\":" + data + "}");
            }
        });
        server.start();
        answers.clear();
        sent.clear();
        MockApi.route(app, server);
        User user = new User();
        user.uid = "1001";
        user.nickname = "Ann";
        user.session = "s1";
        AccountManager2.storeAccount(user);
        Utils.init(app); // the app's activity list follows this test's application (one per test)
        from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    static <T> T await(Supplier<T> found) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            T value = found.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** The forms a request sent, decoded, or null when it wasn't sent. */
    static String asked(String path) {
        String body = sent.get(path);
        return body == null ? null : URLDecoder.decode(body, StandardCharsets.UTF_8);
    }

    <T extends Activity> T start(Class<T> type) throws InterruptedException {
        Intent intent = await(() -> shadowOf(app).getNextStartedActivity());
        assertNotNull("a screen was started; sent " + sent.keySet(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static TextView shown(Activity activity, String text) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        return await(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            List<View> all = new ArrayList<>();
            collect(root, TextView.class, all);
            for (View view : all) {
                if (view.isShown() && ((TextView) view).getText().toString().contains(text)) {
                    return (TextView) view;
                }
            }
            return null;
        });
    }

    static <V> void collect(View view, Class<V> type, List<View> into) {
        if (type.isInstance(view)) {
            into.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
    }

    /** The list row holding a view. */
    static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** A finger's tap on a list row (some lists hear taps through a touch listener, not the row's clicks). */
    static void tap(View row) {
        RecyclerView list = (RecyclerView) row.getParent();
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void searchSendsTheWordAndListsTheRooms() throws Exception {
        answers.put("/api/voice/room/searchRecommend", "{\"lists\":[],\"hasNext\":false}");
        answers.put("/api/room/searchRoom", "{\"lists\":[{\"roomId\":\"r31\",\"title\":\"Jazz Night\",\"type\":2}]}");
        AppRouter.route("/room/search").navigate(app);
        RoomSearchActivity search = start(RoomSearchActivity.class);
        EditText word = search.findViewById(R.id.searchEditView);
        word.setText("jazz club");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextView room = shown(search, "Jazz Night");
        assertNotNull("the room the server found is listed", room);
        assertTrue(asked("/api/room/searchRoom"), asked("/api/room/searchRoom").contains("roomId=jazz club"));
        row(room).performClick();
        assertEquals("r31", start(LiveActivity.class).getIntent().getStringExtra(LiveActivity.EXTRA_KEY_ROOM_ID));
    }

    @Test
    public void collectedRoomsShowTheirCountsAndRooms() throws Exception {
        answers.put("/api/voice/relation/listStatus", "{\"collectNum\":4,\"recentNum\":9}");
        answers.put("/api/voice/relation/statusList", "{\"lists\":[{\"roomId\":\"r5\",\"title\":\"Tea House\"}],\"total\":4}");
        CollectRoomActivityNew.start(from);
        CollectRoomActivityNew rooms = start(CollectRoomActivityNew.class);
        assertNotNull("a collected room is listed", shown(rooms, "Tea House"));
        assertNotNull("the favourites tab shows their count",
                shown(rooms, String.format(rooms.getString(R.string.tab_title_favourite_with_args), 4)));
        assertTrue(asked("/api/voice/relation/statusList").contains("src=favourite"));
    }

    @Test
    public void countryListOpensTheCountrysRooms() throws Exception {
        answers.put("/api/voice/room/country/list", "{\"list\":[{\"countryCode\":\"EG\",\"countryName\":\"Egypt\",\"channelId\":7}]}");
        answers.put("/api/voice/room/list", "{\"lists\":[{\"roomId\":\"r9\",\"title\":\"Cairo Nights\",\"type\":2}],\"hasNext\":false}");
        CountryActivity.start(from);
        CountryActivity countries = start(CountryActivity.class);
        TextView egypt = shown(countries, "Egypt");
        assertNotNull("the server's country is shown", egypt);
        tap(row(egypt));
        CountryRoomActivity rooms = start(CountryRoomActivity.class);
        assertNotNull("the country's room is listed", shown(rooms, "Cairo Nights"));
        String asked = asked("/api/voice/room/list");
        assertTrue(asked, asked.contains("countryCode=EG") && asked.contains("cateId=7"));
    }

    @Test
    public void rankShowsTheServersRanking() throws Exception {
        IndexDataBean index = JsonHelper.getInstance().fromJson("{\"rankConfig\":{\"wealth\":[{\"name\":\"Daily\",\"subType\":1}]},"
                + "\"rankExtraConfig\":{\"wealth\":{\"index\":0,\"activity\":{}}}}", IndexDataBean.class);
        IndexCache.saveIndex(new IndexBean(index));
        StringBuilder ranks = new StringBuilder();
        for (int i = 1; i <= 4; i++) {
            ranks.append(i > 1 ? "," : "").append("{\"rank\":").append(i).append(",\"user\":{\"uid\":\"u").append(i)
                    .append("\"},\"title\":\"Rich").append(i).append("\"}");
        }
        answers.put("/api/voice/rank/room", "{\"lists\":[" + ranks + "]}");
        RankActivity.launch(from, 2, 1, null);
        RankActivity rank = start(RankActivity.class);
        assertNotNull("the ranking below the top three is listed", shown(rank, "Rich4"));
        assertNotNull("the top three head the ranking", shown(rank, "Rich1"));
        assertTrue(asked("/api/voice/rank/room").contains("type=2"));
    }

    @Test
    public void roomTitleIsSaved() throws Exception {
        answers.put("/api/voice/room/settingInfo", "{\"roomInfo\":{\"title\":\"Old Title\",\"announce\":\"Hi\"}}");
        answers.put("/api/voice/room/setting", "{}");
        RoomTitleSettingActivity.Companion.start(from);
        RoomTitleSettingActivity settings = start(RoomTitleSettingActivity.class);
        EditText title = settings.findViewById(R.id.room_title_edit_view);
        assertNotNull("the room's title is loaded", await(() -> "Old Title".contentEquals(title.getText())));
        title.setText("New Title");
        TextView save = shown(settings, settings.getString(R.string.save));
        assertTrue("a changed title can be saved", save.isEnabled());
        ((View) save.getParent()).performClick();
        assertNotNull("saving closes the page", await(settings::isFinishing));
        assertTrue(asked("/api/voice/room/setting"), asked("/api/voice/room/setting").contains("title=New Title"));
    }

    @Test
    public void restrictedUserIsListedAndReleased() throws Exception {
        answers.put("/api/room/getRestrictUserList", "{\"lists\":[{\"type\":2,\"user\":{\"uid\":\"u3\",\"nickname\":\"Mute Max\"},"
                + "\"desc\":\"muted\"}],\"hasNext\":false}");
        answers.put("/api/voice/operation/removeRestrictions", "{}");
        AppRouter.route("/room/restricted").navigate(app);
        RoomRestrictedUserActivity users = start(RoomRestrictedUserActivity.class);
        TextView name = shown(users, "Mute Max");
        assertNotNull("the restricted user is listed; sent " + sent.keySet(), name);
        row(name).findViewById(R.id.remove_btn).performClick();
        assertNotNull("the released user leaves the list", await(() -> shown0(users, "Mute Max")));
        String asked = asked("/api/voice/operation/removeRestrictions");
        assertTrue(asked, asked.contains("remoteId=u3") && asked.contains("type=2"));
    }

    static Boolean shown0(Activity activity, String text) {
        List<View> all = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), TextView.class, all);
        return all.stream().noneMatch(v -> v.isShown() && ((TextView) v).getText().toString().contains(text));
    }

    @Test
    public void emptySeatTapAsksForThatSeat() throws Exception {
        answers.put("/api/voice/room/full", "{\"roomId\":\"r7\",\"roomTitle\":\"Evening Party\",\"channelId\":\"ch7\","
                + "\"version\":3,\"masterId\":\"u1\",\"master\":{\"uid\":\"u1\",\"nickname\":\"Host\"},"
                + "\"roomInfo\":{\"roomId\":\"r7\",\"title\":\"Evening Party\"},\"roomShowMode\":{},"
                + "\"linkData\":[{\"seatNo\":1,\"user\":{\"uid\":\"u1\",\"nickname\":\"Host\"}},{\"seatNo\":2},{\"seatNo\":3}]}");
        answers.put("/api/voice/link/apply", "{\"linkData\":{\"seatNo\":3,\"user\":{\"uid\":\"1001\"}}}");
        Thread.sleep(600); // rooms opened less than 500 ms apart (wall clock) are ignored
        LiveActivity.startForLive(from, "r7", "enterRoom", "test");
        LiveActivity room = start(LiveActivity.class);
        SeatView seat = await(() -> {
            List<View> seats = new ArrayList<>();
            collect(room.getWindow().getDecorView(), SeatView.class, seats);
            return seats.stream().map(v -> (SeatView) v).filter(s -> s.getSeatNo() == 3).findFirst().orElse(null);
        });
        assertNotNull("the room shows its seats", seat);
        seat.performClick();
        String asked = await(() -> asked("/api/voice/link/apply"));
        assertNotNull("taking the seat asks the server", asked);
        assertTrue(asked, asked.contains("seatNo=3") && asked.contains("type=0"));
    }

    @Test
    public void dramaListShowsChannelDramasAndOpensTheCollection() throws Exception {
        answers.put("/api/drama/index", "{\"dramaChannelList\":[{\"channelId\":\"c1\",\"title\":\"Romance\"}],\"defaultChannel\":\"c1\"}");
        answers.put("/api/drama/dramaList", "{\"lists\":[{\"dramaId\":\"d1\",\"dramaName\":\"Moon Bride\",\"episode\":12}],\"hasNext\":false}");
        answers.put("/api/drama/myList", "{\"lists\":[{\"dramaId\":\"d2\",\"dramaName\":\"Star Chef\",\"episode\":3}],\"hasNext\":false}");
        DramaListActivity.start(from, "room");
        DramaListActivity dramas = start(DramaListActivity.class);
        assertNotNull("the channel's drama is listed", shown(dramas, "Moon Bride"));
        assertTrue(asked("/api/drama/dramaList").contains("channelId=c1"));
        dramas.findViewById(R.id.drama_collect_iv).performClick();
        DramaCollectActivity collected = start(DramaCollectActivity.class);
        assertNotNull("the collected drama is listed", shown(collected, "Star Chef"));
    }

    @Test
    public void partnerGameOpensItsPageAndClosesFromTheGame() throws Exception {
        answers.put("/api/voice/game/getGameUrl", "{\"gameId\":\"g1\",\"partner\":\"lingxian\",\"gameUrl\":\"https://game.example/play\",\"type\":1}");
        router.ActionRouter.route(from, "{\"action\":\"gotoPartnerGame\",\"data\":{\"gameId\":\"g1\",\"src\":\"room\"}}");
        WebViewGameActivity game = start(WebViewGameActivity.class);
        assertTrue(asked("/api/voice/game/getGameUrl").contains("gameId=g1"));
        List<View> pages = new ArrayList<>();
        collect(game.getWindow().getDecorView(), WebView.class, pages);
        assertEquals("https://game.example/play", shadowOf((WebView) pages.get(0)).getLastLoadedUrl());
        Object bridge = shadowOf((WebView) pages.get(0)).getJavascriptInterface("GameAobj");
        bridge.getClass().getMethod("bridgejs", String.class, String.class).invoke(bridge, "closeGame", "{}");
        assertNotNull("the game's close call closes the page", await(game::isFinishing));
    }
}
