/*
 * Exercises media screens under Robolectric, reusing GroupChatTest's mock server, its sign-in and
 * its helpers for following the next started screen, laying out views and checking visibility.
 * Each test builds a host activity, starts the target through its public starter or the action
 * router, and follows the recorded intent with next. It then polls with Ui.await until answers
 * arrive and views are laid out. The video-mode test drives VideoPlayerView directly through the
 * shared RoomModeRepository mode and resets that mode in finally. PickedPhotos only gives the
 * content URI an authority; the JPEG bytes come from the shadow content resolver.
 */
package com.live.honeylite;

import static com.live.honeylite.GroupChatTest.api;
import static com.live.honeylite.GroupChatTest.laidOut;
import static com.live.honeylite.GroupChatTest.next;
import static com.live.honeylite.GroupChatTest.shown;
import static com.live.honeylite.GroupChatTest.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.immomo.image.imagepicker.internal.entity.Item;
import com.immomo.image.imagepicker.internal.ui.SelectedPreviewActivity;
import com.live.honey.bean.group.GroupInfo;
import com.live.honey.live.bean.RoomShowMode;
import com.live.honey.live.component.video.RoomVideoView;
import com.live.honey.live.component.video.VideoPlayerView;
import com.live.honey.live.repository.RoomModeRepository;
import com.live.honey.module.feed.ui.MomentCreateActivity;
import com.live.honey.module.group.GroupChatActivity;

import com.live.honey.videoplayer.VideoPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import app.emotion.ImManager;

/** The drama video player, the picked-photo preview and the group chat's album, against a mock API server. */
@RunWith(RobolectricTestRunner.class)
public class MediaViewTest {
    @Before
    public void setUp() throws Exception {
        // Signs in and starts the server held in GroupChatTest.api, which every test here serves
        // its answers on.
        GroupChatTest.signInAndServe();
        Ui.startedUp();
    }

    @After
    public void tearDown() throws Exception {
        // Called while the server still answers, before it is stopped.
        Ui.imWorkDone();
        api.stop();
    }

    @Test
    public void dramaLinkPlaysItsEpisode() throws Exception {
        // Two episodes with currentEpisode 1; the player is expected to show episode 1 of 2 with
        // the drama name, as 1/2 Moon River.
        api.serve("/api/drama/playDrama", "{\"dramaInfo\":{\"dramaId\":\"d9\",\"dramaName\":\"Moon River\","
                + "\"episode\":2},\"episodes\":[{\"episode\":1,\"url\":\"/v/1.mp4\"},{\"episode\":2,\"url\":\"/v/2.mp4\"}],"
                + "\"currentEpisode\":1,\"m3u8Host\":\"http://localhost\"}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Opens the player through the action router with a gotoDramaPlay action for drama d9 from
        // a banner source.
        router.ActionRouter.route(host, "{\"action\":\"gotoDramaPlay\",\"data\":{\"dramaId\":\"d9\",\"src\":\"banner\"}}");
        Activity player = next(host, VideoPlayerActivity.class);
        // Ui.await hands back the value once it is non-null, here the recorded request body.
        assertNotNull("the player asks for the drama", Ui.await(() -> api.asked("/api/drama/playDrama")));
        assertTrue(api.asked("/api/drama/playDrama").contains("dramaId=d9"));
        assertNotNull("the current episode's title shows", Ui.await(() -> shown(player, "1/2 Moon River")));
        assertTrue("its video view shows", visible(laidOut(player).findViewById(R.id.video_player_item_view)));
    }

    @Test
    public void roomVideoShowsInTheLayoutOfEachVisitToVideoMode() {
        FrameLayout layer = new FrameLayout(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        VideoPlayerView video = new VideoPlayerView(layer, 0);
        try {
            // The room is in mode 3 before init, and init in that mode is expected to put a
            // RoomVideoView in the container.
            roomMode(3);
            video.refreshFollowStatus(true, 0); // a follow answer before the room's profile
            video.init(null);
            assertTrue("the video shows", ((ViewGroup) layer.findViewById(R.id.video_player_container)).getChildAt(0) instanceof RoomVideoView);
            // Leaving mode 3 and coming back must bring the video view back, even with a follow
            // answer arriving in between.
            video.changeRoomMode(roomMode(1));
            video.refreshFollowStatus(false, 0); // a follow answer after the room left video mode
            video.changeRoomMode(roomMode(3));
            assertTrue("it shows again", ((ViewGroup) layer.findViewById(R.id.video_player_container)).getChildAt(0) instanceof RoomVideoView);
        } finally {
            // The repository is a shared singleton; clearing its mode keeps this test's mode out
            // of later tests.
            RoomModeRepository.INSTANCE.setRoomMode(null);
        }
    }

    /**
     * Sets the room mode in the shared repository and returns it, so one call both updates the
     * repository and gives changeRoomMode its argument.
     */
    private static RoomShowMode roomMode(int mode) {
        RoomShowMode showMode = new RoomShowMode();
        showMode.setMode(mode);
        RoomModeRepository.INSTANCE.setRoomMode(showMode);
        return showMode;
    }

    @Test
    public void pickedPhotoOpensItsPreviewAndStaysPicked() throws Exception {
        File photo = File.createTempFile("pick", ".jpg");
        // An image item named after the temp file; its path is set separately on the next line.
        Item picked = new Item(1, "image/jpeg", 0, 0, photo.getName(), false);
        picked.path = photo.getPath();
        Activity app = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MomentCreateActivity.start(app, 1);
        MomentCreateActivity create = next(app, MomentCreateActivity.class);
        // Feeds a picker answer straight to the screen, with the items in the extra_result_item
        // extra.
        create.onPickerResult(new Intent().putParcelableArrayListExtra("extra_result_item", new ArrayList<>(List.of(picked))));
        RecyclerView pictures = create.findViewById(R.id.pictureRecyclerView);
        // Lays the screen out on each poll until the list holds more than one child, the photo
        // tile plus the add tile, and the first is visible.
        View tile = Ui.await(() -> {
            laidOut(create);
            return pictures.getChildCount() > 1 && visible(pictures.getChildAt(0)) ? pictures.getChildAt(0) : null;
        });
        assertNotNull("the picked photo and the add tile show", tile);
        tile.performClick();
        // The tile opens the preview for a result; that intent is taken and built as the preview
        // screen.
        Intent open = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(SelectedPreviewActivity.class.getName(), open.getComponent().getClassName());
        Activity preview = Robolectric.buildActivity(SelectedPreviewActivity.class, open).setup().get();
        // The preview receives the same item, identified by the temp file's path.
        assertEquals(photo.getPath(), ((Item) open.getParcelableExtra("extra_item")).path);
        ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertTrue("a tap closes the preview", preview.isFinishing());
        // Hands the preview's result code and intent back to the create screen, as the system
        // would.
        shadowOf(create).receiveResult(open, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        // Two items, the photo and the add tile, so the preview's result did not drop the photo.
        assertEquals("the photo stays picked", 2, pictures.getAdapter().getItemCount());
        ImageView previewed = (ImageView) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue("both screens' pictures are loaded before they are left", Ui.await(() -> {
            laidOut(create);
            return previewed.getDrawable() != null && ((ImageView) ((ViewGroup) pictures.getChildAt(0)).getChildAt(0)).getDrawable() != null;
        }));
    }

    /** Where the system photo picker's answer lives: a JPEG by content URI. */
    public static class PickedPhotos extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * Queries return null and writes change nothing, because the bytes for the URI come from
         * the shadow resolver.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void groupChatSendsAPhotoPickedFromTheAlbum() throws Exception {
        Uri photo = Uri.parse("content://picked.photos/1");
        // Registers the authority so the content URI resolves; the resolver's shadow then serves
        // the JPEG bytes for that URI.
        Robolectric.setupContentProvider(PickedPhotos.class, "picked.photos");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A real 8x8 RGB JPEG, so decoding the picked photo gets valid image data.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(photo, new ByteArrayInputStream(jpeg.toByteArray()));
        api.serve("/api/chat/getGroupInfo", "{\"info\":{\"groupId\":\"g5\",\"name\":\"Art\"},\"status\":0}");
        api.serve("/api/watchmen/imageAudit", "{}");
        // The upload answer whose URL the stored message is matched against at the end.
        api.serve("/rawapi/media/upload", "{\"filename\":\"p.jpg\",\"url\":\"https://cdn.example/p.jpg\"}");
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GroupInfo group = new GroupInfo();
        group.setGroupId("g5");
        GroupChatActivity.start(host, group, "test");
        Activity chat = next(host, GroupChatActivity.class);
        // Polls layout until the album button exists.
        View album = Ui.await(() -> laidOut(chat).findViewById(R.id.iv_album));
        assertTrue("the album button shows", visible(album));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // taps within 500 ms of the clock's start are ignored
        album.performClick();
        ShadowActivity.IntentForResult picker = Ui.await(() -> {
            ShadowActivity.IntentForResult started = shadowOf(chat).getNextStartedActivityForResult();
            return started != null && started.requestCode >= 0 ? started : null; // the screen's own start came first
        });
        assertNotNull("the album opens the photo picker", picker);
        // Answers the picker with RESULT_OK and the photo's content URI as the data.
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertNotNull("the picked photo is uploaded for the group", Ui.await(() -> api.asked("/rawapi/media/upload")));
        assertNotNull("and shows in the chat", Ui.await(() -> visible(laidOut(chat).findViewById(R.id.image_me_iv)) ? chat : null));
        // Among the latest 20 messages of group g5 in the IM store, one must have send state 3 or
        // an image id equal to the uploaded URL.
        assertTrue("the upload's answer is taken", Ui.await(() -> ImManager.INSTANCE.loadLatestMessages("g5", 20).stream()
                .anyMatch(sent -> sent.sendState == 3 || "https://cdn.example/p.jpg".equals(sent.image.imageID))));
    }

    @Test
    public void deletingTheOnlyPhotoTurnsPostingOff() throws Exception {
        Item picked = new Item(1, "image/jpeg", 0, 0, "only.jpg", false);
        picked.path = File.createTempFile("only", ".jpg").getPath();
        Activity app = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MomentCreateActivity.start(app, 1);
        MomentCreateActivity create = next(app, MomentCreateActivity.class);
        create.onPickerResult(new Intent().putParcelableArrayListExtra("extra_result_item", new ArrayList<>(List.of(picked))));
        View post = create.findViewById(R.id.action_text_view);
        // Picking a photo alone enables posting, with no text typed.
        assertTrue("a picked photo can be posted", post.isEnabled());
        RecyclerView pictures = create.findViewById(R.id.pictureRecyclerView);
        View tile = Ui.await(() -> {
            laidOut(create);
            return pictures.getChildCount() > 1 ? pictures.getChildAt(0) : null;
        });
        ((ViewGroup) tile).getChildAt(1).performClick();
        // With the only photo gone and no text, posting is disabled again.
        assertTrue("with the photo deleted there is nothing to post", !post.isEnabled());
    }
}
