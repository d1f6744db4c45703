package com.live.honeylite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import com.live.honey.bean.Tag;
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

import java.util.ArrayList;


/** The relation space's side-avatar switch and the hobby limit. */
@RunWith(RobolectricTestRunner.class)
public class GapJobs2Test {
    private ApiServer api;
    private FragmentActivity from;

    @Before
    public void setUp() throws Exception {
        api = ApiServer.start();
        ApiServer.signIn("1001", "Ann", "s1");
        from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        api.stop();
    }

    @Test
    public void sideAvatarSwitchSetsTheViceAvatar() {
        api.serve("/api/relation/getBosomFriendSpace", "{\"relationType\":1,\"relationUserOpen\":false,"
                + "\"relationUserOpenEnable\":true,\"user\":{\"uid\":\"1001\",\"nickname\":\"Ann\"},"
                + "\"otherUser\":{\"uid\":\"u5\",\"nickname\":\"Mira\"}}");
        api.serve("/api/relation/setBosomFriendViceAvatar", "{}");
        RelationSpaceDialog space = RelationSpaceDialog.create(from, "", "u5", "Other");
        assertNotNull(space);
        assertTrue(Ui.await(() -> space.getDialog() != null));
        SwitchCompat avatarSwitch = space.requireDialog().findViewById(R.id.avatar_switch);
        assertTrue(Ui.await(avatarSwitch::isEnabled));
        avatarSwitch.performClick();
        assertTrue(Ui.await(() -> api.asked("/api/relation/setBosomFriendViceAvatar") != null));
        String sent = api.asked("/api/relation/setBosomFriendViceAvatar");
        assertTrue(sent, sent.contains("remoteId=u5") && sent.contains("operateType=1"));
        assertEquals(null, api.asked("/api/relation/handleBosomFriendApply"));
    }

    @Test
    public void hobbiesStopAtFiveTags() {
        StringBuilder tags = new StringBuilder();
        for (int i = 1; i <= 6; i++) {
            tags.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"title\":\"Hobby").append(i).append("\"}");
        }
        api.serve("/api/profile/getTagList", "{\"list\":[" + tags + "]}");
        ProfileEditHobbiesActivity.Companion.start(from, new ArrayList<Tag>(), 7);
        ProfileEditHobbiesActivity hobbies = Ui.started(ProfileEditHobbiesActivity.class);
        assertNotNull(Ui.await(() -> Ui.findText(hobbies, "Hobby6")));
        TagFlowLayout flow = hobbies.findViewById(R.id.registerHobbies);
        for (int i = 1; i <= 6; i++) {
            Ui.clickable(Ui.findText(hobbies, "Hobby" + i)).performClick();
        }
        assertTrue("the sixth tag stays unchecked", !((TagView) flow.getChildAt(5)).isChecked());
        hobbies.findViewById(R.id.hobbiesNextBtn).performClick();
        ArrayList<Tag> chosen = shadowOf(hobbies).getResultIntent().getParcelableArrayListExtra("hobbies_result_tags");
        assertEquals(5, chosen.size());
    }
}
