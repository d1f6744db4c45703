/*
 * Before each test, user 1001 is set as current, the mock API server answers the chat init info
 * and peer 2002's profile, and signInToChat connects the app to a fresh ChatServer. tearDown signs
 * out, stops the server and clears the app config and A/B switches, which would otherwise outlive
 * the test. A chat screen opens when ChatActivity.start fires from a host activity; the test then
 * builds the started intent and waits until the chat fragment has its init info. Outgoing messages
 * are checked through what the server holds for a uid. Incoming ones are built with message as
 * StarPb.SKMsg and pushed with chat.send.
 */
package com.live.honeylite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.live.honey.bean.ChatParams;
import com.live.honey.bean.ConfigBean;
import com.live.honey.bean.User;
import com.live.honey.bean.FeedItem;
import com.live.honey.bean.im.alert.AppVersionUpgradeData;
import com.live.honey.module.message.MessageListFragment;
import com.live.honey.module.cloudim.table.TableIMData;
import com.live.honey.module.dialog.GlobalDialogHelper;
import com.live.honey.module.dialog.UpgradeDialog;
import com.live.honey.module.message.chat.ChatActivity;
import com.live.honey.module.message.chat.ChatFragment;
import com.live.honey.module.webview.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import abtest.AbTestManager;
import account.AccountManager2;
import app.config3.AppConfigManager;
import app.emotion.ChatInfo;
import app.emotion.ImManager;
import app.im.MessageDispatcher;
import chat.ChatManager;
import chatserver.ChatServer;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.google.protobuf.ByteString;
import com.welvavik.core.util.utilcode.util.SPUtils;
import com.welvavik.core.util.utilcode.util.Utils;
import com.live.honey.bean.im.star.StarPb;
import kotlin.Unit;

/**
 * One-to-one chat and the message list over the IM database; the API answers from a mock server, messages go
 * through the chat server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * These uids key both the messages sent through the chat server and the message DAO lookups.
     */
    static final String ME = "1001";
    static final String PEER = "2002";

    private ApiServer api;
    private ChatServer chat;

    @Before
    public void setUp() throws Exception {
        // The current user is set directly, without storing the account the way ApiServer.signIn
        // does.
        User me = new User(ME);
        me.session = "s1";
        AccountManager2.setCurrentUser(me);
        // Tests that need more from imInitInfo serve it again, which replaces this empty answer.
        api = ApiServer.start().serve("/api/chat/imInitInfo", "{}").serve("/api/chat/getUserProfileBatch",
                "{\"lists\":[{\"uid\":\"" + PEER + "\",\"nickname\":\"Peer\"}]}");
        chat = signInToChat(api, ME);
    }

    @After
    public void tearDown() throws Exception {
        // Chat sign-out comes before the API server stops, and the config and A/B resets come
        // last.
        signOutOfChat(chat);
        api.stop();
        AppConfigManager.INSTANCE.saveConfig(null); // the config outlives the test otherwise
        AbTestManager.instance.reset();
    }

    /** A chat server that the signed-in user's app has signed in to. */
    static ChatServer signInToChat(ApiServer api, String uid) throws Exception {
        // refreshStarToken is served the token this chat server issues for the uid before
        // start-up, so the connect below signs in with that token.
        ChatServer chat = ChatServer.start();
        api.serve("/api/chat/refreshStarToken", chat.starToken(uid));
        Ui.startedUp();
        ChatManager.INSTANCE.connect(); // as the main screen does once shown
        // Fails the calling test if the server never sees the uid online within Ui.await's wait.
        assertTrue("the app signs in to the chat server", Ui.await(() -> chat.isOnline(uid)));
        return chat;
    }

    /** Lets the app's chat work end, signs the app out of the chat server, as a logout does, and stops the server. */
    static void signOutOfChat(ChatServer chat) throws Exception {
        Ui.imWorkDone();
        ChatManager.INSTANCE.release();
        chat.stop();
    }

    /** A message of the IM type (1 chat, 7 call, 8 group...) with its JSON payload, as its sender's app sends it. */
    static StarPb.SKMsg message(String from, String to, int type, String data) {
        // The payload is the UTF-8 bytes of the JSON string, and fr and to are uids given as
        // strings.
        return StarPb.SKMsg.newBuilder().setFr(from).setTo(to).setType(type)
                .setData(ByteString.copyFromUtf8(data)).build();
    }

    private ChatActivity openChat() {
        // The host only gives ChatActivity.start a context; the host's next started intent is the
        // chat's.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatActivity.start(host, new ChatParams.Builder().user(User.wrap(PEER, "Peer", null)).build());
        Intent started = shadowOf(host).getNextStartedActivity();
        // Building from the started intent keeps the ChatParams extras that start put into it.
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, started).setup().get();
        awaitListening(activity);
        return activity;
    }

    /** Waits until the chat screen's init info is in: the chat listens for messages from then on. */
    static void awaitListening(FragmentActivity activity) {
        assertTrue("the chat's init info is in, so the chat listens", Ui.await(() -> chatFragment(activity).getChatAdapter().getChatInitInfo() != null));
    }

    /** The chat screen's fragment, under the tag ChatActivity adds it with. */
    private static ChatFragment chatFragment(FragmentActivity activity) {
        return (ChatFragment) activity.getSupportFragmentManager().findFragmentByTag(ChatFragment.class.getCanonicalName());
    }

    @Test
    public void sendTextIsStoredAndShown() {
        FragmentActivity activity = openChat();
        EditText input = activity.findViewById(R.id.editText);
        // The leading and trailing spaces check that the text is trimmed: it is stored and shown
        // as "hello there".
        input.setText("  hello there ");
        activity.findViewById(R.id.iv_send).performClick();
        // The input is cleared as soon as the message is sent.
        assertEquals("", input.getText().toString());

        // The test waits for a first stored row, then reads again and expects exactly one row for
        // the peer.
        assertTrue(Ui.await(() -> !ImManager.getMessageDao().getLatestMessages(PEER, 20).isEmpty()));
        List<TableIMData> stored = ImManager.getMessageDao().getLatestMessages(PEER, 20);
        assertEquals(1, stored.size());
        assertEquals("hello there", stored.get(0).text.text);
        assertEquals(ME, stored.get(0).from);
        ChatFragment fragment = chatFragment(activity);
        assertTrue(Ui.await(() -> fragment.getChatAdapter().getItems().stream().anyMatch(b -> "hello there".equals(b.text))));
        assertTrue(Ui.await(() -> {
            TextView row = Ui.find(activity.getWindow().getDecorView(), TextView.class, v -> "hello there".contentEquals(v.getText()));
            return row != null && row.getGlobalVisibleRect(new Rect());
        }));

        assertTrue("the server keeps it for the peer", Ui.await(() -> chat.waiting(PEER).stream()
                .anyMatch(m -> m.getFr().equals(ME) && m.getData().toStringUtf8().contains("hello there"))));
        assertTrue("the server's answer marks it sent", Ui.await(() ->
                ImManager.getMessageDao().getLatestMessages(PEER, 20).get(0).sendState == 2));
    }

    @Test
    public void textToAUserWhoBlockedMeFails() {
        // The block is set on the server before the chat opens, so the very first send is refused.
        chat.block(PEER, ME);
        FragmentActivity activity = openChat();
        ((EditText) activity.findViewById(R.id.editText)).setText("anyone there");
        activity.findViewById(R.id.iv_send).performClick();
        assertTrue("the refused message is marked failed", Ui.await(() -> {
            List<TableIMData> rows = ImManager.getMessageDao().getLatestMessages(PEER, 20);
            return !rows.isEmpty() && rows.get(0).sendState == 3;
        }));
        assertTrue("the server's reason is shown", Ui.await(() -> ShadowToast.showedToast(ChatServer.EM_BLOCKED)));
        // Nothing was queued on the server for the peer.
        assertTrue(chat.waiting(PEER).isEmpty());
    }

    @Test
    public void receivedTextIsStoredShownAndAcknowledged() {
        ChatActivity activity = openChat();
        // In this JSON, type 1 is a plain text, and the same JSON is carried as the payload of an
        // IM type 1 message.
        TableIMData text = new TableIMData.TableIMDataBuilder().setType(1).setText("hi from peer").build();
        // ec 0 means the server accepted the message for delivery.
        assertEquals(0, chat.send(message(PEER, ME, 1, TableIMData.toJson(text))).getEc());

        assertNotNull("the text shows in the open chat", Ui.await(() -> Ui.findText(activity, "hi from peer")));
        List<TableIMData> stored = ImManager.getMessageDao().getLatestMessages(PEER, 20);
        assertEquals(PEER, stored.get(0).from);
        assertEquals("hi from peer", stored.get(0).text.text);
        assertTrue("the app acknowledges it, so the server drops it", Ui.await(() -> chat.waiting(ME).isEmpty()));
    }

    @Test
    public void longPressOpensTheMessageMenu() {
        // Recall needs its switch on and an answer from recallMsg before the menu is used.
        recallSwitchOn();
        api.serve("/api/chat/recallMsg", "{}");
        ChatActivity activity = openChat();
        TableIMData text = new TableIMData.TableIMDataBuilder().setType(1).setText("your words").build();
        chat.send(message(PEER, ME, 1, TableIMData.toJson(text)));
        // The peer's messages sit in message_her_layout and one's own in message_me_layout, which
        // recall uses.
        assertMenuOpens(activity, "your words", R.id.message_her_layout);
        ((EditText) activity.findViewById(R.id.editText)).setText("my words");
        activity.findViewById(R.id.iv_send).performClick();
        recall(activity, "my words");
        assertNotNull("recall asks the server", Ui.await(() -> api.asked("/api/chat/recallMsg")));
        // The recall request's form names the peer as remoteUid.
        assertTrue(api.asked("/api/chat/recallMsg").contains("remoteUid=" + PEER));

        tapMenuItem(activity, "your words", R.id.message_her_layout, R.string.dialog_delete);
        ChatFragment fragment = chatFragment(activity);
        assertTrue("delete takes it off the list", Ui.await(() -> Ui.findText(activity, "your words") == null
                && fragment.getChatAdapter().getItems().stream().noneMatch(b -> "your words".equals(b.text))));
    }

    /**
     * Long-presses the bubble frame of the shown message: its menu pops up with the copy item, and the popup lays all
     * its items out side by side.
     */
    static PopupWindow assertMenuOpens(Activity chat, String text, int frame) {
        // The long press goes to the frame with the given id inside the row, not to the text view
        // itself.
        inRow(chat, text, frame).performLongClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the menu opens on " + text, menu != null && menu.isShowing());
        idle(); // the popup's window lays the menu out
        RecyclerView items = Ui.find(menu.getContentView(), RecyclerView.class, View.NO_ID);
        // The child count must equal the adapter's item count, so no item is left without a view
        // in the list.
        assertEquals("every item is laid out", items.getAdapter().getItemCount(), items.getChildCount());
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            // For example, items spanning 0-100 and 100-200 pass; an item wrapped to start at 0
            // again, or one whose right edge passes the list's width, fails.
            assertTrue("item " + i + " stands in the menu beside the one before", item.getWidth() > 0
                    && item.getRight() <= items.getWidth() && item.getLeft() >= (i == 0 ? 0 : items.getChildAt(i - 1).getRight()));
        }
        assertNotNull(Ui.findText(menu.getContentView(), chat.getString(R.string.dialog_copy)));
        return menu;
    }

    /** Opens the message's menu and taps its item with these words. */
    static void tapMenuItem(Activity chat, String text, int frame, int item) {
        PopupWindow menu = assertMenuOpens(chat, text, frame);
        Ui.clickable(Ui.findText(menu.getContentView(), chat.getString(item))).performClick();
    }

    /** Taps Recall in the menu of one's own message and confirms it. */
    static void recall(Activity chat, String text) {
        tapMenuItem(chat, text, R.id.message_me_layout, R.string.dialog_recall);
        // Recall opens a MaterialDialog, and its positive button confirms the recall.
        DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), WhichButton.POSITIVE).performClick();
    }

    /** The recall switch on, stored as the app keeps it, and the switches loaded. */
    static void recallSwitchOn() {
        // The switch is stored under the key that init reads, so init must come after the put.
        SPUtils.getInstance().put("ab_test_recall", true);
        AbTestManager.instance.init();
    }

    @Test
    public void callInviteCardButtonStartsTheCall() {
        // Replaces the init info from setUp with one whose call block is visible, and also serves
        // callPre.
        api.serve("/api/chat/imInitInfo", "{\"call\":{\"visible\":1}}").serve("/api/call/callPre", "{\"status\":1}");
        ChatActivity activity = openChat();
        // Type 17 in the payload is the call invite card, sent inside an IM type 1 message.
        chat.send(message(PEER, ME, 1, "{\"type\":17,\"callInvite\":{\"title\":\"Peer\",\"desc\":\"Free to talk now\"}}"));
        View call = inRow(activity, "Free to talk now", R.id.start_call_iv);
        assertNotNull("the invite card has its call button", call);
        call.performClick();
        String asked = Ui.await(() -> api.asked("/api/im/call/call"));
        // The request is awaited because it goes out after the click, and it must name the peer as
        // remoteId.
        assertTrue("the call request goes out: " + asked, asked != null && asked.contains("remoteId=" + PEER));
    }

    @Test
    public void intimacyCardOpensTheExplanationPage() {
        ConfigBean config = new ConfigBean();
        // The query lang=en in the prefix shows how the app adds its own parameters.
        config.intimacyExplanationPrefix = "https://h5.example/intimacy.html?lang=en"; // what the app config request stores
        AppConfigManager.INSTANCE.saveConfig(config);
        ChatActivity activity = openChat();
        // Type 24 in the payload is the intimacy card, here with level 3.
        chat.send(message(PEER, ME, 1, "{\"type\":24,\"title\":\"You are closer now\",\"level\":3}"));
        View card = inRow(activity, "You are closer now", R.id.intimacy_card);
        assertNotNull("the intimacy row is the card", card);
        card.performClick();
        Intent page = Ui.nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The expected URL traces the merge: ?lang=en becomes ?remoteUid=2002&source=im&lang=en,
        // with remoteUid and source placed first.
        assertEquals("https://h5.example/intimacy.html?remoteUid=" + PEER + "&source=im&lang=en", page.getStringExtra("EXTRA_KEY_URL"));
    }

    /** The view with the id in the shown chat row that holds the text (null when the row has none). */
    private static View inRow(Activity chat, String text, int id) {
        View row = Ui.await(() -> Ui.findText(chat, text));
        assertNotNull(text + " shows", row);
        // RoomsTest.row gives the row view that holds the found text, so the id is looked up only
        // among that row's views.
        return RoomsTest.row(row).findViewById(id);
    }

    @Test
    public void forcedUpgradeButtonOpensTheStorePage() {
        GlobalDialogHelper.INSTANCE.register(); // as the main screen does
        ChatActivity activity = openChat();
        // The message comes from uid 0 with IM type 4. Its payload of type 3 is a forced upgrade
        // popup whose upgradeAction is itself a JSON string, hence the escaped quotes.
        chat.send(message("0", ME, 4, "{\"type\":3,\"popup\":{\"force\":true,\"title\":\"New version\","
                + "\"content\":[\"Faster rooms\",\"Fewer bugs\"],\"upgradeAction\":\"{\\\"action\\\":\\\"gotoGooglePlay\\\"}\"}}"));
        DialogFragment upgrade = Ui.await(() -> (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(UpgradeDialog.class.getCanonicalName()));
        assertNotNull("the upgrade popup shows", upgrade);
        View shown = upgrade.requireDialog().getWindow().getDecorView();
        assertNotNull(Ui.await(() -> Ui.findText(shown, "Fewer bugs")));
        TextView button = shown.findViewById(R.id.tv_upgrade);
        assertEquals(activity.getString(R.string.text_upgrade_now), button.getText().toString());
        button.performClick();
        // gotoGooglePlay opens the app's store page as a market URI for the package.
        assertEquals("market://details?id=com.live.honeylite", Ui.nextStarted().getDataString());
    }

    @Test
    public void forcedUpgradeButtonStillOpensTheStoreAfterARotation() {
        GlobalDialogHelper.INSTANCE.dismissAll(); // forgets a popup an earlier test left showing
        Utils.init(RuntimeEnvironment.getApplication()); // the popup goes on this test's top activity
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        AppVersionUpgradeData data = new AppVersionUpgradeData();
        data.setForce(true);
        data.setTitle("New version");
        data.setUpgradeAction("{\"action\":\"gotoGooglePlay\"}");
        // The popup is shown directly, without any message going through the chat server.
        GlobalDialogHelper.INSTANCE.showAppVersionUpgrade(data);
        String tag = UpgradeDialog.class.getCanonicalName();
        assertNotNull(Ui.await(() -> screen.get().getSupportFragmentManager().findFragmentByTag(tag)));
        screen.recreate(); // e.g. a rotation
        // After recreate, the fragment is looked up on the new activity, and the restored dialog
        // must still carry the upgrade action.
        DialogFragment upgrade = Ui.await(() -> (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag(tag));
        assertNotNull("the upgrade popup is restored", upgrade);
        upgrade.requireDialog().getWindow().getDecorView().findViewById(R.id.tv_upgrade).performClick();
        assertEquals("market://details?id=com.live.honeylite", Ui.nextStarted().getDataString());
    }

    @Test
    public void messageListShowsStoredConversation() {
        // Writes the conversation straight into the IM store, so the list shows it without any
        // message going through the server.
        ImManager.showMessage(PEER, "Peer Name", null, "last words", System.currentTimeMillis(), 2);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MessageListFragment fragment = new MessageListFragment();
        // commitNow adds the fragment synchronously, so it is attached before the wait starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertTrue(Ui.await(() -> fragment.getAdapter().getData().stream().anyMatch(row -> ((FeedItem) row).object instanceof ChatInfo
                && "Peer Name".equals(((ChatInfo) ((FeedItem) row).object).name))));
        assertTrue(Ui.await(() -> Ui.findText(host, "Peer Name") != null && Ui.findText(host, "last words") != null));

        host.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow(); // its views go, the fragment stays
        List<Object> told = new ArrayList<>();
        // Collects every observer registered with the chat and group handlers; the lambdas return
        // Unit because the callbacks are Kotlin functions.
        MessageDispatcher.INSTANCE.chatHandler().messageObservers().forEach(o -> { told.add(o); return Unit.INSTANCE; });
        MessageDispatcher.INSTANCE.chatHandler().statusObservers().forEach(o -> { told.add(o); return Unit.INSTANCE; });
        MessageDispatcher.INSTANCE.getGroupHandler().groupObservers().forEach(o -> { told.add(o); return Unit.INSTANCE; });
        assertFalse("the dispatcher no longer tells the list", told.contains(fragment));
    }

    private static void idle() {
        // Runs the main looper's tasks that fall due within 100 ms of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
