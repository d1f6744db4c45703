package com.live.honeylite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.live.honey.module.voice.views.VoiceCallingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import call.link.ConnectionUtil;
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
        ApiServer.signIn("1001", "Ann", "s1");
        Robolectric.setupActivity(FragmentActivity.class);
        api.serve("/api/im/call/checkCall", "{\"callId\":\"c1\",\"desc\":\"wants to talk\",\"user\":{\"uid\":\"55\",\"nickname\":\"Kim\"}}");
        api.serve("/api/im/call/answer", "{}");
        api.serve("/api/im/call/getCallLink", "{\"callId\":\"c1\",\"channelId\":\"ch-z1\",\"other\":{\"uid\":\"55\",\"nickname\":\"Kim\"},"
                + "\"linkSession\":{\"providerId\":\"2001\",\"encryptId\":\"1001\",\"dynamicKey\":\"key-1\",\"linkType\":2}}");
        // The caller's side is in the call's room already, and hears who comes in.
        AtomicReference<String> joined = new AtomicReference<>();
        ZegoEngineProfile caller = new ZegoEngineProfile();
        caller.application = app;
        ZegoRoomConfig room = new ZegoRoomConfig();
        room.isUserStatusNotify = true;
        ZegoExpressEngine.createEngine(caller, new IZegoEventHandler() {
            @Override
            public void onRoomUserUpdate(String roomID, ZegoUpdateType updateType, ArrayList<ZegoUser> userList) {
                if (updateType == ZegoUpdateType.ADD) {
                    joined.set(userList.get(0).userID);
                }
            }
        }).loginRoom("ch-z1", new ZegoUser("55"), room);

        View row = StartupJobsTest.receiveCall();
        row.findViewById(R.id.answerIv).performClick();
        VoiceCallingActivity calling = Ui.started(VoiceCallingActivity.class);
        assertTrue("the call links", Ui.await(() -> ConnectionUtil.getInstance().isLinked()));
        assertEquals("the answering side came into the caller's room", "1001", joined.get());
        assertNotNull("its chat shows", Ui.await(() -> {
            View chat = calling.findViewById(R.id.voice_call_chat_rv);
            return chat != null && chat.isShown() ? chat : null;
        }));
    }
}
