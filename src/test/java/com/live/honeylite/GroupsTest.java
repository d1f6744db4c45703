/*
 * Robolectric tests that drive the group-chat screens against a mock API server. Before each test,
 * setUp starts a fresh server, signs in user 1001 and prepares the UI helper. After each test,
 * tearDown stops the server and clears the saved app config, so a create-group flag set by one
 * test never reaches the next. The first test opens the relations list on its group page and taps
 * a joined group into its chat. The second enables group creation through the stored config, then
 * walks the check dialog, the friend picker and the create request, and ends in the new group's
 * chat.
 */
package com.live.honeylite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.live.honey.bean.ConfigBean;
import com.live.honey.bean.group.GroupInfo;
import com.live.honey.module.group.GroupChatActivity;
import com.live.honey.module.group.GroupUserSelectActivity;
import com.live.honey.module.group.dialog.CreateGroupDialog;
import com.live.honey.module.main.MainActivity;
import com.live.honey.module.message.focus.ui.FocusListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config3.AppConfigManager;
import app.router.AppRouter;

/** The group list among the relations pages. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer api;

    @Before
    public void setUp() throws Exception {
        // Every test here acts as user 1001, the uid the group requests are later checked for.
        api = ApiServer.start();
        ApiServer.signIn("1001", "Ann", "s1");
        Ui.startedUp();
    }

    @After
    public void tearDown() throws Exception {
        api.stop();
        AppConfigManager.INSTANCE.saveConfig(null); // the config outlives the test otherwise
    }

    @Test
    public void groupListShowsCreatedAndJoinedGroupsAndOpensOne() {
        // Each list endpoint serves a single page (hasNext false), so the screen should hold
        // exactly g1 "Hikers" from the created list and g2 "Cooks" from the joined list.
        api.serve("/api/chat/getMyCreateGroups", "{\"lists\":[{\"groupId\":\"g1\",\"name\":\"Hikers\"}],\"total\":1,\"hasNext\":false}");
        api.serve("/api/chat/getUserJoinGroups", "{\"lists\":[{\"groupId\":\"g2\",\"name\":\"Cooks\"}],\"total\":1,\"hasNext\":false}");
        // The router needs a started activity to navigate from, so a bare Activity is set up just
        // for that; index_type 5 is the relations page that lists groups.
        AppRouter.route("/relation/focus/list").putInt("index_type", 5).navigate(Robolectric.setupActivity(Activity.class));
        FocusListActivity list = Ui.started(FocusListActivity.class);
        assertTrue(Ui.await(() -> Ui.findText(list, "Hikers") != null));
        // The joined-groups request must carry the signed-in uid, 1001 from setUp.
        assertTrue(api.asked("/api/chat/getUserJoinGroups").contains("uid=1001"));
        // The tap goes through Ui.clickable on the "Cooks" text, so it reaches the clickable view
        // that holds the row rather than the text alone.
        Ui.clickable(Ui.await(() -> Ui.findText(list, "Cooks"))).performClick();
        Intent chat = Ui.nextStarted();
        assertEquals(GroupChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat gets the parcelled GroupInfo of the tapped row, g2, not the created group g1
        // listed above it.
        assertEquals("g2", ((GroupInfo) chat.getParcelableExtra("EXTRA_KEY_GROUP_INFO")).getGroupId());
    }

    @Test
    public void createGroupPicksFriendsAndOpensTheGroup() {
        ConfigBean config = new ConfigBean();
        config.showCreateGroup = true; // what the app config request stores
        AppConfigManager.INSTANCE.saveConfig(config);
        // The button's action is a JSON string nested inside the JSON reply, hence the doubled
        // escaping; once read it routes to gotoGroupUserSelect with type 1.
        api.serve("/api/chat/checkCreateGroup", "{\"status\":0,\"texts\":[\"Pick two friends\"],\"button\":{\"text\":\"Choose\","
                + "\"action\":\"{\\\"action\\\":\\\"gotoGroupUserSelect\\\",\\\"data\\\":{\\\"type\\\":1}}\"}}");
        // Two selectable friends, uid 7 "Cal" and uid 8 "Dee", in one page.
        api.serve("/api/chat/selectUserList", "{\"lists\":[{\"user\":{\"uid\":\"7\",\"nickname\":\"Cal\"}},"
                + "{\"user\":{\"uid\":\"8\",\"nickname\":\"Dee\"}}],\"hasNext\":false}");
        api.serve("/api/chat/createGroup", "{\"info\":{\"groupId\":\"g7\",\"name\":\"Ann, Cal, Dee\"}}");
        // MainActivity is started from a throwaway activity with no action, as after login.
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        MainActivity.Companion.startWithAction(login, null);
        MainActivity main = Ui.started(MainActivity.class);
        // The messages tab is the bottom-bar view tagged 3 that has a click listener, which skips
        // untagged or non-clickable children of the bar.
        View messagesTab = Ui.find(main.findViewById(R.id.bottom_main), View.class, v -> Integer.valueOf(3).equals(v.getTag()) && v.hasOnClickListeners());
        messagesTab.performClick();
        View icon = Ui.await(() -> main.findViewById(R.id.create_group_iv));
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();
        // The dialog is looked up by the tag it is shown with, its class's canonical name, and
        // waited for because it appears only after the check request returns.
        DialogFragment dialog = Ui.await(() -> (CreateGroupDialog) main.getSupportFragmentManager().findFragmentByTag(CreateGroupDialog.class.getCanonicalName()));
        // The dialog's words live in its own window, not in the activity's views, so searches go
        // through its decor view.
        View shown = dialog.requireDialog().getWindow().getDecorView();
        assertTrue(Ui.await(() -> Ui.findText(shown, "Pick two friends") != null));
        Ui.findText(shown, "Choose").performClick();
        GroupUserSelectActivity select = Ui.started(GroupUserSelectActivity.class);
        Ui.clickable(Ui.await(() -> Ui.findText(select, "Cal"))).performClick();
        Ui.clickable(Ui.findText(select, "Dee")).performClick();
        // Create stays disabled until friends are picked; both Cal and Dee are tapped before the
        // check.
        assertTrue("two picked friends can make a group", select.findViewById(R.id.createTv).isEnabled());
        select.findViewById(R.id.createTv).performClick();
        Intent chat = Ui.nextStarted();
        assertEquals(GroupChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("g7", ((GroupInfo) chat.getParcelableExtra("EXTRA_KEY_GROUP_INFO")).getGroupId());
        // The picked uids go out as a JSON array, ["7","8"]; the message argument prints the whole
        // request if the check fails.
        assertTrue(api.asked("/api/chat/createGroup"), api.asked("/api/chat/createGroup").contains("uidList=[\"7\",\"8\"]"));
        assertTrue(select.isFinishing());
        // getGroupInfo is served only now, just before the chat is built from the captured intent.
        api.serve("/api/chat/getGroupInfo", "{\"info\":{\"groupId\":\"g7\",\"name\":\"Ann, Cal, Dee\"},\"status\":0}");
        Activity group = Robolectric.buildActivity(GroupChatActivity.class, chat).setup().get();
        assertTrue("the new group opens", Ui.await(() -> Ui.findText(group, "Ann, Cal, Dee") != null));
        assertTrue(api.asked("/api/chat/getGroupInfo").contains("groupId=g7"));
    }
}
