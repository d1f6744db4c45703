/*
 * Drives the drama list into the video player against a loopback HTTP media host, and checks which
 * HLS files get fetched and how a quality pick changes the track selector's overrides. setUp signs
 * in, starts the API server and starts an HttpServer. That server records every requested path in
 * fetched, answers .m3u8 paths from playlists (falling back to PLAYLIST) and answers any other
 * path with a zero-filled body. openEpisode serves the three drama API responses with m3u8Host
 * pointing at that server, then clicks the listed drama until the player activity starts. Each
 * test then waits on the recorded paths or on the player's quality options.
 */
package com.live.honeylite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.live.honey.module.drama.DramaListActivity;
import com.live.honey.videoplayer.VideoPlayerActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;

import app.player2.VideoPlayerManager;
import kotlin.Unit;
import tv.danmaku.ijk.media.exo2.IjkExo2MediaPlayer;
import video.QualityTrackInfo;
import video.player.ExoMediaPlayer;

/** A drama episode picked from the drama list plays its HLS stream through media3. */
@RunWith(RobolectricTestRunner.class)
public class DramaPlayTest {
    /**
     * A single-segment media playlist with one 4-second seg0.ts and an end tag, so the segment is
     * requested relative to the playlist's own directory.
     */
    private static final String PLAYLIST = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:4\n"
            + "#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:4.0,\nseg0.ts\n#EXT-X-ENDLIST\n";

    /**
     * Paths in request order, written on the HttpServer's handler threads and read on the test
     * thread, which is why it is a copy-on-write list; index 0 is the first request the host saw.
     */
    private final List<String> fetched = new CopyOnWriteArrayList<>();
    /**
     * Per-path playlist overrides keyed by request path; a test puts one here before openEpisode
     * so that path is served instead of PLAYLIST.
     */
    private final Map<String, String> playlists = new ConcurrentHashMap<>();
    private ApiServer api;
    private HttpServer media;

    @Before
    public void setUp() throws Exception {
        ApiServer.signIn("1001", "Ann", "s1");
        api = ApiServer.start();
        Ui.startedUp();
        // The episodes' media host, on this machine: the playlist and its one segment.
        media = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        media.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            fetched.add(path);
            // A .m3u8 path with no override gets PLAYLIST, so the index360 and index720 child
            // playlists of the quality test also resolve to the one-segment playlist; every other
            // path, such as /d1/1/seg0.ts, gets 188 zero bytes.
            byte[] body = path.endsWith(".m3u8") ? playlists.getOrDefault(path, PLAYLIST).getBytes(StandardCharsets.UTF_8) : new byte[188];
            // A positive length makes HttpServer send a fixed-length body instead of a chunked
            // one, and every body here is non-empty.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        media.start();
    }

    @After
    public void tearDown() throws Exception {
        // stop(0) closes the media host without waiting for open exchanges to finish.
        media.stop(0);
        api.stop();
    }

    @Test
    public void pickedEpisodePlaysItsHlsStream() {
        openEpisode();
        // The segment path is the playlist's directory /d1/1/ plus seg0.ts, so its fetch shows the
        // playlist was read and resolved.
        assertTrue("the episode's segment is fetched", Ui.await(() -> fetched.contains("/d1/1/seg0.ts")));
        assertEquals("its playlist first", "/d1/1/index.m3u8", fetched.get(0));
    }

    @Test
    public void theStreamsQualitiesAreOfferedAndAPickedOneIsKeptUntilAutoIsPicked() throws Exception {
        // A master playlist with two variants, 360p at 800000 bps and 720p at 2000000 bps,
        // replaces PLAYLIST for the episode's index, so the player finds two video qualities.
        playlists.put("/d1/1/index.m3u8", "#EXTM3U\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360,CODECS=\"avc1.4d401e\"\nindex360.m3u8\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=2000000,RESOLUTION=1280x720,CODECS=\"avc1.4d401f\"\nindex720.m3u8\n");
        openEpisode();
        // The options map is keyed by view; the first entry holding three options (auto plus the
        // two variants) is taken as the playing view, and orElse(null) yields null until such an
        // entry exists.
        String view = Ui.await(() -> VideoPlayerManager.INSTANCE.getQualityOptionsMap().entrySet().stream()
                .filter(options -> options.getValue().size() == 3).map(Map.Entry::getKey).findFirst().orElse(null));
        assertNotNull("auto and the stream's two qualities are offered", view);
        List<QualityTrackInfo> offered = VideoPlayerManager.INSTANCE.getQualityOptions(view);
        // The height assertion pins index 2 to the 720p variant, with auto at index 0.
        QualityTrackInfo auto = offered.get(0), hd = offered.get(2);
        assertEquals(720, hd.getHeight());
        // The player behind the view's pooled manager is cast to ExoMediaPlayer, the type whose
        // selectVideoTrack and TrackState the test drives.
        ExoMediaPlayer player = (ExoMediaPlayer) VideoPlayerManager.INSTANCE.getPlayerPool().get(view).playerManager.getMediaPlayer();
        List<ExoMediaPlayer.TrackState> states = new ArrayList<>();
        // Each TrackState is recorded in arrival order; returning Unit.INSTANCE satisfies the
        // Kotlin function type from Java.
        player.selectVideoTrack(hd, state -> {
            states.add(state);
            return Unit.INSTANCE;
        });
        // The list is checked right after the call returns, so both states, Switching and then
        // Success carrying the picked track, must already have arrived by then.
        assertEquals(List.of(ExoMediaPlayer.TrackState.Switching.INSTANCE, new ExoMediaPlayer.TrackState.Success(hd)), states);
        // Pinning 720p must leave at least one override in the selector's parameters.
        assertNotEquals("720p is fixed", 0, selection(player).overrides.size());
        states.clear();
        player.selectVideoTrack(auto, state -> {
            states.add(state);
            return Unit.INSTANCE;
        });
        assertEquals(List.of(ExoMediaPlayer.TrackState.Switching.INSTANCE, new ExoMediaPlayer.TrackState.Success(auto)), states);
        // Picking auto must clear every override, leaving the selector free to choose again.
        assertEquals("auto frees it again", 0, selection(player).overrides.size());
    }

    /**
     * Reads the parameters of the media3 selector held in IjkExo2MediaPlayer's private
     * mTrackSelector field; the reflective get only works because the given player is an
     * IjkExo2MediaPlayer.
     */
    private static TrackSelectionParameters selection(ExoMediaPlayer player) throws Exception {
        Field selector = IjkExo2MediaPlayer.class.getDeclaredField("mTrackSelector");
        selector.setAccessible(true);
        return ((MappingTrackSelector) selector.get(player)).getParameters();
    }

    /** Opens episode 1 of the listed drama, whose playlist is on the media host. */
    private void openEpisode() {
        // Base URL of the loopback media host; playDrama returns it as m3u8Host, and the episode
        // URL /d1/1/index.m3u8 is a path under it, which is the first path fetched expects.
        String host = "http://" + media.getAddress().getHostString() + ":" + media.getAddress().getPort();
        // The only channel served, c1, is also the default channel, so its drama list is the one
        // requested.
        api.serve("/api/drama/index", "{\"dramaChannelList\":[{\"channelId\":\"c1\",\"title\":\"Romance\"}],\"defaultChannel\":\"c1\"}");
        api.serve("/api/drama/dramaList", "{\"lists\":[{\"dramaId\":\"d1\",\"dramaName\":\"Moon Bride\",\"episode\":1}],\"hasNext\":false}");
        api.serve("/api/drama/playDrama", "{\"dramaInfo\":{\"dramaId\":\"d1\",\"dramaName\":\"Moon Bride\",\"episode\":1},"
                + "\"episodes\":[{\"episode\":1,\"url\":\"/d1/1/index.m3u8\"}],\"currentEpisode\":1,\"m3u8Host\":\"" + host + "\"}");
        // A plain FragmentActivity, set up to resumed, is the caller that starts the drama list.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DramaListActivity.start(home, "home");
        DramaListActivity dramas = Ui.started(DramaListActivity.class);
        TextView drama = Ui.await(() -> Ui.findText(dramas, "Moon Bride"));
        assertNotNull("the channel's drama is listed", drama);
        // The click goes to the clickable view that Ui.clickable returns for the drama's title.
        Ui.clickable(drama).performClick();
        // Returns once the video player activity has started; the tests then watch the media host
        // or the player.
        Ui.started(VideoPlayerActivity.class);
    }
}
