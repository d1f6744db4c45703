/*
 * Checks jobs that need the real libraries and manifest rather than screens alone. These are a
 * third-party sign-in start, push channels with the token upload after login, a voice call
 * answered through the IM message path until its link comes up, and the store review request from
 * a routed action. Each test starts the mock API server and runs the start-up task first. Sign-in
 * happens inside the tests that need it, because one test checks what the app does before it.
 * serveCall, answerCall and callback are package-visible so other tests can set up the same call
 * or login.
 */
package com.live.honeylite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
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
import router.ActionRouter;

/**
 * Jobs that rest on the libraries, manifest entries and start-up configuration: Facebook sign-in, push channels and
 * token, a voice call's link, and the store's in-app review.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupJobsTest {
    /**
     * Used to reach the notification service in the push test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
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

    @Test
    public void facebookLoginStartsTheSdkSignIn() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AtomicReference<String> failed = new AtomicReference<>();
        // The token reference is thrown away here, and only the failure message goes into the
        // assertion text.
        LoginPlatformManager.INSTANCE.setLoginType(2, callback(failed, new AtomicReference<>()));
        LoginPlatformManager.INSTANCE.login(screen);
        // Waits until the screen has started an activity for a result, then takes its intent.
        Intent signIn = Ui.await(() -> {
            ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
            return started == null ? null : started.intent;
        });
        assertNotNull("sign-in started, not failed with: " + failed.get(), signIn);
        // The SDK's own sign-in activity must be the one started, which needs its manifest entry.
        assertEquals("com.facebook.FacebookActivity", signIn.getComponent().getClassName());
    }

    @Test
    public void loginMakesThePushChannelsAndUploadsTheEarlierToken() {
        api.serve("/api/app/uploadPushToken", "{}");
        new FirebaseMessageHandler().onAttributionResult("tok-before-login"); // issued while logged out: kept
        assertNull(api.asked("/api/app/uploadPushToken"));
        ApiServer.signIn("1001", "Ann", "s1");
        ChatManager.INSTANCE.connect();
        // The channels and the token upload are checked after sign-in and the chat connect.
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(notifications.getNotificationChannel("notification.default"));
        assertNotNull(notifications.getNotificationChannel("notification.custom"));
        assertTrue(Ui.await(() -> api.asked("/api/app/uploadPushToken") != null));
        // The upload carries the token received before login.
        assertTrue(api.asked("/api/app/uploadPushToken").contains("token=tok-before-login"));
        ChatManager.INSTANCE.release(); // cancels the IM token request, whose answer would land in the next test
    }

    @Test
    public void answeredCallLinksAndShowsItsChat() throws Exception {
        serveCall(api, "ch-c1", "app-1", 1);
        // The caller's side is in the call's channel already.
        RtcEngineConfig caller = new RtcEngineConfig();
        // The caller's engine uses the same app id the served call link names.
        caller.mContext = app;
        caller.mAppId = "app-1";
        caller.mEventHandler = new IRtcEngineEventHandler() {
        };
        // Joins with uid 55 on the channel the link names, so the answering side has a peer in it.
        RtcEngine.create(caller).joinChannel("key-55", "ch-c1", 55, new ChannelMediaOptions());

        // answerCall posts the call message, taps answer and waits until ConnectionUtil reports
        // the link.
        VoiceCallingActivity calling = answerCall();
        assertNotNull("its chat shows", Ui.await(() -> {
            View chat = calling.findViewById(R.id.voice_call_chat_rv);
            return chat != null && chat.isShown() ? chat : null;
        }));
        // The link was asked for this call's id.
        assertTrue(api.asked("/api/im/call/getCallLink").contains("c1"));
    }

    @Test
    public void gotoOpenPlayScoreAsksTheStoreForTheReviewFlow() {
        // Routes the action JSON from a bare set-up activity.
        ActionRouter.route(Robolectric.setupActivity(FragmentActivity.class), "{\"action\":\"gotoOpenPlayScore\"}");
        // the review library's request, which fails without the store app
        assertTrue(Ui.await(() -> ShadowLog.getLogs().stream()
                .anyMatch(log -> log.msg.contains("Play Store app is either not installed"))));
    }

    /**
     * Signs in and serves Kim's (55) call c1, its link in the channel on the engine of the link type (1 Agora, 2 ZEGO)
     * with the provider's id.
     */
    static void serveCall(ApiServer api, String channel, String providerId, int linkType) {
        // Signs in and runs the start-up task before the call replies are served, and sets up a
        // bare activity.
        ApiServer.signIn("1001", "Ann", "s1");
        Ui.startedUp();
        Robolectric.setupActivity(FragmentActivity.class);
        // The replies are for call c1, the id the IM message names: checkCall gives the caller,
        // answer is accepted, and getCallLink gives the channel and a link session with the given
        // provider id and link type.
        api.serve("/api/im/call/checkCall", "{\"callId\":\"c1\",\"desc\":\"wants to talk\",\"user\":{\"uid\":\"55\",\"nickname\":\"Kim\"}}");
        api.serve("/api/im/call/answer", "{}");
        api.serve("/api/im/call/getCallLink", "{\"callId\":\"c1\",\"channelId\":\"" + channel + "\",\"other\":{\"uid\":\"55\",\"nickname\":\"Kim\"},"
                + "\"linkSession\":{\"providerId\":\"" + providerId + "\",\"encryptId\":\"1001\",\"dynamicKey\":\"key-1\",\"linkType\":" + linkType + "}}");
    }

    /** Answers the call that comes in; returns its screen once the call links. */
    static VoiceCallingActivity answerCall() {
        // The row receiveCall returns is the one that holds answerIv, so the tap answers that
        // call.
        receiveCall().findViewById(R.id.answerIv).performClick();
        VoiceCallingActivity calling = Ui.started(VoiceCallingActivity.class);
        // Fails the test if the link does not come up within about 30 s.
        assertTrue("the call links", Ui.await(() -> ConnectionUtil.getInstance().isLinked()));
        return calling;
    }

    /** The call message the IM socket posts (type 7, inner type 1); returns the shown call's row. */
    private static View receiveCall() {
        // Registered before the post so the dispatcher receives the message.
        MessageDispatcher.INSTANCE.register();
        StarIMMessage message = new StarIMMessage();
        // A fresh id for each call keeps the messages distinct when several tests run this.
        message.id = "im-" + System.nanoTime();
        message.from = "55";
        message.to = "1001";
        message.time = System.currentTimeMillis();
        message.body = new StarIMBaseBody();
        // TYPE_AUDIO_CHAT marks the body as a call message, and its data holds the call's JSON as
        // UTF-8 bytes.
        message.body.arg1 = MessageDispatcher.TYPE_AUDIO_CHAT;
        message.body.data = "{\"type\":1,\"call\":{\"callId\":\"c1\",\"serverTimeStamp\":\"1700000000\"}}".getBytes(StandardCharsets.UTF_8);
        EventBusHelper.post(message);
        // Waits for a dialog showing the caller's name, then climbs parents until it reaches the
        // view that holds the answer button.
        View row = Ui.await(() -> ShadowDialog.getLatestDialog() == null ? null
                : Ui.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Kim"));
        while (row.findViewById(R.id.answerIv) == null) {
            row = (View) row.getParent();
        }
        return row;
    }

    /**
     * Adapts the two callback methods into references that the test reads afterwards.
     */
    static AccountCallback callback(AtomicReference<String> failed, AtomicReference<String> token) {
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
