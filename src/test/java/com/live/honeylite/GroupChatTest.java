/*
 * Runs group chat, group detail with rename and invite, the room's half chat and image viewing
 * through real activities against the mock API server. Messages are carried by a ChatServer that
 * the test joins members into and reads queued messages from. setUp sets a current user with
 * session, nickname and avatar, starts the API server and signs in to chat. tearDown signs out,
 * stops the server and resets A/B test state. Activities are started from a plain host and then
 * built from the intent the host recorded, through next. shown lays out the whole window at screen
 * size and counts a text only if part of it is on screen, so hidden or clipped views do not pass.
 */
package com.live.honeylite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.live.honey.bean.User;
import com.live.honey.bean.group.GroupInfo;
import com.live.honey.module.cloudim.table.GroupTableHelper;
import com.live.honey.module.cloudim.table.TableIMData;
import com.live.honey.module.group.GroupChangeNameActivity;
import com.live.honey.module.group.GroupChatActivity;
import com.live.honey.module.group.GroupDetailActivity;
import com.live.honey.module.group.GroupUserSelectActivity;
import com.live.honey.module.message.roomchat.LiveHalfChatActivity;
import com.live.honey.module.message.view.PanelControl;
import com.live.honey.widget.imagepicker.ViewLargerImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import abtest.AbTestManager;
import account.AccountManager2;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import app.emotion.ImManager;
import chatserver.ChatServer;
import com.live.honey.bean.im.star.StarPb;

/**
 * Group chat, its detail screens, the room's half chat and an image message, against a mock API server; messages go
 * through the chat server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {
    /**
     * The signed-in user's uid; the tests use uid "2" for the other member, Bob.
     */
    static final String ME = "1001";
    /** The test's API server (MediaViewTest's too). */
    static ApiServer api;
    private ChatServer chatServer;

    @Before
    public void setUp() throws Exception {
        signInAndServe();
        // Chat sign-in is handed the API server, so it has to follow signInAndServe, which starts
        // that server.
        chatServer = ChatTest.signInToChat(api, ME);
    }

    @After
    public void tearDown() throws Exception {
        ChatTest.signOutOfChat(chatServer);
        api.stop();
        // Resets AbTestManager, so experiment state set during a test does not carry over to the
        // next.
        AbTestManager.instance.reset();
    }

    /**
     * Static so other test classes can set up the same way; the user is set before the server
     * starts.
     */
    static void signInAndServe() throws Exception {
        User me = new User(ME);
        me.session = "s1";
        me.nickname = "Me Myself";
        me.avatar = "https://cdn.example/me.jpg"; // a group message carries its sender's name and avatar
        AccountManager2.setCurrentUser(me);
        api = ApiServer.start();
    }

    /** The text as the user sees it: laid out on the device's screen and not clipped away. */
    static TextView shown(Activity activity, String text) {
        // contentEquals compares by characters with any CharSequence the view holds, including
        // styled text.
        TextView found = Ui.find(laidOut(activity), TextView.class, v -> text.contentEquals(v.getText()));
        // A view found but wholly off screen or clipped counts as absent and yields null.
        return visible(found) ? found : null;
    }

    /**
     * Measures with EXACTLY specs at the screen's pixel size and lays out at (0,0), so even a
     * window that never had a layout pass gets positions before visibility checks.
     */
    static View laidOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        root.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, screen.widthPixels, screen.heightPixels);
        return root;
    }

    static boolean visible(View view) {
        // getGlobalVisibleRect is false when no part of the view is visible after clipping by its
        // parents.
        return view != null && view.getGlobalVisibleRect(new Rect());
    }

    /** Starts the activity that the host was asked to start last. */
    static <A extends Activity> A next(Activity host, Class<A> type) throws InterruptedException {
        // The host's shadow records each intent it was asked to start; the wait ends once one is
        // recorded.
        Intent intent = Ui.await(() -> shadowOf(host).getNextStartedActivity());
        assertNotNull(type.getSimpleName() + " is started", intent);
        // The class name check fails the test if a different activity was started.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the recorded intent passes its extras to the new activity, and setup
        // drives it to resumed.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Returns a new GroupInfo g1 named Book Club on each call, so a test can change its id without
     * affecting others.
     */
    private static GroupInfo group() {
        GroupInfo info = new GroupInfo();
        info.setGroupId("g1");
        info.setName("Book Club");
        return info;
    }

    @Test
    public void groupChatLoadsInfoAndSendsText() throws Exception {
        // Both members join g1, so a sent message has a recipient other than the sender.
        chatServer.join("g1", ME);
        chatServer.join("g1", "2");
        // status 0 is the live group; the dissolved-group test serves status 1.
        api.serve("/api/chat/getGroupInfo", "{\"info\":{\"groupId\":\"g1\",\"name\":\"Book Club\",\"userCnt\":3},\"status\":0}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GroupChatActivity.start(host, group(), "test");
        Activity chat = next(host, GroupChatActivity.class);
        assertNotNull("the group info request goes out", Ui.await(() -> api.asked("/api/chat/getGroupInfo")));
        assertTrue(api.asked("/api/chat/getGroupInfo").contains("groupId=g1"));
        EditText input = Ui.await(() -> chat.findViewById(R.id.editText));
        assertNotNull("the input shows", input);
        assertNotNull("the header shows the group's name", Ui.await(() -> shown(chat, "Book Club")));
        input.setText("hi all");
        chat.findViewById(R.id.iv_send).performClick();
        // An emptied input shows that the send went through.
        assertEquals("", input.getText().toString());
        List<TableIMData> stored = Ui.await(() -> {
            // Reads the latest 20 stored messages of g1 and returns null while none are stored.
            List<TableIMData> rows = ImManager.INSTANCE.loadLatestMessages("g1", 20);
            return rows.isEmpty() ? null : rows;
        });
        assertNotNull("the sent text is stored", stored);
        assertEquals("hi all", stored.get(0).text.text);
        assertNotNull("the sent text shows in the chat", Ui.await(() -> shown(chat, "hi all")));
        // The message must be queued for member 2 with gid g1 and a UTF-8 payload containing the
        // text, while nothing is queued for the sender.
        assertTrue("the server keeps it for the group's other member", Ui.await(() -> chatServer.waiting("2").stream()
                .anyMatch(m -> m.getGid().equals("g1") && m.getData().toStringUtf8().contains("hi all"))));
        assertTrue(chatServer.waiting(ME).isEmpty());
    }

    @Test
    public void memberMessageShowsInTheGroupChat() throws Exception {
        Activity chat = openGroupChat("g4", "Chess");
        memberSays("g4", "welcome in");
        assertNotNull("a member's message shows in the group chat", Ui.await(() -> shown(chat, "welcome in")));
        // Index 0 of the latest messages is Bob's, stored with from "2".
        assertEquals("2", ImManager.INSTANCE.loadLatestMessages("g4", 20).get(0).from);
    }

    @Test
    public void longPressOnASentAndAReceivedMessageOpensTheMenu() throws Exception {
        // The recall switch is turned on first, so the long-press menu on the user's own message
        // offers recall.
        ChatTest.recallSwitchOn();
        api.serve("/api/chat/recallMsg", "{}");
        Activity chat = openGroupChat("g5", "Quiz");
        EditText input = Ui.await(() -> chat.findViewById(R.id.editText));
        input.setText("my words");
        chat.findViewById(R.id.iv_send).performClick();
        memberSays("g5", "your words");
        ChatTest.recall(chat, "my words");
        // The recall request must name the group as gid=g5.
        assertTrue("the group's recall asks the server", Ui.await(() -> api.asked("/api/chat/recallMsg") != null
                && api.asked("/api/chat/recallMsg").contains("gid=g5")));
        // message_her_layout is the received message's layout; its menu's delete item is picked.
        ChatTest.tapMenuItem(chat, "your words", R.id.message_her_layout, R.string.dialog_delete);
        // After delete, the received text must stop being shown.
        assertTrue("delete takes it off the group's list", Ui.await(() -> shown(chat, "your words") == null));
    }

    /** Opens the chat of a group whose members are the user and Bob (uid 2). */
    private Activity openGroupChat(String gid, String name) throws Exception {
        // Joining both users makes Bob a member, so memberSays reaches this chat.
        chatServer.join(gid, ME);
        chatServer.join(gid, "2");
        api.serve("/api/chat/getGroupInfo", "{\"info\":{\"groupId\":\"" + gid + "\",\"name\":\"" + name
                + "\"},\"status\":0}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GroupInfo info = group();
        // info keeps the name Book Club, so the name argument reaches the screen only through the
        // served getGroupInfo response.
        info.setGroupId(gid);
        GroupChatActivity.start(host, info, "test");
        return next(host, GroupChatActivity.class);
    }

    /** Bob sends a text to the group. */
    private void memberSays(String gid, String words) {
        // The text record is turned into JSON, wrapped by ChatTest.message from uid 2, and a copy
        // made with toBuilder gets the group id and Bob's sender profile.
        TableIMData text = new TableIMData.TableIMDataBuilder().setType(1).setText(words).build();
        chatServer.send(ChatTest.message("2", "", 8, TableIMData.toJson(text)).toBuilder().setGid(gid)
                .setFrUser(StarPb.SKUser.newBuilder().setUid("2").setName("Bob")).build());
    }

    @Test
    public void emojiButtonShowsTheEmojiPanel() throws Exception {
        api.serve("/api/chat/getGroupInfo", "{\"info\":{\"groupId\":\"g1\",\"name\":\"Book Club\",\"userCnt\":2},\"status\":0}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GroupChatActivity.start(host, group(), "test");
        Activity chat = next(host, GroupChatActivity.class);
        View emojiButton = Ui.await(() -> chat.findViewById(R.id.iv_bitmoji));
        emojiButton.performClick();
        // The window is laid out after the click, so the panel's on-screen visibility can be
        // checked.
        laidOut(chat);
        PanelControl panel = chat.findViewById(R.id.container_view);
        assertTrue("the panel opens", panel.isOpen() && visible((View) panel));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.container_emoji_view).getVisibility());
        // the server's group info (only it carries the member count) is in before the screen is left
        assertNotNull(Ui.await(() -> shown(chat, "(2)")));
    }

    @Test
    public void dissolvedGroupIsAnnouncedAndClosed() throws Exception {
        // status 1 with no name is the dissolved group that the notice announces.
        api.serve("/api/chat/getGroupInfo", "{\"info\":{\"groupId\":\"g3\"},\"status\":1}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GroupInfo info = group();
        info.setGroupId("g3");
        GroupChatActivity.start(host, info, "test");
        Activity chat = next(host, GroupChatActivity.class);
        // The latest dialog Robolectric recorded is taken as the notice.
        Dialog notice = Ui.await(ShadowDialog::getLatestDialog);
        assertNotNull("a dissolved group is announced", notice);
        assertNotNull(Ui.findText(notice.getWindow().getDecorView(),
                RuntimeEnvironment.getApplication().getString(R.string.text_group_dissolved_dialog_content)));
        // The notice is a MaterialDialog, whose positive button is reached through the actions
        // extension.
        DialogActionExtKt.getActionButton((MaterialDialog) notice, WhichButton.POSITIVE).performClick();
        // isFinishing going true shows that confirming closes the chat.
        assertTrue("confirming closes the group's screens", Ui.await(chat::isFinishing));
    }

    @Test
    public void groupDetailShowsMembersRenamesAndInvites() throws Exception {
        // The members served for the detail screen: the user and Bob.
        api.serve("/api/chat/getGroupUsers", "{\"lists\":[{\"uid\":\"" + ME + "\",\"nickname\":\"Me Myself\"},"
                + "{\"uid\":\"2\",\"nickname\":\"Bob\"}],\"hasNext\":false}");
        api.serve("/api/chat/editGroup", "{\"info\":{\"groupId\":\"g1\",\"name\":\"Night Owls\"},\"status\":0}");
        api.serve("/api/chat/selectUserList", "{\"lists\":[{\"user\":{\"uid\":\"7\",\"nickname\":\"Cleo\"}}],\"hasNext\":false}");
        api.serve("/api/chat/inviteGroup", "{}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GroupInfo info = group();
        // The user is set as the group's master before the detail screen opens.
        info.setMasterUid(ME);
        GroupDetailActivity.Companion.start(host, info);
        Activity detail = next(host, GroupDetailActivity.class);
        assertNotNull("the members the server lists are shown", Ui.await(() -> shown(detail, "Bob")));
        assertNotNull("the group's name is shown", Ui.await(() -> shown(detail, "Book Club")));

        detail.findViewById(R.id.changeNameView).performClick();
        Activity rename = next(detail, GroupChangeNameActivity.class);
        EditText name = rename.findViewById(R.id.editText);
        // The rename field must be prefilled with the current name before it is replaced, so the
        // prefill cannot land after the typed text.
        Ui.await(() -> "Book Club".contentEquals(name.getText()));
        // The surrounding spaces are expected to be trimmed, since the request must carry
        // name=Night Owls.
        name.setText("  Night Owls ");
        rename.findViewById(R.id.confirmTv).performClick();
        assertNotNull("the new name is sent", Ui.await(() -> api.asked("/api/chat/editGroup")));
        assertTrue(api.asked("/api/chat/editGroup").contains("name=Night Owls"));
        assertTrue("the rename screen closes once saved", Ui.await(rename::isFinishing));

        ((View) shown(detail, RuntimeEnvironment.getApplication().getString(R.string.text_invite)).getParent()).performClick();
        // The click on the invite label's parent is what starts the select screen.
        Activity select = next(detail, GroupUserSelectActivity.class);
        TextView cleo = Ui.await(() -> shown(select, "Cleo"));
        assertNotNull("the friends the server lists are offered", cleo);
        // Climbs from the name text to the row with id item_view, the view that takes the click.
        View row = cleo;
        while (row.getId() != R.id.item_view) {
            row = (View) row.getParent();
        }
        row.performClick();
        assertTrue("a picked friend can be invited", select.findViewById(R.id.createTv).isEnabled());
        select.findViewById(R.id.createTv).performClick();
        assertNotNull("the invitation is sent", Ui.await(() -> api.asked("/api/chat/inviteGroup")));
        assertTrue(api.asked("/api/chat/inviteGroup").contains("groupId=g1"));
        // uidList is sent as a JSON array of uids, here ["7"].
        assertTrue(api.asked("/api/chat/inviteGroup").contains("uidList=[\"7\"]"));
        assertTrue("the select screen closes once invited", Ui.await(select::isFinishing));
    }

    @Test
    public void roomHalfChatListsConversationsAndOpensOne() throws Exception {
        // A stored conversation from 3003 is created before the screen opens, so the list has a
        // row.
        ImManager.showMessage("3003", "Room Friend", null, "see you there", System.currentTimeMillis(), 2);
        // imInitInfo is served as an empty object.
        api.serve("/api/chat/imInitInfo", "{}");
        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveHalfChatActivity.start(room);
        Activity half = next(room, LiveHalfChatActivity.class);
        TextView row = Ui.await(() -> shown(half, "Room Friend"));
        assertNotNull("the stored conversation is listed", row);
        assertNotNull(shown(half, "see you there"));
        View item = row;
        // Climbs to the RecyclerView's direct child, the item view that takes the click.
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        item.performClick();
        EditText input = Ui.await(() -> half.findViewById(R.id.editText));
        assertNotNull("the chat opens in the half screen", input);
        // Waits until the opened chat is listening before sending.
        ChatTest.awaitListening((FragmentActivity) half);
        input.setText("on my way");
        half.findViewById(R.id.iv_send).performClick();
        assertNotNull("the text is sent to that friend", Ui.await(() -> {
            // Looks the message up in conversation 3003 and returns its text once one is stored.
            List<TableIMData> rows = ImManager.getMessageDao().getLatestMessages("3003", 20);
            return rows.isEmpty() ? null : rows.get(0).text.text;
        }));
        assertNotNull("and shows in the chat", Ui.await(() -> shown(half, "on my way")));
    }

    @Test
    public void imageMessageOpensLargerView() throws Exception {
        api.serve("/api/chat/getGroupInfo", "{\"info\":{\"groupId\":\"g2\",\"name\":\"Photo Club\"},\"status\":0}");
        // An image message from uid 2 in group g2 is saved straight to storage before the chat
        // opens, so it shows when the chat loads.
        TableIMData image = new TableIMData.TableIMDataBuilder().setType(2).setImageId("file:///sdcard/cat.jpg").build();
        image.id = "m1";
        image.from = "2";
        image.groupId = "g2";
        image.chatType = "2";
        image.sendState = 2;
        image.time = System.currentTimeMillis();
        ImManager.saveMessage(image);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GroupInfo info = group();
        info.setGroupId("g2");
        GroupChatActivity.start(host, info, "test");
        Activity chat = next(host, GroupChatActivity.class);
        // Layout comes before the lookup, so the received image view has a position on screen.
        View picture = Ui.await(() -> laidOut(chat).findViewById(R.id.image_her_iv));
        assertTrue("the stored image message shows", visible(picture));
        picture.performClick();
        Activity larger = next(chat, ViewLargerImageActivity.class);
        // The viewer is given the message's image id as its URL.
        assertEquals("file:///sdcard/cat.jpg", ((ViewLargerImageActivity) larger).imageUrl);
        assertTrue("the viewer shows the image", visible(laidOut(larger).findViewById(R.id.mBigImage)));
        // The save button must not be visible for a chat picture.
        assertFalse("a chat picture is shown without the save button", visible(larger.findViewById(R.id.btn_save_photo)));
        assertFalse(larger.isFinishing());
    }

    @Test
    public void memberMessageKeepsTheSendersProfile() throws Exception {
        Activity chat = openGroupChat("g6", "Hikers");
        memberSays("g6", "hello");
        assertNotNull(Ui.await(() -> shown(chat, "hello"))); // its screen work ends before the next test
        // The group's user table must gain a row for uid 2, taken from the message's sender
        // profile.
        assertNotNull("the sender's name and avatar are kept for the group",
                Ui.await(() -> GroupTableHelper.INSTANCE.getGroupUserDao().getGroupUser("2")));
    }

    @Test
    public void backClosesTheOpenPanel() throws Exception {
        Activity chat = openGroupChat("g6", "Poets");
        View emojiButton = Ui.await(() -> chat.findViewById(R.id.iv_bitmoji));
        emojiButton.performClick();
        PanelControl panel = chat.findViewById(R.id.container_view);
        // The click on the emoji button opens the panel without a layout pass.
        assertTrue(panel.isOpen());
        ((FragmentActivity) chat).getOnBackPressedDispatcher().onBackPressed();
        // Back, sent through the dispatcher, must close the panel first rather than finish the
        // activity.
        assertFalse("back closes the panel", panel.isOpen());
        assertFalse("and leaves the chat open", chat.isFinishing());
    }
}
