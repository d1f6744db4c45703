package com.live.honeylite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.live.honey.bean.ChatParams;
import com.live.honey.bean.User;
import com.live.honey.bean.FeedItem;
import com.live.honey.module.message.MessageListFragment;
import com.live.honey.module.cloudim.table.TableIMData;
import com.live.honey.module.message.chat.ChatActivity;
import com.live.honey.module.message.chat.ChatFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import account.AccountManager2;
import app.emotion.ChatInfo;
import app.emotion.ImManager;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** One-to-one chat and the message list over the IM database; the API answers from a mock server. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    static final String ME = "1001";
    static final String PEER = "2002";

    /** One server for the class. */
    private static MockWebServer server;

    @Before
    public void setUp() throws Exception {
        User me = new User(ME);
        me.session = "s1";
        AccountManager2.setCurrentUser(me);
        if (server != null) {
            return;
        }
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String data = path.contains("getUserProfileBatch")
                        ? "{\"lists\":[{\"uid\":\"" + PEER + "\",\"nickname\":\"Peer\"}]}"
                        : "{}";
                return new MockResponse().setBody("{\"ec\":0,\"em\":\"\",\"data\":" + data + "}");
            }
        });
        server.start();
        MockApi.route(RuntimeEnvironment.getApplication(), server);
    }

    @Test
    public void sendTextIsStoredAndShown() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatActivity.start(host, new ChatParams.Builder().user(User.wrap(PEER, "Peer", null)).build());
        Intent started = shadowOf(host).getNextStartedActivity();
        FragmentActivity activity = Robolectric.buildActivity(ChatActivity.class, started).setup().get();
        idle();

        EditText input = activity.findViewById(R.id.editText);
        input.setText("  hello there ");
        activity.findViewById(R.id.iv_send).performClick();
        assertEquals("", input.getText().toString());

        waitFor(() -> !ImManager.getMessageDao().getLatestMessages(PEER, 20).isEmpty());
        List<TableIMData> stored = ImManager.getMessageDao().getLatestMessages(PEER, 20);
        assertEquals(1, stored.size());
        assertEquals("hello there", stored.get(0).text.text);
        assertEquals(ME, stored.get(0).from);
        ChatFragment chat = (ChatFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ChatFragment.class.getCanonicalName());
        waitFor(() -> chat.getChatAdapter().getItems().stream().anyMatch(b -> "hello there".equals(b.text)));
        waitFor(() -> {
            View row = findViewWithText(activity.getWindow().getDecorView(), "hello there");
            return row != null && row.getGlobalVisibleRect(new Rect());
        });
    }

    @Test
    public void messageListShowsStoredConversation() {
        ImManager.showMessage(PEER, "Peer Name", null, "last words", System.currentTimeMillis(), 2);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MessageListFragment fragment = new MessageListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor(() -> fragment.getAdapter().getData().stream().anyMatch(row -> ((FeedItem) row).object instanceof ChatInfo
                && "Peer Name".equals(((ChatInfo) ((FeedItem) row).object).name)));
        waitFor(() -> findText(host.getWindow().getDecorView(), "Peer Name")
                && findText(host.getWindow().getDecorView(), "last words"));
    }

    private static boolean findText(View view, String text) {
        return findViewWithText(view, text) != null;
    }

    private static View findViewWithText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findViewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
