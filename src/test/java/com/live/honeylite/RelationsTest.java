/*
 * Drives profile, relation, blacklist, hobby, match, gender-check and moment screens through the
 * app's own routing against canned API replies. Each test first serves JSON for the paths the
 * screen will call. It then routes from a blank activity with ActionRouter or AppRouter, and
 * start() launches whatever activity the app asked for. Assertions wait for text to appear, then
 * check the recorded request for the expected form fields. Before each test setUp starts a server
 * and signs in; tearDown stops that server. idle() advances the main looper after clicks whose
 * effects are posted.
 */
package com.live.honeylite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.live.honey.bean.im.IntimacyData;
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
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import account.AccountManager2;
import app.router.AppRouter;
import intimacy.IntimacyHeartPresenter;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import router.ActionRouter;

/** Profiles, follow and relation lists, the blacklist, hobbies, match cards, gender check and moments, against a mock API. */
@RunWith(RobolectricTestRunner.class)
public class RelationsTest {
    /**
     * JSON of the other user, reused as the "user" of profiles, list rows, cards and moments; its
     * uid u5 is what the tests look for in the requests sent.
     */
    private static final String MIRA = "{\"uid\":\"u5\",\"nickname\":\"Mira\",\"gender\":\"F\",\"age\":\"24\"}";
    private ApiServer api;
    private Application app;
    /**
     * A bare FragmentActivity used only as the context that routes start from; the start it
     * triggers is recorded on the application's shadow, which start() reads.
     */
    private Activity from;

    /**
     * Runs before each test in a fixed order: a fresh server, then sign-in as uid 1001, then app
     * startup, then the launching activity.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        api = ApiServer.start();
        ApiServer.signIn("1001", "Ann", "s1");
        Ui.startedUp();
        from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Stops this test's server; the next setUp starts its own.
     */
    @After
    public void tearDown() throws Exception {
        api.stop();
    }

    @Test
    public void otherProfileShowsTheUserAndFollowsThem() {
        // The profile starts at relationShip 0, under which the test expects the follow button to
        // be visible.
        api.serve("/api/profile/other", "{\"user\":" + MIRA + ",\"relationShip\":0}");
        api.serve("/api/relation/follow", "{\"relationship\":1}");
        ActionRouter.route(from, "{\"action\":\"gotoProfile\",\"data\":{\"uid\":\"u5\"}}");
        OtherPersonalActivity profile = start(OtherPersonalActivity.class);
        assertTrue(Ui.await(() -> Ui.findText(profile, "Mira") != null));
        // The routed uid reaches the profile request as remoteId.
        assertTrue(api.asked("/api/profile/other").contains("remoteId=u5"));

        View follow = profile.findViewById(R.id.btn_follow);
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        // The follow call is asynchronous, so the test waits for the request before checking its
        // body.
        assertTrue(Ui.await(() -> api.asked("/api/relation/follow") != null));
        assertTrue(api.asked("/api/relation/follow").contains("remoteId=u5"));
        // The follow reply's relationship of 1 is expected to switch the button to the followed
        // label.
        assertTrue(Ui.await(() -> Ui.findText(profile, app.getString(R.string.text_followed)) != null));

        // followed: the button opens the follow menu, whose last item unfollows
        api.serve("/api/relation/unFollow", "{\"relationship\":0}");
        follow.performClick();
        idle();
        // The menu is looked up by the tag BottomListDialog's class name; null means the second
        // click opened no menu.
        androidx.fragment.app.DialogFragment menu = (androidx.fragment.app.DialogFragment) profile.getSupportFragmentManager()
                .findFragmentByTag(dialog.BottomListDialog.class.getName());
        assertNotNull("the follow menu shows", menu);
        View unfollow = Ui.findText(menu.requireDialog().getWindow().getDecorView(), app.getString(R.string.text_unfollow));
        // The item's label has no click listener itself, so the loop climbs parents until one has;
        // the click goes to that row.
        while (!unfollow.hasOnClickListeners()) {
            unfollow = (View) unfollow.getParent();
        }
        unfollow.performClick();
        assertTrue(Ui.await(() -> api.asked("/api/relation/unFollow") != null));
        assertTrue(api.asked("/api/relation/unFollow").contains("remoteId=u5"));
        // Both conditions must hold, so the check passes only once the label has flipped back and
        // the followed text is gone.
        assertTrue(Ui.await(() -> Ui.findText(profile, app.getString(R.string.text_follow)) != null
                && Ui.findText(profile, app.getString(R.string.text_followed)) == null));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void otherProfileHonorTabShowsEntranceEffectsWithRoundedCorners() throws Exception {
        // NATIVE graphics mode gives real pixels; a 100x100 solid-red PNG is served by a second
        // server for any path, so the effect's cover URL loads a known image.
        Bitmap red = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        MockWebServer images = new MockWebServer();
        images.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png.toByteArray()));
            }
        });
        images.start();
        // With showRoom set to 1, the test expects the profile to ask for profileExt, whose
        // entrance-effect wall holds one effect with that cover.
        api.serve("/api/profile/other", "{\"user\":" + MIRA + ",\"relationShip\":0,\"showRoom\":1}");
        api.serve("/api/voice/room/profileExt", "{\"entranceEffectWall\":[{\"effectId\":\"e1\",\"cover\":\""
                + images.url("/effect.png") + "\"}],\"entranceEffectWallHasMore\":false,\"giftWallHasMore\":false}");
        ActionRouter.route(from, "{\"action\":\"gotoProfile\",\"data\":{\"uid\":\"u5\"}}");
        OtherPersonalActivity profile = start(OtherPersonalActivity.class);
        assertTrue(Ui.await(() -> api.asked("/api/voice/room/profileExt") != null));
        ((ViewPager2) profile.findViewById(R.id.profile_view_pager)).setCurrentItem(1, false);
        // Polls until the first item of effectRv has an icon holding a BitmapDrawable; any null
        // link in that chain keeps waiting.
        Bitmap effect = Ui.await(() -> {
            RecyclerView effects = profile.findViewById(R.id.effectRv);
            View item = effects == null ? null : effects.getLayoutManager().findViewByPosition(0);
            Drawable icon = item == null ? null : ((ImageView) item.findViewById(R.id.icon)).getDrawable();
            return icon instanceof BitmapDrawable ? ((BitmapDrawable) icon).getBitmap() : null;
        });
        // The image server is shut down before the asserts, so a failing assert does not leave it
        // running.
        images.shutdown();
        assertNotNull("the entrance effect shows", effect);
        // A fully transparent pixel at (0,0) shows the corner was clipped, while the red centre at
        // (50,50) shows the image itself was drawn.
        assertEquals("its corner is cut round", 0, Color.alpha(effect.getPixel(0, 0)));
        assertEquals(Color.RED, effect.getPixel(effect.getWidth() / 2, effect.getHeight() / 2));
    }

    @Test
    public void intimacyHeartShowsNewLevelAfterItsPresenterIsReleasedAndOpenedAgain() {
        // A ViewStub can only inflate inside a parent ViewGroup, so the stub is placed in a
        // FrameLayout that the presenter inflates into.
        FrameLayout parent = new FrameLayout(from);
        parent.addView(new ViewStub(from, R.layout.view_stub_intimacy_heart));
        IntimacyHeartPresenter heart = new IntimacyHeartPresenter((ViewStub) parent.getChildAt(0));
        // The level 3 passed here is expected to show as "Lv.3".
        heart.open("u5", "im", new IntimacyData(true, 3, 40, null, null, null, null));
        assertNotNull(Ui.findText(parent, "Lv.3"));
        // After release, the same presenter is opened again with level 5; the check fails if it
        // keeps showing the earlier "Lv.3".
        heart.release();
        heart.open("u5", "im", new IntimacyData(true, 5, 60, null, null, null, null));
        assertNotNull("the heart shows the new level", Ui.findText(parent, "Lv.5"));
        heart.release();
    }

    @Test
    public void ownProfileShowsTheSignedInUser() {
        // The uid 1001 matches the signed-in user, so gotoProfile must lead to
        // PersonalInfoActivity; start() asserts that class.
        api.serve("/api/profile/self", "{\"user\":{\"uid\":\"1001\",\"nickname\":\"Ann Lee\"}}");
        ActionRouter.route(from, "{\"action\":\"gotoProfile\",\"data\":{\"uid\":\"1001\"}}");
        PersonalInfoActivity profile = start(PersonalInfoActivity.class);
        assertTrue(Ui.await(() -> Ui.findText(profile, "Ann Lee") != null));
        // The self-profile reply is expected to update the current account's nickname as well as
        // the screen.
        assertEquals("Ann Lee", AccountManager2.getCurrentUser().nickname);
    }

    @Test
    public void followListShowsFriends() {
        // One friend row wrapping MIRA, and no further page.
        api.serve("/api/relation/friendList", "{\"lists\":[{\"user\":" + MIRA + "}],\"total\":1,\"hasNext\":false}");
        AppRouter.route("/relation/focus/list").navigate(from);
        FocusListActivity list = start(FocusListActivity.class);
        assertTrue(Ui.await(() -> Ui.findText(list, "Mira") != null));
    }

    @Test
    public void relationRequestsShowAndAreAccepted() {
        // One request from MIRA to the signed-in user.
        api.serve("/api/relation/getBosomFriendApplyList", "{\"lists\":[{\"relationType\":1,\"applyStatus\":2,"
                + "\"inviteUser\":" + MIRA + ",\"waitUser\":{\"uid\":\"1001\",\"nickname\":\"Ann\"}}],\"hasNext\":false}");
        api.serve("/api/relation/handleBosomFriendApply", "{}");
        RelationRequestActivity.Companion.start(from);
        RelationRequestActivity requests = start(RelationRequestActivity.class);
        TextView name = Ui.await(() -> Ui.findText(requests, "Mira"));
        View row = name;
        // Climbs from the name up to the first ancestor that contains accept_btn, which is the
        // request's row.
        while (row.findViewById(R.id.accept_btn) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.accept_btn).performClick();
        assertTrue(Ui.await(() -> api.asked("/api/relation/handleBosomFriendApply") != null));
        // Only checks that MIRA's uid appears somewhere in the request body.
        assertTrue(api.asked("/api/relation/handleBosomFriendApply").contains("u5"));
    }

    @Test
    public void memberFollowUpShowsCallHistory() {
        api.serve("/api/call/getUserCallRecord", "{\"lists\":[{\"user\":" + MIRA + ",\"distance\":\"3 km\"}],\"hasNext\":false}");
        ActionRouter.route(from, "{\"action\":\"gotoFollowUp\",\"data\":{\"index\":0}}");
        MemberFollowUpActivity followUp = start(MemberFollowUpActivity.class);
        assertTrue(Ui.await(() -> Ui.findText(followUp, "Mira") != null));
    }

    @Test
    public void blackListShowsBlockedUsersAndUnblocksOne() {
        api.serve("/api/relation/blockList", "{\"lists\":[{\"user\":" + MIRA + "}],\"hasNext\":false}");
        api.serve("/api/relation/unBlock", "{\"relationship\":0}");
        // A bare action string with no data object; ActionRouter takes this form as well as the
        // JSON one.
        ActionRouter.route(from, "gotoBlackList");
        BlackListActivity list = start(BlackListActivity.class);
        TextView name = Ui.await(() -> Ui.findText(list, "Mira"));
        ((View) name.getParent()).findViewById(R.id.btn_follow).performClick();
        assertTrue(Ui.await(() -> api.asked("/api/relation/unBlock") != null));
        assertTrue(api.asked("/api/relation/unBlock").contains("remoteId=u5"));
        // The row for the unblocked user is expected to leave the list.
        assertTrue(Ui.await(() -> Ui.findText(list, "Mira") == null));
    }

    @Test
    public void profileEditSavesTheHobbiesChosenOnTheirScreen() {
        // Two tags with ids 1 and 2; picking "Hiking" should make the save request carry tags=[2].
        api.serve("/api/profile/getTagList", "{\"list\":[{\"id\":1,\"title\":\"Music\"},{\"id\":2,\"title\":\"Hiking\"}]}");
        api.serve("/api/profile/save", "{\"user\":{\"uid\":\"1001\"}}");
        // An empty config list for the settings screen opened on the way to the editor.
        api.serve("/api/user/setting/config", "{\"lists\":[]}");
        AppRouter.route("/setting/main").navigate(app);
        start(SettingActivity.class).findViewById(R.id.setting_change_profile).performClick();
        ProfileEditActivity edit = start(ProfileEditActivity.class);
        Ui.find(edit.getWindow().getDecorView(), View.class, R.id.profileHobbies).performClick();
        ProfileEditHobbiesActivity hobbies = start(ProfileEditHobbiesActivity.class);
        TextView hiking = Ui.await(() -> Ui.findText(hobbies, "Hiking"));
        ((View) hiking.getParent()).performClick();
        hobbies.findViewById(R.id.hobbiesNextBtn).performClick();
        // The next button ends the hobby screen with its result set.
        assertTrue(hobbies.isFinishing());
        // the result comes back to the editor under the code it asked with
        int requestCode = shadowOf(edit).getNextStartedActivityForResult().requestCode;
        // Robolectric does not pass results between separately built activities, so the hobby
        // screen's result code and intent are handed to the editor by hand, and the looper is then
        // run.
        edit.onActivityResult(requestCode, shadowOf(hobbies).getResultCode(), shadowOf(hobbies).getResultIntent());
        idle();
        assertNotNull(Ui.findText(edit, "Hiking"));

        // The save label is a TextView without a listener; the loop climbs to the ancestor that
        // has one.
        View save = Ui.find(edit.getWindow().getDecorView(), TextView.class, R.id.action_text_view);
        while (!save.hasOnClickListeners()) {
            save = (View) save.getParent();
        }
        save.performClick();
        assertTrue(Ui.await(() -> api.asked("/api/profile/save") != null));
        // The body is the failure message, so a failed check shows what was sent.
        assertTrue(api.asked("/api/profile/save"), api.asked("/api/profile/save").contains("tags=[2]"));
    }

    @Test
    public void matchCardShowsTheServersCards() {
        // One card of type 1 wrapping MIRA.
        api.serve("/api/match/cardList", "{\"list\":[{\"type\":1,\"data\":{\"user\":" + MIRA + "}}],\"hasNext\":false}");
        ActionRouter.route(from, "gotoMatchCardActivity");
        MatchCardActivity match = start(MatchCardActivity.class);
        assertTrue(Ui.await(() -> Ui.findText(match, "Mira") != null));
    }

    @Test
    public void genderVerificationOpensAtItsIntroduction() {
        // No reply is served; the asserts only read the introduction's fixed texts and the label
        // of next_btn.
        ActionRouter.route(from, "{\"action\":\"gotoGenderVerification\",\"data\":{\"scene\":\"personalAnchor\"}}");
        GenderVerificationActivity verification = start(GenderVerificationActivity.class);
        assertNotNull(Ui.findText(verification, app.getString(R.string.text_start_verification_title)));
        assertEquals(app.getString(R.string.text_start), ((TextView) verification.findViewById(R.id.next_btn)).getText().toString());
    }

    @Test
    public void momentListShowsTheUsersMoments() {
        MomentListActivity list = openMomentList();
        // The list's request names the routed uid u5.
        assertTrue(api.asked("/api/moment/userMoments").contains("u5"));
        assertNotNull(Ui.findText(list, "Mira"));
    }

    @Test
    public void momentImagePreviewOpensAtTheTappedImage() {
        MomentListActivity list = openMomentList();
        Ui.findText(list, "first walk");
        // The asserts expect imageView1 to be the second of the two images, so the preview opens
        // at index 1.
        Ui.find(list.getWindow().getDecorView(), View.class, R.id.imageView1).performClick();
        MomentPreviewImagesActivity preview = start(MomentPreviewImagesActivity.class);
        // Index 1 of the pager and the counter "2/2" both follow from the moment's imgList having
        // two entries.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) preview.findViewById(R.id.viewPager)).getCurrentItem());
        assertNotNull(Ui.findText(preview, "2/2"));
    }

    /**
     * Shared set-up of both personal-moment tests: serves MIRA's profile and one moment with text
     * and two 300x300 images, routes with uid u5, then waits until the moment's text shows.
     */
    private MomentListActivity openMomentList() {
        api.serve("/api/profile/other", "{\"user\":" + MIRA + "}");
        api.serve("/api/moment/userMoments", "{\"hasNext\":false,\"lists\":[{\"momentId\":\"m1\",\"type\":1,"
                + "\"moment\":{\"momentId\":\"m1\",\"type\":1,\"content\":\"first walk\",\"createTime\":1700000000000,"
                + "\"imgList\":[{\"url\":\"https://cdn.example/a.jpg\",\"width\":300,\"height\":300},"
                + "{\"url\":\"https://cdn.example/b.jpg\",\"width\":300,\"height\":300}]},"
                + "\"user\":" + MIRA + "}]}");
        ActionRouter.route(from, "{\"action\":\"gotoMomentList\",\"data\":{\"uid\":\"u5\",\"type\":\"personal_moment\"}}");
        MomentListActivity list = start(MomentListActivity.class);
        assertTrue(Ui.await(() -> Ui.findText(list, "first walk") != null));
        return list;
    }

    @Test
    public void momentDetailShowsItsCommentsAndPostsOne() {
        // The moment reports one comment with commenting enabled.
        api.serve("/api/moment/detail", "{\"momentId\":\"m1\",\"type\":1,\"moment\":{\"momentId\":\"m1\",\"type\":1,"
                + "\"content\":\"first walk\",\"createTime\":1700000000000},\"comments\":{\"count\":1,\"enable\":true},"
                + "\"user\":" + MIRA + "}");
        api.serve("/api/moment/commentList", "{\"hasNext\":false,\"lists\":[{\"commentId\":\"c1\",\"momentId\":\"m1\","
                + "\"text\":\"nice view\",\"createTime\":1700000000000,\"user\":{\"uid\":\"u6\",\"nickname\":\"Bo\"}}]}");
        api.serve("/api/moment/addComment", "{\"comment\":{\"commentId\":\"c2\",\"momentId\":\"m1\",\"text\":\"so green\","
                + "\"createTime\":1700000001000,\"user\":{\"uid\":\"1001\",\"nickname\":\"Ann\"}}}");
        ActionRouter.route(from, "{\"action\":\"gotoMomentDetail\",\"data\":{\"momentId\":\"m1\"}}");
        MomentDetailActivity detail = start(MomentDetailActivity.class);
        assertTrue(Ui.await(() -> Ui.findText(detail, "first walk") != null && Ui.findText(detail, "nice view") != null));

        // Tapping commentButton opens the input that the next lines fill.
        Ui.find(detail.getWindow().getDecorView(), View.class, R.id.commentButton).performClick();
        Ui.find(detail.findViewById(R.id.detail_comment_input_view), EditText.class, View.NO_ID).setText("so green");
        detail.findViewById(R.id.sendIv).performClick();
        assertTrue(Ui.await(() -> api.asked("/api/moment/addComment") != null));
        String body = api.asked("/api/moment/addComment");
        // The new comment's form carries the moment id and the typed text.
        assertTrue(body, body.contains("momentId=m1") && body.contains("content=so green"));
        assertTrue(Ui.await(() -> Ui.findText(detail, "so green") != null));

        // a reply to a comment names the comment and its author
        api.serve("/api/moment/addComment", "{\"comment\":{\"commentId\":\"c3\",\"momentId\":\"m1\",\"text\":\"agreed\","
                + "\"createTime\":1700000002000,\"user\":{\"uid\":\"1001\",\"nickname\":\"Ann\"}}}");
        // Clears what the server recorded, so the next wait on addComment cannot be met by the
        // first comment's request.
        api.forget();
        View comment = Ui.findText(detail, "nice view");
        // The comment's text has no listener; the click goes to the first ancestor that has one,
        // which turns the next send into a reply.
        while (!comment.hasOnClickListeners()) {
            comment = (View) comment.getParent();
        }
        comment.performClick();
        Ui.find(detail.findViewById(R.id.detail_comment_input_view), EditText.class, View.NO_ID).setText("agreed");
        detail.findViewById(R.id.sendIv).performClick();
        assertTrue(Ui.await(() -> api.asked("/api/moment/addComment") != null));
        body = api.asked("/api/moment/addComment");
        // parentId c1 and replyUserId u6 come from the tapped comment and its author.
        assertTrue(body, body.contains("content=agreed") && body.contains("parentId=c1") && body.contains("replyUserId=u6"));
    }

    @Test
    public void followingMomentsListShowsTheFeed() {
        api.serve("/api/moment/feed", "{\"hasNext\":false,\"lists\":[{\"momentId\":\"m4\",\"type\":1,"
                + "\"moment\":{\"momentId\":\"m4\",\"type\":1,\"content\":\"lake at dawn\",\"createTime\":1700000000000},"
                + "\"user\":" + MIRA + "}]}");
        // Without a uid and with type following_moment, the list loads from /api/moment/feed.
        ActionRouter.route(from, "{\"action\":\"gotoMomentList\",\"data\":{\"type\":\"following_moment\"}}");
        MomentListActivity list = start(MomentListActivity.class);
        assertTrue(Ui.await(() -> Ui.findText(list, "lake at dawn") != null));
    }

    /** Starts the activity that the app asked for last, which must be of the given type. */
    private <T extends Activity> T start(Class<T> type) {
        // Waits until the app has asked to start an activity and takes that intent off the
        // recorded queue.
        Intent started = Ui.await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(type.getName(), started.getComponent().getClassName());
        // as the system hands it over: extras are parcelled, so each Serializable arrives as its own copy
        Parcel parcel = Parcel.obtain();
        started.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The intent is rebuilt from the parcel, so it shares no extra objects with the one the
        // app created.
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        // The parcel goes back to the pool once the new intent has been read from it.
        parcel.recycle();
        // setup() drives the activity through create, start and resume; idle() then runs what
        // those steps posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        // Advances the main looper by 100 ms of virtual time, running every task that falls due,
        // such as posted UI updates and dialog shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
