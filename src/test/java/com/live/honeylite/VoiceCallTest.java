/*
 * Drives an incoming voice call end to end under Robolectric. setUp signs user 1001 in with the
 * local API server, serves the call-check answer that names the caller Kim, puts up a plain
 * activity for the call to show over, and then connects to the chat server. tearDown undoes this
 * in reverse order. Each test pushes the invitation through receiveCall, which waits for the
 * dialog showing "Kim" and climbs up to its row. The test then clicks refuse or answer and checks
 * the request the app sent and what follows it.
 */
package com.live.honeylite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowDialog;

import app.im.MessageDispatcher;
import chatserver.ChatServer;

/** An incoming voice call as the chat server delivers it: the call shows at the top and is answered or refused. */
@RunWith(RobolectricTestRunner.class)
public class VoiceCallTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer api;
    private ChatServer chat;

    @Before
    public void setUp() throws Exception {
        api = ApiServer.start();
        ApiServer.signIn("1001", "Ann", "s1");
        api.serve("/api/im/call/checkCall", "{\"callId\":\"c1\",\"desc\":\"wants to talk\",\"user\":{\"uid\":\"55\",\"nickname\":\"Kim\"}}");
        Ui.startedUp();
        Robolectric.setupActivity(FragmentActivity.class); // the screen the call shows over
        // Chat sign-in comes last because it is handed the running API server and the user signed
        // in above.
        chat = ChatTest.signInToChat(api, "1001");
    }

    @After
    public void tearDown() throws Exception {
        // The chat link is closed before the API server stops, reversing the order of setUp.
        ChatTest.signOutOfChat(chat);
        api.stop();
    }

    @Test
    public void incomingCallShowsAndRefusingSendsTheRefusal() {
        api.serve("/api/im/call/refuse", "{}");
        View row = receiveCall();
        row.findViewById(R.id.cancelIv).performClick();
        // The refusal goes out asynchronously, so the test waits for it before reading its
        // parameters.
        assertTrue(Ui.await(() -> api.asked("/api/im/call/refuse") != null));
        assertTrue(api.asked("/api/im/call/refuse").contains("callId=c1"));
        // Refusing also dismisses the call dialog that receiveCall found.
        assertTrue(Ui.await(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }

    @Test
    public void answeringSendsTheAnswerAndOpensTheCall() {
        api.serve("/api/im/call/answer", "{}");
        View row = receiveCall();
        row.findViewById(R.id.answerIv).performClick();
        assertTrue(Ui.await(() -> api.asked("/api/im/call/answer") != null));
        assertTrue(api.asked("/api/im/call/answer").contains("callId=c1"));
        // Answering starts VoiceCallingActivity through the application. Robolectric records that
        // intent instead of launching it, so the test builds the activity from the intent by hand.
        Intent call = Ui.await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(VoiceCallingActivity.class.getName(), call.getComponent().getClassName());
        VoiceCallingActivity calling = Robolectric.buildActivity(VoiceCallingActivity.class, call).setup().get();
        // Kim comes only from the checkCall answer served in setUp, so finding the name shows that
        // the calling screen got the caller's details.
        assertTrue(Ui.await(() -> Ui.findText(calling, "Kim") != null));
    }

    /** User 55's call invitation (IM type 7, inner type 1) through the chat server; returns the shown call's row. */
    private View receiveCall() {
        chat.send(ChatTest.message("55", "1001", MessageDispatcher.TYPE_AUDIO_CHAT,
                "{\"type\":1,\"call\":{\"callId\":\"c1\",\"serverTimeStamp\":\"1700000000\"}}"));
        // Polls until a dialog exists and shows the caller's nickname. getLatestDialog is null
        // before any dialog was shown, hence the guard.
        View name = Ui.await(() -> ShadowDialog.getLatestDialog() == null ? null
                : Ui.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Kim"));
        // The dialog's data was fetched from checkCall with the invitation's call id c1.
        assertTrue(api.asked("/api/im/call/checkCall").contains("callId=c1"));
        View row = name;
        // Walks up the parents from the name view until one contains the refuse button; the
        // answering test also finds answerIv inside that same row.
        while (row.findViewById(R.id.cancelIv) == null) {
            row = (View) row.getParent();
        }
        return row;
    }
}
