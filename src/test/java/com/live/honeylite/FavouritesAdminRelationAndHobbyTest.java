/*
 * Checks five separate screens against the mock API server: the party tab's room bubble leading to
 * the favourite rooms, the Mine tab's favourites sort popup and admin room list, the relation
 * space's side-avatar switch, and the five-tag hobby limit. Before each test the API server
 * starts. Afterwards it stops and the stored user is cleared, so a sign-in never carries into the
 * next test. Tests needing a user call signedIn for a set-up host activity, while the first test
 * stores an account the way a finished login does.
 */
package com.live.honeylite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import com.live.honey.util.AndroidUtils;
import com.live.honey.bean.LoginBean;
import com.live.honey.bean.Tag;
import com.live.honey.live.floatWindow.roomStatus.RoomStatusFloatView;
import com.live.honey.module.hot.HotPartyFragment;
import com.live.honey.module.hot.PartyMineFragment;
import com.live.honey.module.hot.live.collect.ui.CollectRoomActivityNew;
import com.live.honey.module.main.MainActivity;
import com.live.honey.module.main.MainTabManager;
import com.live.honey.module.me.ui.ProfileEditHobbiesActivity;
import com.live.honey.module.relation.dialog.RelationSpaceDialog;
import com.live.honey.view.flowlayout.TagFlowLayout;
import com.live.honey.view.flowlayout.TagView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import account.AccountManager2;
import app.json.JsonHelper;


/**
 * The favourite-room bubble of the main screen, the favourites' sort list, the Mine tab's admin rooms, the relation
 * space's side-avatar switch and the hobby limit.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouritesAdminRelationAndHobbyTest {
    private ApiServer api;

    @Before
    public void setUp() throws Exception {
        api = ApiServer.start();
        Ui.startedUp();
    }

    @After
    public void tearDown() throws Exception {
        api.stop();
        AccountManager2.clearUser();
    }

    /**
     * Signing in comes first, so screens built on the returned activity start with a user; each
     * call builds a new activity.
     */
    private static FragmentActivity signedIn() {
        ApiServer.signIn("1001", "Ann", "s1");
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void partyTabShowsTheRoomBubbleWhichOpensTheFavouriteRooms() {
        // as a finished login stores it (LoginViewModel.saveUser)
        AccountManager2.storeAccount(AccountManager2.toUser(JsonHelper.getInstance().fromJson(
                "{\"session\":\"sess-9\",\"initialize\":1,\"profile\":{\"uid\":\"2002\",\"nickname\":\"Bea\",\"registerDate\":\"5\"}}", LoginBean.class)));
        // A plain set-up activity plays the login screen that hands over to MainActivity.
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        // Tab index 2 is turned into a tab type; the HotPartyFragment assertion below shows that
        // it is the party tab.
        MainActivity.Companion.startWithPosition(login, MainTabManager.INSTANCE.getTabType(2));
        // The intent the login activity recorded is built into a real MainActivity, so its extras,
        // including the tab position, reach it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        RoomStatusFloatView bubble = Ui.await(() -> Ui.find(main.getWindow().getDecorView(), RoomStatusFloatView.class, View.NO_ID));
        assertNotNull("the bubble shows on the party tab", bubble);
        assertTrue(main.getFragmentsOrNull().get(main.getCurrentTab()) instanceof HotPartyFragment);

        // A down and up at the same point (5,5), 50 ms apart, forms a tap rather than a drag or
        // long press, so the bubble's click handling runs.
        long now = SystemClock.uptimeMillis();
        bubble.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        bubble.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertNotNull(Ui.await(() -> {
            Intent next;
            // Drains each activity start the application recorded, skipping unrelated ones, until
            // the favourite rooms screen's intent appears; null means it has not yet started.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (CollectRoomActivityNew.class.getName().equals(next.getComponent().getClassName())) {
                    return next;
                }
            }
            return null;
        }));
    }

    @Test
    public void favouriteTabsSortArrowOpensItsList() {
        FragmentActivity host = signedIn();
        // commitNow attaches PartyMineFragment synchronously, so its tabs exist before the text
        // lookup.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PartyMineFragment()).commitNow();
        View favourite = Ui.clickable(Ui.await(() -> Ui.findText(host, host.getString(R.string.text_party_mine_tab_favorite))));
        favourite.performClick(); // selects the tab
        favourite.performClick(); // its arrow: the sort list
        // Robolectric keeps the most recent PopupWindow, which is taken as the sort list that the
        // second click opens.
        PopupWindow sort = Ui.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertTrue("the sort list opens", sort != null && sort.isShowing());
        // dpToPx(160) converts 160 dp into pixels at the test display's density, the width the
        // popup must have.
        assertEquals("it is as wide as the screen asks", AndroidUtils.dpToPx(160), sort.getWidth());
        assertNotNull(Ui.findText(sort.getContentView(), host.getString(R.string.text_party_favorite_sort_popularity)));
    }

    @Test
    public void adminTabShowsTheServedRooms() {
        // One admin room r5 titled Admin Hall with host Host A; hasNext false ends paging after
        // this page.
        api.serve("/api/voice/relation/adminRoomList", "{\"lists\":[{\"roomId\":\"r5\",\"title\":\"Admin Hall\",\"type\":2,"
                + "\"onlineNum\":4,\"master\":{\"uid\":\"u5\",\"nickname\":\"Host A\"}}],\"hasNext\":false}");
        FragmentActivity host = signedIn();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PartyMineFragment()).commitNow();
        // Selecting the Admin tab loads adminRoomList, whose room title and host nickname are then
        // expected on screen.
        Ui.clickable(Ui.await(() -> Ui.findText(host, host.getString(R.string.text_party_mine_tab_admin)))).performClick();
        assertNotNull("the admin room's name shows", Ui.await(() -> Ui.findText(host, "Admin Hall")));
        assertNotNull("and its host", Ui.findText(host, "Host A"));
    }

    @Test
    public void sideAvatarSwitchSetsTheViceAvatar() {
        // relationUserOpen false with relationUserOpenEnable true means a switch that starts off
        // but can be used, so one click should send the change.
        api.serve("/api/relation/getBosomFriendSpace", "{\"relationType\":1,\"relationUserOpen\":false,"
                + "\"relationUserOpenEnable\":true,\"user\":{\"uid\":\"1001\",\"nickname\":\"Ann\"},"
                + "\"otherUser\":{\"uid\":\"u5\",\"nickname\":\"Mira\"}}");
        api.serve("/api/relation/setBosomFriendViceAvatar", "{}");
        FragmentActivity from = signedIn();
        // create can return null, hence the check before its dialog is used.
        RelationSpaceDialog space = RelationSpaceDialog.create(from, "", "u5", "Other");
        assertNotNull(space);
        // The dialog exists only after the dialog fragment has created it, and requireDialog would
        // throw before then.
        assertTrue(Ui.await(() -> space.getDialog() != null));
        SwitchCompat avatarSwitch = space.requireDialog().findViewById(R.id.avatar_switch);
        // The switch is clicked only once it is enabled, after the space response has been
        // applied.
        assertTrue(Ui.await(avatarSwitch::isEnabled));
        avatarSwitch.performClick();
        assertTrue(Ui.await(() -> api.asked("/api/relation/setBosomFriendViceAvatar") != null));
        String sent = api.asked("/api/relation/setBosomFriendViceAvatar");
        // The request body must name the other user u5 and carry operateType 1.
        assertTrue(sent, sent.contains("remoteId=u5") && sent.contains("operateType=1"));
        // The switch must not send a friend-apply request; asked yields null for a path that was
        // never requested.
        assertEquals(null, api.asked("/api/relation/handleBosomFriendApply"));
    }

    @Test
    public void hobbiesStopAtFiveTags() {
        // Builds six tag objects with ids 1 to 6 and titles Hobby1 to Hobby6, putting a comma
        // before every one but the first.
        StringBuilder tags = new StringBuilder();
        for (int i = 1; i <= 6; i++) {
            tags.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"title\":\"Hobby").append(i).append("\"}");
        }
        api.serve("/api/profile/getTagList", "{\"list\":[" + tags + "]}");
        // An empty tag list means no hobby starts out selected.
        ProfileEditHobbiesActivity.Companion.start(signedIn(), new ArrayList<Tag>(), 7);
        ProfileEditHobbiesActivity hobbies = Ui.started(ProfileEditHobbiesActivity.class);
        // Hobby6 showing means all six served tags are on screen.
        assertNotNull(Ui.await(() -> Ui.findText(hobbies, "Hobby6")));
        TagFlowLayout flow = hobbies.findViewById(R.id.registerHobbies);
        // Clicks all six in order; the limit should let the first five check and refuse the sixth.
        for (int i = 1; i <= 6; i++) {
            Ui.clickable(Ui.findText(hobbies, "Hobby" + i)).performClick();
        }
        // Child 5 of the flow layout is the sixth TagView, Hobby6.
        assertTrue("the sixth tag stays unchecked", !((TagView) flow.getChildAt(5)).isChecked());
        hobbies.findViewById(R.id.hobbiesNextBtn).performClick();
        // The result intent set when the next button finishes the screen carries the chosen tags
        // under hobbies_result_tags, and five shows the limit held through submit.
        ArrayList<Tag> chosen = shadowOf(hobbies).getResultIntent().getParcelableArrayListExtra("hobbies_result_tags");
        assertEquals(5, chosen.size());
    }
}
