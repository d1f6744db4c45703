/*
 * Robolectric tests that act as the owner of a live room opened against the mock ApiServer. setUp
 * starts the server, signs in as user 1001, grants permissions and empties the shared song list.
 * openOwnRoom serves a room whose master is that user and opens it. Tests then post events or
 * click room views, and check the dialogs, the music manager's playlist, the stored database rows
 * and the requests the server recorded. The static songs list is filled by song() and read by the
 * Media provider on every query. tearDown destroys any opened room before stopping the server.
 */
package com.live.honeylite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.live.honey.live.LiveActivity;
import com.live.honey.live.component.headerbar.dialog.TopMoreDialog;
import com.live.honey.live.component.lock.MasterLockDialog;
import com.live.honey.live.soundeffect.event.ShowAddMusicDialogEvent;
import com.live.honey.live.soundeffect.event.ShowLocalMusicEvent;
import com.live.honey.live.soundeffect.utils.NewLiveMusicManager;
import com.live.honey.live.soundeffect.view.AddMusicDialog;
import com.live.honey.live.soundeffect.view.PlayingMusicView;
import com.live.honey.live.soundeffect.view.SelectedMusicDialog;
import com.welvavik.core.util.utilcode.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import app.emotion.Conversation;
import app.emotion.DbTaskHelper;
import eventbus.EventBusHelper;

/** The room owner's music and room settings, inside a live room served by a mock API. */
@RunWith(RobolectricTestRunner.class)
public class RoomMusicTest {
    /**
     * Holds the song files; JUnit makes a fresh folder for each test and deletes it afterwards, so
     * the paths in songs point at real files only while that test runs.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The device's audio files, as the media store lists them (one row each). */
    static final List<Object[]> songs = new ArrayList<>();
    /**
     * The order must match the Object[] rows built in song(): size, path, title, album, artist,
     * display name, year, duration, album id. MatrixCursor.addRow rejects a row whose length
     * differs from the column count.
     */
    static final String[] COLUMNS = {MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.YEAR,
            MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ALBUM_ID};

    /** The media store: each query gets its own cursor, as on a device (the scan may query twice and watches each cursor). */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every argument is ignored, so any uri, selection or sort order returns all current rows.
         * The rows are copied at query time, so songs added after the provider was created still
         * appear.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            songs.forEach(cursor::addRow);
            return cursor;
        }
        /**
         * Writes are not supported: they change nothing and report no row.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    Application app;
    ApiServer api;
    /**
     * Static because JUnit builds a new test instance per test, so the count carries across tests
     * and each room id (r1, r2, ...) is used once per run.
     */
    static int roomsOpened;
    /**
     * Kept so tearDown can close the room; it stays null in tests that never open one.
     */
    ActivityController<LiveActivity> room;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        api = ApiServer.start();
        ApiServer.signIn("1001", "Ann", "s1");
        Utils.init(app); // the app's activity list follows this test's application (one per test)
        // Robolectric reports these as granted, so the room and the music scan can run their
        // permission checks without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // songs is static, so rows from an earlier test would otherwise be listed again.
        songs.clear();
    }

    @After
    public void tearDown() throws Exception {
        if (room != null) {
            room.pause().stop().destroy(); // a room left open hears the next room's events
        }
        api.stop();
    }

    /** Opens a room owned by this user, who sits on seat 1 (a new room each time: the last one stays in memory). */
    LiveActivity openOwnRoom() throws Exception {
        // The pre-increment makes the first call give "r1".
        String id = "r" + (++roomsOpened);
        // The master uid and the seat 1 user are both 1001, the user signed in by setUp, so the
        // room is the user's own; seat 2 is served empty.
        api.serve("/api/voice/room/full", "{\"roomId\":\"" + id + "\",\"roomTitle\":\"Evening Party\",\"channelId\":\"ch7\","
                + "\"version\":3,\"masterId\":\"1001\",\"master\":{\"uid\":\"1001\",\"nickname\":\"Ann\"},"
                + "\"roomInfo\":{\"roomId\":\"" + id + "\",\"title\":\"Evening Party\"},\"roomShowMode\":{},"
                + "\"linkData\":[{\"seatNo\":1,\"user\":{\"uid\":\"1001\",\"nickname\":\"Ann\"}},{\"seatNo\":2}]}");
        room = RoomJobsTest.open(app, id);
        // Waiting for the served title confirms the room has loaded before callers use it.
        assertNotNull("the room opens", Ui.await(() -> Ui.findText(room.get(), "Evening Party")));
        return room.get();
    }

    /**
     * Writes 60 * 1024 = 61440 zero bytes and records the same size in the row, with a duration of
     * 180000 ms. The returned path is what the tests compare against playlist entries and database
     * rows.
     */
    String song(String title) throws Exception {
        File file = folder.newFile(title + ".mp3");
        Files.write(file.toPath(), new byte[60 * 1024]);
        songs.add(new Object[]{60 * 1024L, file.getPath(), title, "Album", "Artist", title + ".mp3", "2020", 180000, 1});
        return file.getPath();
    }

    /** The shown text view holding text in an open dialog of the given type. */
    static TextView inDialog(FragmentActivity activity, Class<?> type, String text) {
        // Checks only fragments of the given class that already have a view, and returns the first
        // matching text view or null; the lambda is handed to Ui.await.
        return Ui.await(() -> activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> type.isInstance(f) && f.getView() != null).map(f -> Ui.findText(f.getView(), text))
                .filter(Objects::nonNull).findFirst().orElse(null));
    }

    static boolean inPlaylist(String path) {
        // Calling path.equals leaves playlist entries with a null path as non-matches.
        return NewLiveMusicManager.getInstance().getPlayList().stream().anyMatch(m -> path.equals(m.getPath()));
    }

    @Test
    public void ownerAddsAllSongsAndPlaysOne() throws Exception {
        // Registering under MediaStore.AUTHORITY routes the app's media store queries to Media;
        // this has to happen before the room scans for songs.
        Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
        String first = song("Blue Moon");
        String second = song("Night Train");
        LiveActivity room = openOwnRoom();
        EventBusHelper.post(new ShowAddMusicDialogEvent());
        TextView listed = inDialog(room, AddMusicDialog.class, "Night Train");
        assertNotNull("the scan lists the device's songs", listed);
        // "Add all" and "back" are found from the listed row's root view, which is the add
        // dialog's view.
        listed.getRootView().findViewById(R.id.add_all_view).performClick();
        listed.getRootView().findViewById(R.id.back_view).performClick(); // back to the playlist before the rows are stored
        assertTrue("both songs enter the playlist", Ui.await(() -> inPlaylist(first) && inPlaylist(second)));
        // Rows for other paths are filtered out, so only these two songs' states are compared, as
        // List.toString of the mapped states.
        List<Conversation> rows = DbTaskHelper.getDao().getAll();
        assertEquals("both stored as playlist entries (state 3), so they come back on the next load", "[3, 3]",
                rows.stream().filter(r -> r.path.equals(first) || r.path.equals(second)).map(r -> r.state)
                        .collect(Collectors.toList()).toString());

        EventBusHelper.post(new ShowLocalMusicEvent(true)); // the playlist, opened again
        // row() climbs from the title to its list row, so the click reaches the row rather than
        // the title text.
        RoomsTest.row(inDialog(room, SelectedMusicDialog.class, "Blue Moon")).performClick();
        assertEquals("the tapped song plays", first,
                NewLiveMusicManager.getInstance().getMusicPlayHelper().getPlayingMusicInfo().getPath());
    }

    @Test
    public void ownerLocksSharesAndCollectsTheRoom() throws Exception {
        // The share text checked at 181 is this title and url joined by one space.
        api.serve("/api/voice/room/ext", "{\"displaySwitch\":{},\"share\":{\"title\":\"Join us\",\"url\":\"https://share.example/r\"}}");
        api.serve("/api/voice/room/lock", "{}");
        api.serve("/api/voice/room/collect", "{}");
        LiveActivity room = openOwnRoom();
        // This header button is what opens the TopMoreDialog the next line looks in.
        room.findViewById(R.id.header_close).performClick();
        RoomsTest.row(inDialog(room, TopMoreDialog.class, room.getString(R.string.text_lock))).performClick();
        // The returned view is used only as a handle on the lock dialog's root view, where the
        // password field and done button live.
        TextView done = inDialog(room, MasterLockDialog.class, "");
        assertNotNull("the lock dialog opens", done);
        ((EditText) done.getRootView().findViewById(R.id.editText)).setText("1234");
        done.getRootView().findViewById(R.id.tv_done).performClick();
        // api.asked gives the recorded request for the path, or null until one arrives; the
        // password is expected as a form field.
        String asked = Ui.await(() -> api.asked("/api/voice/room/lock"));
        assertTrue("the lock is asked with its password: " + asked, asked != null && asked.contains("password=1234"));

        room.findViewById(R.id.header_close).performClick();
        inDialog(room, TopMoreDialog.class, "").getRootView().findViewById(R.id.moreIv).performClick();
        // The share is the next activity Robolectric recorded as started, with ACTION_SEND and the
        // text extra.
        Intent share = Ui.await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Join us https://share.example/r", share.getStringExtra(Intent.EXTRA_TEXT));

        room.findViewById(R.id.header_collect).performClick();
        assertNotNull("collecting the room asks the server", Ui.await(() -> api.asked("/api/voice/room/collect")));
    }

    @Test
    public void stripOpensAgainAfterMute() throws Exception {
        // The strip is built in a bare activity with no room, so only its own views and stored
        // level are involved.
        PlayingMusicView strip = new PlayingMusicView(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        strip.findViewById(R.id.muteView).performClick();
        strip.setData(null, null); // the music panel shows the strip again, with the stored level
        assertEquals(0, ((SeekBar) strip.findViewById(R.id.volumeSeekBar)).getProgress());
    }
}
