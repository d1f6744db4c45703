package com.live.honeylite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.live.honey.bean.RoomCategory;
import com.live.honey.live.LiveActivity;
import com.live.honey.module.hot.live.RoomCategory2;
import com.live.honey.module.hot.live.hot.HotLiveRoomListFragment;
import com.live.honey.module.voice.list.VoiceCallListActivity;
import com.live.honey.module.voice.views.VoiceCallingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The party room list, entering a live room from it, and the voice call list, against a mock API server. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    /** One server for the class. */
    private static MockWebServer server;
    private static final Map<String, String> answers = new ConcurrentHashMap<>();
    private static final Map<String, String> sent = new ConcurrentHashMap<>();

    private static void serve(String path, String data) throws Exception {
        if (server == null) {
            server = new MockWebServer();
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    String path = request.getRequestUrl().encodedPath();
                    sent.put(path, request.getBody().readUtf8());
                    String data = answers.get(path);
                    return new MockResponse().setBody(data == null ? "{\"ec\":1,\"em\":\"not served\"}"
                            : "{\"ec\":0,\"em\":\"\",\"data\":" + data + "}");
                }
            });
            server.start();
        }
        MockApi.route(RuntimeEnvironment.getApplication(), server);
        if (data == null) {
            answers.remove(path); // refused: answered with an error code
        } else {
            answers.put(path, data);
        }
    }

    /** The party room list of one category, as the party tab shows it. */
    private static FragmentActivity showRoomList() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RoomCategory category = new RoomCategory();
        category.id = 1;
        category.showType = 1;
        // rooms opened less than 500 ms apart (by the wall clock) are ignored, and the test before may have opened one
        Thread.sleep(600);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                HotLiveRoomListFragment.Companion.newInstance(category, RoomCategory2.HotCategory.INSTANCE)).commitNow();
        return host;
    }

    private static <T> T await(Supplier<T> found) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = found.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static TextView findText(View root, String text) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return find(root, text);
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void roomListLoadsFromServerAndItsRoomOpens() throws Exception {
        serve("/api/voice/relation/collectList",
                "{\"lists\":[{\"roomId\":\"r7\",\"title\":\"Evening Party\",\"type\":2,\"onlineNum\":7}],\"hasNext\":false}");
        serve("/api/voice/room/full", "{\"roomId\":\"r7\",\"roomTitle\":\"Evening Party\",\"channelId\":\"ch7\","
                + "\"version\":3,\"masterId\":\"u1\",\"master\":{\"uid\":\"u1\",\"nickname\":\"Host\"},"
                + "\"roomInfo\":{\"roomId\":\"r7\",\"title\":\"Evening Party\"},\"roomShowMode\":{}}");
        FragmentActivity host = showRoomList();
        TextView row = await(() -> findText(host.getWindow().getDecorView(), "Evening Party"));
        assertNotNull("the room the server listed is shown", row);
        View item = row;
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        item.performClick();
        Intent enter = shadowOf(host).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), enter.getComponent().getClassName());
        assertEquals("r7", enter.getStringExtra(LiveActivity.EXTRA_KEY_ROOM_ID));

        Activity room = Robolectric.buildActivity(LiveActivity.class, enter).setup().get();
        TextView title = await(() -> findText(room.getWindow().getDecorView(), "Evening Party"));
        assertNotNull("the room's header shows its title", title);
        assertTrue(sent.get("/api/voice/room/full").contains("roomId=r7"));
    }

    @Test
    public void serverRefusalsShowItsMessageAndCloseTheRoom() throws Exception {
        serve("/api/voice/relation/collectList", null);
        serve("/api/voice/room/full", null);
        FragmentActivity host = showRoomList();
        assertNotNull("a refused list shows the server's message",
                await(() -> findText(host.getWindow().getDecorView(), "not served")));

        router.ActionRouter.route(host, "{\"action\":\"gotoChatRoom\",\"data\":{\"roomId\":\"r8\",\"src\":\"banner\"}}");
        Intent enter = shadowOf(host).getNextStartedActivity();
        assertEquals("r8", enter.getStringExtra(LiveActivity.EXTRA_KEY_ROOM_ID));
        ActivityController<LiveActivity> room = Robolectric.buildActivity(LiveActivity.class, enter).setup();
        assertTrue("a room the server refuses closes", await(room.get()::isFinishing));
        room.pause().stop().destroy();
    }

    @Test
    public void voiceCallListShowsServerCardsAndCallsOne() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        serve("/api/app/callPageIndex", "{\"showType\":1}");
        serve("/api/call/cardList", "{\"list\":[{\"user\":{\"uid\":\"u5\",\"nickname\":\"Mira\"},"
                + "\"newButtonList\":[{\"status\":1}]}],\"hasNext\":false}");
        serve("/api/im/call/call", "{\"callId\":\"c9\",\"serverTimeStamp\":\"1\"}");
        Activity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        router.ActionRouter.route(from, "gotoVoiceCallList");
        Activity list = Robolectric.buildActivity(VoiceCallListActivity.class, shadowOf(from).getNextStartedActivity())
                .setup().get();
        TextView card = await(() -> findText(list.getWindow().getDecorView(), "Mira"));
        assertNotNull("the caller the server listed is shown", card);

        ((View) card.getParent()).findViewById(R.id.voice_call_frame_view).performClick();
        Intent calling = await(() -> shadowOf(list).getNextStartedActivity());
        assertNotNull("the call button opens the calling screen", calling);
        assertTrue(sent.get("/api/im/call/call").contains("remoteId=u5"));
        ActivityController<VoiceCallingActivity> call = Robolectric.buildActivity(VoiceCallingActivity.class, calling).setup();
        assertNotNull("the calling screen shows whom it calls",
                await(() -> findText(call.get().getWindow().getDecorView(), "Mira")));
        call.pause().stop().destroy(); // while a calling screen is up, rooms can't be entered

    }
}
