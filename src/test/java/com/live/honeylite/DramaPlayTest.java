package com.live.honeylite;

import static org.junit.Assert.assertEquals;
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
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A drama episode picked from the drama list plays its HLS stream through media3. */
@RunWith(RobolectricTestRunner.class)
public class DramaPlayTest {
    private static final String PLAYLIST = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:4\n"
            + "#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:4.0,\nseg0.ts\n#EXT-X-ENDLIST\n";

    private final List<String> fetched = new CopyOnWriteArrayList<>();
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
            byte[] body = path.endsWith(".m3u8") ? PLAYLIST.getBytes(StandardCharsets.UTF_8) : new byte[188];
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        media.start();
    }

    @After
    public void tearDown() throws Exception {
        media.stop(0);
        api.stop();
    }

    @Test
    public void pickedEpisodePlaysItsHlsStream() {
        String host = "http://" + media.getAddress().getHostString() + ":" + media.getAddress().getPort();
        api.serve("/api/drama/index", "{\"dramaChannelList\":[{\"channelId\":\"c1\",\"title\":\"Romance\"}],\"defaultChannel\":\"c1\"}");
        api.serve("/api/drama/dramaList", "{\"lists\":[{\"dramaId\":\"d1\",\"dramaName\":\"Moon Bride\",\"episode\":1}],\"hasNext\":false}");
        api.serve("/api/drama/playDrama", "{\"dramaInfo\":{\"dramaId\":\"d1\",\"dramaName\":\"Moon Bride\",\"episode\":1},"
                + "\"episodes\":[{\"episode\":1,\"url\":\"/d1/1/index.m3u8\"}],\"currentEpisode\":1,\"m3u8Host\":\"" + host + "\"}");
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DramaListActivity.start(home, "home");
        DramaListActivity dramas = Ui.started(DramaListActivity.class);
        TextView drama = Ui.await(() -> Ui.findText(dramas, "Moon Bride"));
        assertNotNull("the channel's drama is listed", drama);
        Ui.clickable(drama).performClick();
        Ui.started(VideoPlayerActivity.class);
        assertTrue("the episode's segment is fetched", Ui.await(() -> fetched.contains("/d1/1/seg0.ts")));
        assertEquals("its playlist first", "/d1/1/index.m3u8", fetched.get(0));
    }
}
