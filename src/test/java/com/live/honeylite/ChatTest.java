package com.live.honeylite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import account.AccountManager2;
import app.emotion.ChatInfo;
import app.emotion.ImManager;

/** One-to-one chat and the message list over the IM database; the API answers from a mock server. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    static final String ME = "1001";
    static final String PEER = "2002";

    private ApiServer api;

    @Before
    public void setUp() throws Exception {
        User me = new User(ME);
        me.session = "s1";
        AccountManager2.setCurrentUser(me);
        api = ApiServer.start().serve("/api/chat/imInitInfo", "{}").serve("/api/chat/getUserProfileBatch",
                "{\"lists\":[{\"uid\":\"" + PEER + "\",\"nickname\":\"Peer\"}]}");
    }

    @After
    public void tearDown() throws Exception {
        api.stop();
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

        assertTrue(Ui.await(() -> !ImManager.getMessageDao().getLatestMessages(PEER, 20).isEmpty()));
        List<TableIMData> stored = ImManager.getMessageDao().getLatestMessages(PEER, 20);
        assertEquals(1, stored.size());
        assertEquals("hello there", stored.get(0).text.text);
        assertEquals(ME, stored.get(0).from);
        ChatFragment chat = (ChatFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ChatFragment.class.getCanonicalName());
        assertTrue(Ui.await(() -> chat.getChatAdapter().getItems().stream().anyMatch(b -> "hello there".equals(b.text))));
        assertTrue(Ui.await(() -> {
            TextView row = Ui.find(activity.getWindow().getDecorView(), TextView.class, v -> "hello there".contentEquals(v.getText()));
            return row != null && row.getGlobalVisibleRect(new Rect());
        }));
    }

    @Test
    public void messageListShowsStoredConversation() {
        ImManager.showMessage(PEER, "Peer Name", null, "last words", System.currentTimeMillis(), 2);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MessageListFragment fragment = new MessageListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertTrue(Ui.await(() -> fragment.getAdapter().getData().stream().anyMatch(row -> ((FeedItem) row).object instanceof ChatInfo
                && "Peer Name".equals(((ChatInfo) ((FeedItem) row).object).name))));
        assertTrue(Ui.await(() -> Ui.findText(host, "Peer Name") != null && Ui.findText(host, "last words") != null));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
