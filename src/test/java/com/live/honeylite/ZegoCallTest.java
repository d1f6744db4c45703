/*
 * Checks a voice call on the ZEGO engine. The test creates its own engine for user 55, logs it
 * into room ch-z1 with user-status notices on, and its handler records the first user reported as
 * added. Answering through StartupJobsTest.answerCall must then bring user 1001 into that room and
 * show the call's chat list.
 */
package com.live.honeylite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.live.honey.module.voice.views.VoiceCallingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoEngineProfile;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoUser;

/** A voice call whose link session names the ZEGO engine (link type 2). */
@RunWith(RobolectricTestRunner.class)
public class ZegoCallTest {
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
    public void answeredZegoCallLinksAndShowsItsChat() {
        // Serves the call's answers with channel ch-z1 and link type 2.
        StartupJobsTest.serveCall(api, "ch-z1", "2001", 2);
        // The caller's side is in the call's room already, and hears who comes in.
        AtomicReference<String> joined = new AtomicReference<>();
        ZegoEngineProfile caller = new ZegoEngineProfile();
        caller.application = app;
        ZegoRoomConfig room = new ZegoRoomConfig();
        // User-status notices make the room report users coming in; without them joined would stay
        // null.
        room.isUserStatusNotify = true;
        ZegoExpressEngine.createEngine(caller, new IZegoEventHandler() {
            @Override
            public void onRoomUserUpdate(String roomID, ZegoUpdateType updateType, ArrayList<ZegoUser> userList) {
                if (updateType == ZegoUpdateType.ADD) {
                    // Keeps the first user of an ADD update, since the answering side is the only
                    // one expected to join.
                    joined.set(userList.get(0).userID);
                }
            }
        }).loginRoom("ch-z1", new ZegoUser("55"), room);

        VoiceCallingActivity calling = StartupJobsTest.answerCall();
        // joined is read as soon as answerCall returns, so the join must already have been
        // reported by then.
        assertEquals("the answering side came into the caller's room", "1001", joined.get());
        // The chat list counts only once it exists and is actually shown.
        assertNotNull("its chat shows", Ui.await(() -> {
            View chat = calling.findViewById(R.id.voice_call_chat_rv);
            return chat != null && chat.isShown() ? chat : null;
        }));
    }
}
