package com.live.honeylite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.live.honey.bean.im.star.StarIMBaseBody;
import com.live.honey.bean.im.star.StarIMMessage;
import com.live.honey.module.login.manager.LoginPlatformManager;
import com.live.honey.module.voice.views.VoiceCallingActivity;
import com.live.honey.videoplayer.VideoPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.devicelogin.AccountCallback;
import app.im.MessageDispatcher;
import app.push.FirebaseMessageHandler;
import call.link.ConnectionUtil;
import chat.ChatManager;
import eventbus.EventBusHelper;
import io.agora.rtc2.ChannelMediaOptions;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.RtcEngineConfig;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Jobs that rest on the libraries, manifest entries and start-up configuration: an HLS episode, Facebook and Google sign-in, push channels and token, and a voice call's link.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer api;

    @Before
    public void setUp() throws Exception {
        api = ApiServer.start();
    }

    @After
    public void tearDown() throws Exception {
        api.stop();
    }

    @Test
    public void hlsEpisodeLoadsItsPlaylistThroughMedia3() throws Exception {
        ApiServer.signIn("1001", "Ann", "s1");
        MockWebServer media = new MockWebServer(); // the episodes' host
        media.enqueue(new MockResponse().setBody("#EXTM3U\n#EXT-X-TARGETDURATION:2\n#EXTINF:2,\ns1.ts\n#EXT-X-ENDLIST\n"));
        media.start();
        try {
            String host = media.url("").toString().replaceAll("/$", "");
            api.serve("/api/drama/playDrama", "{\"dramaInfo\":{\"dramaId\":\"d9\",\"dramaName\":\"Moon River\",\"episode\":1},"
                    + "\"episodes\":[{\"episode\":1,\"url\":\"/v/1.m3u8\"}],\"currentEpisode\":1,\"m3u8Host\":\"" + host + "\"}");
            FragmentActivity host1 = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            router.ActionRouter.route(host1, "{\"action\":\"gotoDramaPlay\",\"data\":{\"dramaId\":\"d9\",\"src\":\"banner\"}}");
            GroupChatTest.next(host1, VideoPlayerActivity.class);
            RecordedRequest[] asked = new RecordedRequest[1];
            assertTrue("the HLS source asks for the playlist", Ui.await(() -> {
                try {
                    asked[0] = media.takeRequest(10, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                return asked[0] != null;
            }));
            assertEquals("/v/1.m3u8", asked[0].getPath());
        } finally {
            media.shutdown();
        }
    }

    @Test
    public void facebookLoginStartsTheSdkSignIn() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AtomicReference<String> failed = new AtomicReference<>();
        LoginPlatformManager.INSTANCE.setLoginType(2, callback(failed, new AtomicReference<>()));
        LoginPlatformManager.INSTANCE.login(screen);
        Intent signIn = Ui.await(() -> {
            ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
            return started == null ? null : started.intent;
        });
        assertNotNull("sign-in started, not failed with: " + failed.get(), signIn);
        assertEquals("com.facebook.FacebookActivity", signIn.getComponent().getClassName());
    }

    @Test
    public void googleTapReachesTheCredentialRequest() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AtomicReference<String> failed = new AtomicReference<>();
        AtomicReference<String> token = new AtomicReference<>();
        LoginPlatformManager.INSTANCE.setLoginType(1, callback(failed, token));
        LoginPlatformManager.INSTANCE.login(screen);
        // No credential provider on this device: the request fails and the sign-in screen is started instead.
        ShadowActivity.IntentForResult signIn = Ui.await(() -> shadowOf(screen).getNextStartedActivityForResult());
        assertNotNull("sign-in started, not failed with: " + failed.get(), signIn);
    }

    @Test
    public void loginMakesThePushChannelsAndUploadsTheEarlierToken() {
        api.serve("/api/app/uploadPushToken", "{}");
        new FirebaseMessageHandler().onAttributionResult("tok-before-login"); // issued while logged out: kept
        assertNull(api.asked("/api/app/uploadPushToken"));
        ApiServer.signIn("1001", "Ann", "s1");
        ChatManager.INSTANCE.connect();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(notifications.getNotificationChannel("notification.default"));
        assertNotNull(notifications.getNotificationChannel("notification.custom"));
        assertTrue(Ui.await(() -> api.asked("/api/app/uploadPushToken") != null));
        assertTrue(api.asked("/api/app/uploadPushToken").contains("token=tok-before-login"));
    }

    @Test
    public void answeredCallLinksAndShowsItsChat() throws Exception {
        ApiServer.signIn("1001", "Ann", "s1");
        Robolectric.setupActivity(FragmentActivity.class);
        api.serve("/api/im/call/checkCall", "{\"callId\":\"c1\",\"desc\":\"wants to talk\",\"user\":{\"uid\":\"55\",\"nickname\":\"Kim\"}}");
        api.serve("/api/im/call/answer", "{}");
        api.serve("/api/im/call/getCallLink", "{\"callId\":\"c1\",\"channelId\":\"ch-c1\",\"other\":{\"uid\":\"55\",\"nickname\":\"Kim\"},"
                + "\"linkSession\":{\"providerId\":\"app-1\",\"encryptId\":\"1001\",\"dynamicKey\":\"key-1\",\"linkType\":1}}");
        // The caller's side is in the call's channel already.
        RtcEngineConfig caller = new RtcEngineConfig();
        caller.mContext = app;
        caller.mAppId = "app-1";
        caller.mEventHandler = new IRtcEngineEventHandler() {
        };
        RtcEngine.create(caller).joinChannel("key-55", "ch-c1", 55, new ChannelMediaOptions());

        View row = receiveCall();
        row.findViewById(R.id.answerIv).performClick();
        VoiceCallingActivity calling = Ui.started(VoiceCallingActivity.class);
        assertTrue("the call links", Ui.await(() -> ConnectionUtil.getInstance().isLinked()));
        assertNotNull("its chat shows", Ui.await(() -> {
            View chat = calling.findViewById(R.id.voice_call_chat_rv);
            return chat != null && chat.isShown() ? chat : null;
        }));
        assertTrue(api.asked("/api/im/call/getCallLink").contains("c1"));
    }

    /** The call message the IM socket posts (type 7, inner type 1); returns the shown call's row. */
    private View receiveCall() {
        MessageDispatcher.INSTANCE.register();
        StarIMMessage message = new StarIMMessage();
        message.id = "im-" + System.nanoTime();
        message.from = "55";
        message.to = "1001";
        message.time = System.currentTimeMillis();
        message.body = new StarIMBaseBody();
        message.body.arg1 = MessageDispatcher.TYPE_AUDIO_CHAT;
        message.body.data = "{\"type\":1,\"call\":{\"callId\":\"c1\",\"serverTimeStamp\":\"1700000000\"}}".getBytes(StandardCharsets.UTF_8);
        EventBusHelper.post(message);
        View row = Ui.await(() -> ShadowDialog.getLatestDialog() == null ? null
                : Ui.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Kim"));
        while (row.findViewById(R.id.answerIv) == null) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static AccountCallback callback(AtomicReference<String> failed, AtomicReference<String> token) {
        // As LoginActivity.loginWith takes them: onSuccess shows a failure, onError sends the token on.
        return new AccountCallback() {
            @Override
            public void onSuccess(String message) {
                failed.set(String.valueOf(message));
            }

            @Override
            public void onError(String result) {
                token.set(String.valueOf(result));
            }
        };
    }
}
