/*
 * Robolectric tests of what the room's voice engine hears, using a second RtcEngine as another
 * speaker ("Bob", uid 55) that joins ch7 as a broadcaster. Each test starts its own mock server,
 * signs in as 1001 and serves the room's full info with a linkSession carrying providerId app-1,
 * the same app id Bob's engine uses. The room is then opened and given time to join its channel. A
 * proxy LinkCallback is added to ConnectManager to record which uids are reported with a volume
 * above zero. Each test's finally block destroys the room, releases ConnectManager, has Bob leave
 * and stops the server, so no engine or channel outlives the test.
 */
package com.live.honeylite;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.live.honey.live.LiveActivity;
import com.live.honey.live.component.voiceConnection.media.ConnectManager;
import com.welvavik.core.util.utilcode.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicBoolean;

import app.audio2.AudioVolumeWeight;
import call.link.LinkCallback;
import io.agora.rtc2.ChannelMediaOptions;
import io.agora.rtc2.Constants;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.RtcEngineConfig;

/** The room's sound: the bottom bar's sound button stops the room's voice engine playing the others. */
@RunWith(RobolectricTestRunner.class)
public class RoomSoundTest {

    @Test
    public void soundButtonStopsHearingTheOthers() throws Exception {
        // No shared fields: each test does its own setup and teardown, so the two tests can run in
        // either order.
        Application app = RuntimeEnvironment.getApplication();
        ApiServer api = ApiServer.start();
        ApiServer.signIn("1001", "Ann", "s1");
        Utils.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Bob (engine uid 55) speaks on a seat in the room's voice channel.
        RtcEngineConfig config = new RtcEngineConfig();
        config.mContext = app;
        config.mAppId = "app-1";
        RtcEngine bob = RtcEngine.create(config);
        ChannelMediaOptions onSeat = new ChannelMediaOptions();
        onSeat.clientRoleType = Constants.CLIENT_ROLE_BROADCASTER;
        bob.joinChannel("key-55", "ch7", 55, onSeat);
        // The replace inserts the provider id, the user's id and a key at the start of the served
        // linkSession object.
        api.serve("/api/voice/room/full", RoomJobsTest.full("u1").replace("\"linkSession\":{",
                "\"linkSession\":{\"providerId\":\"app-1\",\"encryptId\":\"1001\",\"dynamicKey\":\"key-1\","));
        ActivityController<LiveActivity> room = RoomJobsTest.open(app, "r7");
        try {
            // What the room's engine reports hearing, as the room's seats get it.
            AtomicBoolean heardBob = new AtomicBoolean();
            // One handler serves every LinkCallback method; only calls whose first argument is an
            // AudioVolumeWeight[] are inspected, and every call returns null.
            LinkCallback heard = (LinkCallback) Proxy.newProxyInstance(LinkCallback.class.getClassLoader(),
                    new Class<?>[]{LinkCallback.class}, (proxy, method, args) -> {
                        // Calls with no arguments pass args as null, so that case is checked
                        // before indexing.
                        if (args != null && args[0] instanceof AudioVolumeWeight[]) {
                            for (AudioVolumeWeight weight : (AudioVolumeWeight[]) args[0]) {
                                if (weight.uid == 55 && weight.volume > 0) {
                                    heardBob.set(true);
                                }
                            }
                        }
                        return null;
                    });
            // The callback is added only after the channel exists, so it is attached to a
            // connected manager.
            assertTrue("the room joins its voice channel", Ui.await(() -> ConnectManager.getConnectManager().getChannel() != null));
            ConnectManager.getConnectManager().addConnectionCallback(heard);
            assertTrue("the room hears Bob", Ui.await(() -> {
                // Each attempt raises Bob's recording level and runs the main looper, so volume
                // reports posted to it are delivered before the flag is read.
                bob.adjustRecordingSignalVolume(100);
                shadowOf(Looper.getMainLooper()).idle();
                return heardBob.get();
            }));

            // Clicking the bottom bar's sound button is the only change between the two checks.
            RoomJobsTest.await(room.get(), View.class, R.id.bottom_voice).performClick();
            assertTrue("with the sound off the room no longer hears Bob", Ui.await(() -> {
                // The flag is cleared before each attempt, so a report of Bob from before the
                // click cannot make the check fail, and it passes on the first attempt with no
                // report of Bob.
                heardBob.set(false);
                bob.adjustRecordingSignalVolume(100);
                shadowOf(Looper.getMainLooper()).idle();
                return !heardBob.get();
            }));
        } finally {
            // Room first, then the shared ConnectManager, then Bob's engine, then the server; it
            // runs even when an assertion fails.
            room.pause().stop().destroy();
            ConnectManager.getConnectManager().release();
            bob.leaveChannel();
            api.stop();
        }
    }

    @Test
    public void anotherSpeakersVoiceIsNotShownAsMine() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApiServer api = ApiServer.start();
        ApiServer.signIn("1001", "Ann", "s1");
        Utils.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RtcEngineConfig config = new RtcEngineConfig();
        config.mContext = app;
        config.mAppId = "app-1";
        RtcEngine bob = RtcEngine.create(config);
        ChannelMediaOptions onSeat = new ChannelMediaOptions();
        onSeat.clientRoleType = Constants.CLIENT_ROLE_BROADCASTER;
        bob.joinChannel("key-55", "ch7", 55, onSeat);
        // Here the full info is built with the signed-in uid 1001, where the first test passes u1.
        api.serve("/api/voice/room/full", RoomJobsTest.full("1001").replace("\"linkSession\":{",
                "\"linkSession\":{\"providerId\":\"app-1\",\"encryptId\":\"1001\",\"dynamicKey\":\"key-1\","));
        ActivityController<LiveActivity> room = RoomJobsTest.open(app, "r7");
        try {
            // The levels the room's seats get for Bob (55) and for the user (1001), who hosts on seat 1 and is silent.
            AtomicBoolean heardBob = new AtomicBoolean();
            AtomicBoolean heardMe = new AtomicBoolean();
            LinkCallback heard = (LinkCallback) Proxy.newProxyInstance(LinkCallback.class.getClassLoader(),
                    new Class<?>[]{LinkCallback.class}, (proxy, method, args) -> {
                        if (args != null && args[0] instanceof AudioVolumeWeight[]) {
                            for (AudioVolumeWeight weight : (AudioVolumeWeight[]) args[0]) {
                                if (weight.uid == 55 && weight.volume > 0) {
                                    heardBob.set(true);
                                }
                                // A report with the user's own uid and a positive level would mean
                                // the user is shown as speaking.
                                if (weight.uid == 1001 && weight.volume > 0) {
                                    heardMe.set(true);
                                }
                            }
                        }
                        return null;
                    });
            assertTrue("the room joins its voice channel", Ui.await(() -> ConnectManager.getConnectManager().getChannel() != null));
            ConnectManager.getConnectManager().addConnectionCallback(heard);
            assertTrue("the room hears Bob", Ui.await(() -> {
                bob.adjustRecordingSignalVolume(100);
                shadowOf(Looper.getMainLooper()).idle();
                return heardBob.get();
            }));
            // Checked only after Bob was heard, so at least one volume report reached the callback
            // first.
            assertFalse("Bob's voice is not shown as the user's", heardMe.get());
        } finally {
            room.pause().stop().destroy();
            ConnectManager.getConnectManager().release();
            bob.leaveChannel();
            api.stop();
        }
    }
}
