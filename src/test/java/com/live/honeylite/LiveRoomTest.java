/*
 * Robolectric tests of the party room list, entering a live room from a list tap, a create-page
 * switch or a router action, and server refusals that close a room. They also cover the game
 * announcement strip with its dialog, and the voice call list leading into the calling screen.
 * showRoomList hosts the list fragment of one category in a bare FragmentActivity. fingerOn taps
 * through the window so the topmost view receives the touch. Every endpoint a test needs is served
 * on a fresh mock server, and setUp signs no user in here. Endpoints left unserved are how
 * refusals are produced.
 */
package com.live.honeylite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.live.honey.bean.RoomCategory;
import com.live.honey.live.LiveActivity;
import com.live.honey.module.hot.live.RoomCategory2;
import com.live.honey.module.hot.live.game.RoomGameAnnounceDialog;
import com.live.honey.module.hot.live.hot.HotLiveRoomListFragment;
import com.live.honey.module.voice.list.VoiceCallListActivity;
import com.live.honey.module.voice.views.VoiceCallingActivity;
import com.welvavik.core.util.utilcode.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The party room list, entering a live room from it, and the voice call list, against a mock API server. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    private ApiServer api;

    @Before
    public void setUp() throws Exception {
        api = ApiServer.start();
        Ui.startedUp();
    }

    @After
    public void tearDown() throws Exception {
        api.stop();
    }

    /** The party room list of one category, as the party tab shows it. */
    private static FragmentActivity showRoomList() throws InterruptedException {
        // Recording permission is granted before any room can be opened from the list.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // rooms opened less than 500 ms apart (by the wall clock) are ignored, and the test before may have opened one
        Thread.sleep(600);
        // The host gets the app theme before the fragment is added, and commitNow attaches the
        // fragment before the host is returned.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                HotLiveRoomListFragment.Companion.newInstance(new RoomCategory(1), RoomCategory2.HotCategory.INSTANCE)).commitNow();
        return host;
    }

    @Test
    public void roomListLoadsFromServerAndItsRoomOpens() throws Exception {
        // One collected room, r7 "Evening Party", listed in a single page.
        api.serve("/api/voice/relation/collectList",
                "{\"lists\":[{\"roomId\":\"r7\",\"title\":\"Evening Party\",\"type\":2,\"onlineNum\":7}],\"hasNext\":false}");
        // Full room data for r7; roomShowMode is sent as an empty object.
        api.serve("/api/voice/room/full", "{\"roomId\":\"r7\",\"roomTitle\":\"Evening Party\",\"channelId\":\"ch7\","
                + "\"version\":3,\"masterId\":\"u1\",\"master\":{\"uid\":\"u1\",\"nickname\":\"Host\"},"
                + "\"roomInfo\":{\"roomId\":\"r7\",\"title\":\"Evening Party\"},\"roomShowMode\":{}}");
        FragmentActivity host = showRoomList();
        TextView row = Ui.await(() -> Ui.findText(host, "Evening Party"));
        assertNotNull("the room the server listed is shown", row);
        View item = row;
        // Climbs to the view directly under the RecyclerView, the list item, so the click reaches
        // the item's own listener.
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        item.performClick();
        Intent enter = shadowOf(host).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), enter.getComponent().getClassName());
        // The tapped room's id, r7, travels as the room-id extra.
        assertEquals("r7", enter.getStringExtra(LiveActivity.EXTRA_KEY_ROOM_ID));

        Activity room = Robolectric.buildActivity(LiveActivity.class, enter).setup().get();
        TextView title = Ui.await(() -> Ui.findText(room, "Evening Party"));
        assertNotNull("the room's header shows its title", title);
        // The room screen loads its data with the room id it was started for.
        assertTrue(api.asked("/api/voice/room/full").contains("roomId=r7"));
    }

    @Test
    public void roomLaunchReachingTheCreatePageOpensTheRoom() throws Exception {
        api.serve("/api/voice/room/full", "{\"roomId\":\"r7\",\"roomTitle\":\"Evening Party\",\"channelId\":\"ch7\","
                + "\"version\":3,\"masterId\":\"u1\",\"master\":{\"uid\":\"u1\",\"nickname\":\"Host\"},"
                + "\"roomInfo\":{\"roomId\":\"r7\",\"title\":\"Evening Party\"},\"roomShowMode\":{}}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The activity starts with the create extra set to 1, then a new intent with the value 3
        // and room r7 carries it into that room.
        Intent create = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)
                .putExtra(LiveActivity.EXTRA_KEY_IS_CREATE, 1);
        ActivityController<LiveActivity> live = Robolectric.buildActivity(LiveActivity.class, create).setup();
        Thread.sleep(1100); // switches less than 1 s apart (by the wall clock) are ignored
        live.newIntent(new Intent(create).putExtra(LiveActivity.EXTRA_KEY_IS_CREATE, 3)
                .putExtra(LiveActivity.EXTRA_KEY_ROOM_ID, "r7"));
        assertNotNull("the room's header shows its title", Ui.await(() -> Ui.findText(live.get(), "Evening Party")));
        // The controller is taken through pause, stop and destroy so the room does not stay open
        // into later tests.
        live.pause().stop().destroy();
    }

    @Test
    public void serverRefusalsShowItsMessageAndCloseTheRoom() throws Exception {
        // Nothing is served in this test, so the list request is refused and the refusal's "not
        // served" message is what the list shows.
        FragmentActivity host = showRoomList();
        assertNotNull("a refused list shows the server's message",
                Ui.await(() -> Ui.findText(host, "not served")));

        // A router action of the kind a banner sends, for room r8, which the server also refuses.
        router.ActionRouter.route(host, "{\"action\":\"gotoChatRoom\",\"data\":{\"roomId\":\"r8\",\"src\":\"banner\"}}");
        Intent enter = shadowOf(host).getNextStartedActivity();
        assertEquals("r8", enter.getStringExtra(LiveActivity.EXTRA_KEY_ROOM_ID));
        ActivityController<LiveActivity> room = Robolectric.buildActivity(LiveActivity.class, enter).setup();
        // Ui.await polls isFinishing on the room activity until the refused room closes.
        assertTrue("a room the server refuses closes", Ui.await(room.get()::isFinishing));
        room.pause().stop().destroy();
    }

    @Test
    public void gameAnnouncementsShowTheirWordsInTheStripAndItsDialog() throws Exception {
        // An empty room page whose gameConfig turns the announcement strip on.
        api.serve("/api/voice/relation/collectList", "{\"lists\":[],\"hasNext\":false,\"gameConfig\":{\"showGameAnnounce\":true}}");
        // Two announcements, each with a nickname and two text parts; only Zed's first part has a
        // colour.
        api.serve("/api/game/live/getGameAnnounce", "{\"announceList\":["
                + "{\"user\":{\"uid\":\"u5\",\"nickname\":\"Zed\"},\"text\":[{\"type\":1,\"text\":\"won 500 coins\",\"textColor\":\"#FFC107\"},{\"type\":1,\"text\":\" in Ludo\"}]},"
                + "{\"user\":{\"uid\":\"u6\",\"nickname\":\"Yara\"},\"text\":[{\"type\":1,\"text\":\"won 80 coins\"},{\"type\":1,\"text\":\" in Uno\"}]}]}");
        Utils.init(RuntimeEnvironment.getApplication()); // the strip opens its dialog on this test's top activity
        FragmentActivity host = showRoomList();
        TextView zed = Ui.await(() -> Ui.findText(host, "won 500 coins"));
        assertNotNull("the strip shows the announcement's words", zed);
        // A shown line reads as the nickname, a space, then the parts joined, e.g. "Zed won 500
        // coins in Ludo".
        assertTrue(zed.getText().toString(), zed.getText().toString().startsWith("Zed ") && zed.getText().toString().contains(" in Ludo"));
        // The strip asks with isAll=0; the dialog later asks with isAll=1.
        assertTrue(api.asked("/api/game/live/getGameAnnounce").contains("isAll=0"));
        fingerOn(RoomsTest.row(zed).findViewById(R.id.avatar_rl));
        // The avatar tap starts the profile of u5, Zed's uid.
        assertEquals("the avatar opens its profile", "u5", Ui.nextStarted().getStringExtra("EXTRA_KEY_REMOTE_ID"));

        // Tapping the words, rather than the avatar, opens the announcements dialog.
        fingerOn(zed);
        RoomGameAnnounceDialog dialog = Ui.await(() -> (RoomGameAnnounceDialog) host.getSupportFragmentManager()
                .findFragmentByTag(RoomGameAnnounceDialog.class.getCanonicalName()));
        assertNotNull("the words open the announcements' dialog", dialog);
        // getDialog is null until the dialog is shown, so the search waits for it.
        TextView yara = Ui.await(() -> dialog.getDialog() == null ? null : Ui.findText(dialog.getDialog().getWindow().getDecorView(), "won 80 coins"));
        assertNotNull("the dialog lists every announcement", yara);
        assertTrue(yara.getText().toString(), yara.getText().toString().startsWith("Yara ") && yara.getText().toString().contains(" in Uno"));
        assertTrue(api.asked("/api/game/live/getGameAnnounce").contains("isAll=1"));
    }

    /** A finger's tap just inside the view's corner, through the window (so what lies on top of it takes the tap). */
    private static void fingerOn(View view) {
        // Window coordinates of the view's top-left corner; the tap lands 9 px right of and below
        // it.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        // Down and up share one start time, with the up 20 ms later at the same point, making a
        // single tap.
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 9, at[1] + 9, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, at[0] + 9, at[1] + 9, 0));
    }

    @Test
    public void voiceCallListShowsServerCardsAndCallsOne() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // showType 1 picks the call page layout whose cards are fetched from cardList.
        api.serve("/api/app/callPageIndex", "{\"showType\":1}");
        // One card, u5 "Mira", with a single button of status 1; the call request answers with
        // call id c9.
        api.serve("/api/call/cardList", "{\"list\":[{\"user\":{\"uid\":\"u5\",\"nickname\":\"Mira\"},"
                + "\"newButtonList\":[{\"status\":1}]}],\"hasNext\":false}");
        api.serve("/api/im/call/call", "{\"callId\":\"c9\",\"serverTimeStamp\":\"1\"}");
        Activity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The list opens through the router's gotoVoiceCallList action, and its activity is built
        // from the intent that action starts.
        router.ActionRouter.route(from, "gotoVoiceCallList");
        Activity list = Robolectric.buildActivity(VoiceCallListActivity.class, shadowOf(from).getNextStartedActivity())
                .setup().get();
        TextView card = Ui.await(() -> Ui.findText(list, "Mira"));
        assertNotNull("the caller the server listed is shown", card);

        ((View) card.getParent()).findViewById(R.id.voice_call_frame_view).performClick();
        Intent calling = Ui.await(() -> shadowOf(list).getNextStartedActivity());
        assertNotNull("the call button opens the calling screen", calling);
        // The call request names the card's user, u5.
        assertTrue(api.asked("/api/im/call/call").contains("remoteId=u5"));
        ActivityController<VoiceCallingActivity> call = Robolectric.buildActivity(VoiceCallingActivity.class, calling).setup();
        assertNotNull("the calling screen shows whom it calls",
                Ui.await(() -> Ui.findText(call.get(), "Mira")));
        call.pause().stop().destroy(); // while a calling screen is up, rooms can't be entered

    }
}
