package com.live.honeylite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.live.honey.bean.User;
import com.live.honey.module.feed.ui.MomentDetailActivity;
import com.live.honey.module.feed.ui.MomentListActivity;
import com.live.honey.module.feed.ui.MomentPreviewImagesActivity;
import com.live.honey.module.followup.MemberFollowUpActivity;
import com.live.honey.module.genderverification.GenderVerificationActivity;
import com.live.honey.module.match.MatchCardActivity;
import com.live.honey.module.me.ui.OtherPersonalActivity;
import com.live.honey.module.me.ui.PersonalInfoActivity;
import com.live.honey.module.me.ui.ProfileEditActivity;
import com.live.honey.module.me.ui.ProfileEditHobbiesActivity;
import com.live.honey.module.message.focus.ui.FocusListActivity;
import com.live.honey.module.relation.RelationRequestActivity;
import com.live.honey.module.setting.BlackListActivity;
import com.live.honey.module.setting.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import account.AccountManager2;
import app.router.AppRouter;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import router.ActionRouter;

/** Profiles, follow and relation lists, the blacklist, hobbies, match cards, gender check and moments, against a mock API. */
@RunWith(RobolectricTestRunner.class)
public class RelationsTest {
    private static final String MIRA = "{\"uid\":\"u5\",\"nickname\":\"Mira\",\"gender\":\"F\",\"age\":\"24\"}";
    /** What the app sent: "path ? form body", in order. */
    private static final List<String> sent = new CopyOnWriteArrayList<>();
    /** The API's answers by path: the "data" of an {ec, em, data} envelope; others are refused. */
    private static final Map<String, String> answers = new ConcurrentHashMap<>();
    private MockWebServer server;
    private Application app;
    private Activity from;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        sent.clear();
        answers.clear();
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                sent.add(path + "?" + request.getBody().readUtf8());
                String data = answers.get(path);
                return new MockResponse().setBody(data == null ? "{\"ec\":1,\"em\":\"not served\"}"
                        : "{\"ec\":0,\"em\":\"\",\"data\":" + data + "}");
            }
        });
        server.start();
        MockApi.route(app, server);
        User user = new User();
        user.uid = "1001";
        user.nickname = "Ann";
        user.session = "s1";
        AccountManager2.storeAccount(user);
        from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void otherProfileShowsTheUserAndFollowsThem() {
        answers.put("/api/profile/other", "{\"user\":" + MIRA + ",\"relationShip\":0}");
        answers.put("/api/relation/follow", "{\"relationship\":1}");
        ActionRouter.route(from, "{\"action\":\"gotoProfile\",\"data\":{\"uid\":\"u5\"}}");
        OtherPersonalActivity profile = start(OtherPersonalActivity.class);
        await(() -> findText(profile, "Mira") != null);
        assertTrue(sentTo("/api/profile/other").contains("remoteId=u5"));

        View follow = profile.findViewById(R.id.btn_follow);
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        await(() -> sent.stream().anyMatch(s -> s.startsWith("/api/relation/follow?")));
        assertTrue(sentTo("/api/relation/follow").contains("remoteId=u5"));
        await(() -> findText(profile, app.getString(R.string.text_followed)) != null);

        // followed: the button opens the follow menu, whose last item unfollows
        answers.put("/api/relation/unFollow", "{\"relationship\":0}");
        follow.performClick();
        idle();
        androidx.fragment.app.DialogFragment menu = (androidx.fragment.app.DialogFragment) profile.getSupportFragmentManager()
                .findFragmentByTag(dialog.BottomListDialog.class.getName());
        assertNotNull("the follow menu shows", menu);
        View unfollow = findText(menu.requireDialog().getWindow().getDecorView(), app.getString(R.string.text_unfollow));
        while (!unfollow.hasOnClickListeners()) {
            unfollow = (View) unfollow.getParent();
        }
        unfollow.performClick();
        await(() -> sentTo("/api/relation/unFollow") != null);
        assertTrue(sentTo("/api/relation/unFollow").contains("remoteId=u5"));
        await(() -> findText(profile, app.getString(R.string.text_follow)) != null
                && findText(profile, app.getString(R.string.text_followed)) == null);
    }

    @Test
    public void ownProfileShowsTheSignedInUser() {
        answers.put("/api/profile/self", "{\"user\":{\"uid\":\"1001\",\"nickname\":\"Ann Lee\"}}");
        ActionRouter.route(from, "{\"action\":\"gotoProfile\",\"data\":{\"uid\":\"1001\"}}");
        PersonalInfoActivity profile = start(PersonalInfoActivity.class);
        await(() -> findText(profile, "Ann Lee") != null);
        assertEquals("Ann Lee", AccountManager2.getCurrentUser().nickname);
    }

    @Test
    public void followListShowsFriends() {
        answers.put("/api/relation/friendList", "{\"lists\":[{\"user\":" + MIRA + "}],\"total\":1,\"hasNext\":false}");
        AppRouter.route("/relation/focus/list").navigate(from);
        FocusListActivity list = start(FocusListActivity.class);
        await(() -> findText(list, "Mira") != null);
    }

    @Test
    public void relationRequestsShowAndAreAccepted() {
        answers.put("/api/relation/getBosomFriendApplyList", "{\"lists\":[{\"relationType\":1,\"applyStatus\":2,"
                + "\"inviteUser\":" + MIRA + ",\"waitUser\":{\"uid\":\"1001\",\"nickname\":\"Ann\"}}],\"hasNext\":false}");
        answers.put("/api/relation/handleBosomFriendApply", "{}");
        RelationRequestActivity.Companion.start(from);
        RelationRequestActivity requests = start(RelationRequestActivity.class);
        TextView name = await(() -> findText(requests, "Mira"));
        View row = name;
        while (row.findViewById(R.id.accept_btn) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.accept_btn).performClick();
        await(() -> sent.stream().anyMatch(s -> s.startsWith("/api/relation/handleBosomFriendApply?")));
        assertTrue(sentTo("/api/relation/handleBosomFriendApply").contains("u5"));
    }

    @Test
    public void memberFollowUpShowsCallHistory() {
        answers.put("/api/call/getUserCallRecord", "{\"lists\":[{\"user\":" + MIRA + ",\"distance\":\"3 km\"}],\"hasNext\":false}");
        ActionRouter.route(from, "{\"action\":\"gotoFollowUp\",\"data\":{\"index\":0}}");
        MemberFollowUpActivity followUp = start(MemberFollowUpActivity.class);
        await(() -> findText(followUp, "Mira") != null);
    }

    @Test
    public void blackListShowsBlockedUsersAndUnblocksOne() {
        answers.put("/api/relation/blockList", "{\"lists\":[{\"user\":" + MIRA + "}],\"hasNext\":false}");
        answers.put("/api/relation/unBlock", "{\"relationship\":0}");
        ActionRouter.route(from, "gotoBlackList");
        BlackListActivity list = start(BlackListActivity.class);
        TextView name = await(() -> findText(list, "Mira"));
        ((View) name.getParent()).findViewById(R.id.btn_follow).performClick();
        await(() -> sent.stream().anyMatch(s -> s.startsWith("/api/relation/unBlock?")));
        assertTrue(sentTo("/api/relation/unBlock").contains("remoteId=u5"));
        await(() -> findText(list, "Mira") == null);
    }

    @Test
    public void profileEditSavesTheHobbiesChosenOnTheirScreen() {
        answers.put("/api/profile/getTagList", "{\"list\":[{\"id\":1,\"title\":\"Music\"},{\"id\":2,\"title\":\"Hiking\"}]}");
        answers.put("/api/profile/save", "{\"user\":{\"uid\":\"1001\"}}");
        answers.put("/api/user/setting/config", "{\"lists\":[]}");
        AppRouter.route("/setting/main").navigate(app);
        start(SettingActivity.class).findViewById(R.id.setting_change_profile).performClick();
        ProfileEditActivity edit = start(ProfileEditActivity.class);
        findFirst(edit.getWindow().getDecorView(), View.class, R.id.profileHobbies).performClick();
        ProfileEditHobbiesActivity hobbies = start(ProfileEditHobbiesActivity.class);
        TextView hiking = await(() -> findText(hobbies, "Hiking"));
        ((View) hiking.getParent()).performClick();
        hobbies.findViewById(R.id.hobbiesNextBtn).performClick();
        assertTrue(hobbies.isFinishing());
        // the result comes back to the editor under the code it asked with
        int requestCode = shadowOf(edit).getNextStartedActivityForResult().requestCode;
        edit.onActivityResult(requestCode, shadowOf(hobbies).getResultCode(), shadowOf(hobbies).getResultIntent());
        idle();
        assertNotNull(findText(edit, "Hiking"));

        View save = findFirst(edit.getWindow().getDecorView(), TextView.class, R.id.action_text_view);
        while (!save.hasOnClickListeners()) {
            save = (View) save.getParent();
        }
        save.performClick();
        await(() -> sentTo("/api/profile/save") != null);
        assertTrue(sentTo("/api/profile/save"), sentTo("/api/profile/save").contains("tags=%5B2%5D"));
    }

    @Test
    public void matchCardShowsTheServersCards() {
        answers.put("/api/match/cardList", "{\"list\":[{\"type\":1,\"data\":{\"user\":" + MIRA + "}}],\"hasNext\":false}");
        ActionRouter.route(from, "gotoMatchCardActivity");
        MatchCardActivity match = start(MatchCardActivity.class);
        await(() -> findText(match, "Mira") != null);
    }

    @Test
    public void genderVerificationOpensAtItsIntroduction() {
        ActionRouter.route(from, "{\"action\":\"gotoGenderVerification\",\"data\":{\"scene\":\"personalAnchor\"}}");
        GenderVerificationActivity verification = start(GenderVerificationActivity.class);
        assertNotNull(findText(verification, app.getString(R.string.text_start_verification_title)));
        assertEquals(app.getString(R.string.text_start), ((TextView) verification.findViewById(R.id.next_btn)).getText().toString());
    }

    @Test
    public void momentListShowsTheUsersMoments() {
        MomentListActivity list = openMomentList();
        assertTrue(sentTo("/api/moment/userMoments").contains("u5"));
        assertNotNull(findText(list, "Mira"));
    }

    @Test
    public void momentImagePreviewOpensAtTheTappedImage() {
        MomentListActivity list = openMomentList();
        findText(list, "first walk");
        findFirst(list.getWindow().getDecorView(), View.class, R.id.imageView1).performClick();
        MomentPreviewImagesActivity preview = start(MomentPreviewImagesActivity.class);
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) preview.findViewById(R.id.viewPager)).getCurrentItem());
        assertNotNull(findText(preview, "2/2"));
    }

    private MomentListActivity openMomentList() {
        answers.put("/api/profile/other", "{\"user\":" + MIRA + "}");
        answers.put("/api/moment/userMoments", "{\"hasNext\":false,\"lists\":[{\"momentId\":\"m1\",\"type\":1,"
                + "\"moment\":{\"momentId\":\"m1\",\"type\":1,\"content\":\"first walk\",\"createTime\":1700000000000,"
                + "\"imgList\":[{\"url\":\"https://cdn.example/a.jpg\",\"width\":300,\"height\":300},"
                + "{\"url\":\"https://cdn.example/b.jpg\",\"width\":300,\"height\":300}]},"
                + "\"user\":" + MIRA + "}]}");
        ActionRouter.route(from, "{\"action\":\"gotoMomentList\",\"data\":{\"uid\":\"u5\",\"type\":\"personal_moment\"}}");
        MomentListActivity list = start(MomentListActivity.class);
        await(() -> findText(list, "first walk") != null);
        return list;
    }

    @Test
    public void momentDetailShowsItsCommentsAndPostsOne() {
        answers.put("/api/moment/detail", "{\"momentId\":\"m1\",\"type\":1,\"moment\":{\"momentId\":\"m1\",\"type\":1,"
                + "\"content\":\"first walk\",\"createTime\":1700000000000},\"comments\":{\"count\":1,\"enable\":true},"
                + "\"user\":" + MIRA + "}");
        answers.put("/api/moment/commentList", "{\"hasNext\":false,\"lists\":[{\"commentId\":\"c1\",\"momentId\":\"m1\","
                + "\"text\":\"nice view\",\"createTime\":1700000000000,\"user\":{\"uid\":\"u6\",\"nickname\":\"Bo\"}}]}");
        answers.put("/api/moment/addComment", "{\"comment\":{\"commentId\":\"c2\",\"momentId\":\"m1\",\"text\":\"so green\","
                + "\"createTime\":1700000001000,\"user\":{\"uid\":\"1001\",\"nickname\":\"Ann\"}}}");
        ActionRouter.route(from, "{\"action\":\"gotoMomentDetail\",\"data\":{\"momentId\":\"m1\"}}");
        MomentDetailActivity detail = start(MomentDetailActivity.class);
        await(() -> findText(detail, "first walk") != null && findText(detail, "nice view") != null);

        findFirst(detail.getWindow().getDecorView(), View.class, R.id.commentButton).performClick();
        findFirst(detail.findViewById(R.id.detail_comment_input_view), EditText.class, View.NO_ID).setText("so green");
        detail.findViewById(R.id.sendIv).performClick();
        await(() -> sent.stream().anyMatch(s -> s.startsWith("/api/moment/addComment?")));
        String body = sentTo("/api/moment/addComment");
        assertTrue(body, body.contains("momentId=m1") && body.contains("content=so%20green"));
        await(() -> findText(detail, "so green") != null);

        // a reply to a comment names the comment and its author
        answers.put("/api/moment/addComment", "{\"comment\":{\"commentId\":\"c3\",\"momentId\":\"m1\",\"text\":\"agreed\","
                + "\"createTime\":1700000002000,\"user\":{\"uid\":\"1001\",\"nickname\":\"Ann\"}}}");
        sent.clear();
        View comment = findText(detail, "nice view");
        while (!comment.hasOnClickListeners()) {
            comment = (View) comment.getParent();
        }
        comment.performClick();
        findFirst(detail.findViewById(R.id.detail_comment_input_view), EditText.class, View.NO_ID).setText("agreed");
        detail.findViewById(R.id.sendIv).performClick();
        await(() -> sentTo("/api/moment/addComment") != null);
        body = sentTo("/api/moment/addComment");
        assertTrue(body, body.contains("content=agreed") && body.contains("parentId=c1") && body.contains("replyUserId=u6"));
    }

    @Test
    public void followingMomentsListShowsTheFeed() {
        answers.put("/api/moment/feed", "{\"hasNext\":false,\"lists\":[{\"momentId\":\"m4\",\"type\":1,"
                + "\"moment\":{\"momentId\":\"m4\",\"type\":1,\"content\":\"lake at dawn\",\"createTime\":1700000000000},"
                + "\"user\":" + MIRA + "}]}");
        ActionRouter.route(from, "{\"action\":\"gotoMomentList\",\"data\":{\"type\":\"following_moment\"}}");
        MomentListActivity list = start(MomentListActivity.class);
        await(() -> findText(list, "lake at dawn") != null);
    }

    private String sentTo(String path) {
        return sent.stream().filter(s -> s.startsWith(path + "?")).findFirst().orElse(null);
    }

    /** Starts the activity that the app asked for last, which must be of the given type. */
    private <T extends Activity> T start(Class<T> type) {
        Intent started = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(type.getName(), started.getComponent().getClassName());
        // as the system hands it over: extras are parcelled, so each Serializable arrives as its own copy
        Parcel parcel = Parcel.obtain();
        started.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void await(BooleanSupplier condition) {
        await(() -> condition.getAsBoolean() ? Boolean.TRUE : null);
    }

    private static <T> T await(java.util.function.Supplier<T> found) {
        long end = System.currentTimeMillis() + 10_000;
        T value;
        while ((value = found.get()) == null) {
            assertTrue("timed out; requests: " + sent, System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return value;
    }

    private static TextView findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    private static TextView findText(View root, String text) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return find(root, text);
    }

    private static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> T findFirst(View view, Class<T> type, int id) {
        if (type.isInstance(view) && (id == View.NO_ID || view.getId() == id)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findFirst(((ViewGroup) view).getChildAt(i), type, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
