package com.live.honeylite;

import static com.live.honeylite.RoomsTest.await;
import static com.live.honeylite.RoomsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.live.honey.live.LiveActivity;
import com.live.honey.live.component.headerbar.dialog.TopMoreDialog;
import com.live.honey.live.component.lock.MasterLockDialog;
import com.live.honey.live.soundeffect.event.ShowAddMusicDialogEvent;
import com.live.honey.live.soundeffect.event.ShowLocalMusicEvent;
import com.live.honey.live.soundeffect.utils.NewLiveMusicManager;
import com.live.honey.live.soundeffect.view.AddMusicDialog;
import com.live.honey.live.soundeffect.view.SelectedMusicDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.emotion.Conversation;
import app.emotion.DbTaskHelper;
import eventbus.EventBusHelper;

/** The room owner's music and room settings, inside a live room served by a mock API. */
@RunWith(RobolectricTestRunner.class)
public class RoomMusicTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    RoomsTest rooms = new RoomsTest();

    /** The device's audio files, as the media store lists them. */
    static MatrixCursor songs;
    static final String[] COLUMNS = {MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.YEAR,
            MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ALBUM_ID};

    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return songs; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        rooms.setUp(); // the mock server, user 1001 and the starting screen
        shadowOf(rooms.app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        songs = new MatrixCursor(COLUMNS);
    }

    @After
    public void tearDown() throws Exception {
        if (room != null) {
            room.pause().stop().destroy(); // a room left open hears the next room's events
        }
        rooms.tearDown();
    }

    static int rooms_opened;
    ActivityController<LiveActivity> room;

    /** Opens a room owned by this user, who sits on seat 1 (a new room each time: the last one stays in memory). */
    LiveActivity openOwnRoom() throws Exception {
        String id = "r" + (++rooms_opened);
        RoomsTest.answers.put("/api/voice/room/full", "{\"roomId\":\"" + id + "\",\"roomTitle\":\"Evening Party\",\"channelId\":\"ch7\","
                + "\"version\":3,\"masterId\":\"1001\",\"master\":{\"uid\":\"1001\",\"nickname\":\"Ann\"},"
                + "\"roomInfo\":{\"roomId\":\"" + id + "\",\"title\":\"Evening Party\"},\"roomShowMode\":{},"
                + "\"linkData\":[{\"seatNo\":1,\"user\":{\"uid\":\"1001\",\"nickname\":\"Ann\"}},{\"seatNo\":2}]}");
        Thread.sleep(600); // rooms opened less than 500 ms apart (wall clock) are ignored
        LiveActivity.startForLive(rooms.from, id, "enterRoom", "test");
        room = Robolectric.buildActivity(LiveActivity.class, await(() -> shadowOf(rooms.app).getNextStartedActivity())).setup();
        assertNotNull("the room opens; sent " + RoomsTest.sent.keySet(), shown(room.get(), "Evening Party"));
        return room.get();
    }

    /** The text view showing text in the open dialog of the given type. */
    static TextView inDialog(FragmentActivity activity, Class<?> type, String text) throws InterruptedException {
        return await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    List<View> all = new ArrayList<>();
                    RoomsTest.collect(f.getView(), TextView.class, all);
                    for (View v : all) {
                        if (((TextView) v).getText().toString().contains(text)) {
                            return (TextView) v;
                        }
                    }
                }
            }
            return null;
        });
    }


    @Test
    public void ownerLocksSharesAndCollectsTheRoom() throws Exception {
        RoomsTest.answers.put("/api/voice/room/ext", "{\"displaySwitch\":{},\"share\":{\"title\":\"Join us\",\"url\":\"https://share.example/r\"}}");
        RoomsTest.answers.put("/api/voice/room/lock", "{}");
        RoomsTest.answers.put("/api/voice/room/collect", "{}");
        LiveActivity room = openOwnRoom();
        room.findViewById(R.id.header_close).performClick();
        RoomsTest.row(inDialog(room, TopMoreDialog.class, room.getString(R.string.text_lock))).performClick();
        TextView done = inDialog(room, MasterLockDialog.class, "");
        assertNotNull("the lock dialog opens", done);
        ((EditText) done.getRootView().findViewById(R.id.editText)).setText("1234");
        done.getRootView().findViewById(R.id.tv_done).performClick();
        String asked = await(() -> RoomsTest.asked("/api/voice/room/lock"));
        assertTrue("the lock is asked with its password: " + asked, asked != null && asked.contains("password=1234"));

        room.findViewById(R.id.header_close).performClick();
        inDialog(room, TopMoreDialog.class, "").getRootView().findViewById(R.id.moreIv).performClick();
        Intent share = await(() -> shadowOf(rooms.app).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Join us https://share.example/r", share.getStringExtra(Intent.EXTRA_TEXT));

        room.findViewById(R.id.header_collect).performClick();
        assertNotNull("collecting the room asks the server", await(() -> RoomsTest.asked("/api/voice/room/collect")));
    }
}
