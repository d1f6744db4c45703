/*
 * Checks the signed-in main screen under Robolectric. Before each test a login answer is turned
 * into a stored account and a mock API server is started; afterwards the server stops and the user
 * is cleared. MainActivity is opened from the intent its starter records on a bare caller
 * activity, then idle advances the main looper 500 ms so posted work settles. The tab tests find
 * tab views by their Integer tag and compare each page fragment's visibility and lifecycle. The
 * feed and publish tests serve JSON answers and inspect the recorded request bodies, and the
 * call-list test drives VoiceCallListViewModel directly to check the order of its page requests.
 */
package com.live.honeylite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import java.util.ArrayList;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import account.AccountManager2;
import app.json.JsonHelper;
import com.live.honey.bean.LoginBean;
import com.live.honey.bean.MomentBean;
import com.live.honey.module.feed.PublishMomentHelper;
import com.live.honey.module.feed.ui.MomentCreateActivity;
import com.live.honey.module.feed.ui.MomentRecommendFragment;
import com.live.honey.module.main.MainActivity;
import com.live.honey.module.voice.list.VoiceCallListFragment2;
import com.live.honey.module.voice.list.VoiceCallListViewModel;
import com.live.honey.view.itemcontainer.SingleItemContainer;

/** The main screen as a signed-in user reaches it, its tabs, and the moments feed. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * A login data block with initialize 1 and session sess-9, parsed as LoginBean and stored as
     * the signed-in account.
     */
    private static final String ACCOUNT = "{\"session\":\"sess-9\",\"initialize\":1,"
            + "\"profile\":{\"uid\":\"2002\",\"nickname\":\"Bea\",\"registerDate\":\"5\"}}";
    /**
     * Two moments, m1 then m2, with hasNext false; the feed test expects m1 first.
     */
    private static final String MOMENTS = "{\"ec\":0,\"em\":\"\",\"data\":{\"hasNext\":false,\"lists\":["
            + "{\"momentId\":\"m1\",\"type\":1,\"moment\":{\"momentId\":\"m1\",\"type\":1,\"content\":\"first walk\",\"createTime\":1700000000000},"
            + "\"user\":{\"uid\":\"7\",\"nickname\":\"Cal\"}},"
            + "{\"momentId\":\"m2\",\"type\":1,\"moment\":{\"momentId\":\"m2\",\"type\":1,\"content\":\"second walk\",\"createTime\":1690000000000},"
            + "\"user\":{\"uid\":\"8\",\"nickname\":\"Dee\"}}]}}";

    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer api;

    @Before
    public void signInAndRouteApiToMockServer() throws Exception {
        api = ApiServer.start();
        // what a successful login stores (LoginViewModel.saveUser)
        AccountManager2.storeAccount(AccountManager2.toUser(JsonHelper.getInstance().fromJson(ACCOUNT, LoginBean.class)));
        Ui.startedUp();
    }

    @After
    public void stopServer() throws Exception {
        api.stop();
        // Cleared after the test so the account stored in setUp does not carry over into tests
        // that expect no user.
        AccountManager2.clearUser();
    }

    @Test
    public void signedInUserReachesTheMainScreen() {
        MainActivity main = openMain();
        assertFalse(main.isFinishing());
        ViewGroup bar = main.findViewById(R.id.bottom_main);
        assertEquals("voice call, party, moments, messages, me", 5, bar.getChildCount());
        // Page 0 is the voice call list, and it must be the visible, resumed page right after
        // opening.
        Fragment first = main.getFragmentsOrNull().get(0);
        assertTrue(first instanceof VoiceCallListFragment2);
        assertTrue(first.isVisible());
        assertEquals(Lifecycle.State.RESUMED, first.getLifecycle().getCurrentState());
    }

    @Test
    public void eachTabShowsItsPage() {
        MainActivity main = openMain();
        List<View> tabs = new ArrayList<>();
        // Tab views may sit inside wrapper frames, so they are collected recursively rather than
        // taken as the bar's direct children.
        collectTabs(main.findViewById(R.id.bottom_main), tabs);
        assertEquals(5, tabs.size());
        for (View tabView : tabs) {
            // The tag is both the tab index and the key into getFragmentsOrNull: the view tagged 2
            // selects the page at index 2.
            int tab = (Integer) tabView.getTag();
            tabView.performClick();
            idle();
            for (View other : tabs) {
                int key = (Integer) other.getTag();
                // After each click exactly one page is visible, the clicked one, because key ==
                // tab holds for one key only.
                assertEquals("tab " + tab + " page " + key, key == tab, main.getFragmentsOrNull().get(key).isVisible());
            }
            // Being visible is not enough; the selected page must also be resumed.
            assertEquals(Lifecycle.State.RESUMED, main.getFragmentsOrNull().get(tab).getLifecycle().getCurrentState());
        }
    }

    @Test
    public void meTabShowsAWalletLabelThatCameWithoutColours() {
        // The wallet item's label has a type and a title but no colour fields; the test expects
        // the title to show and the screen to stay open.
        api.serve("/api/profile/center", "{\"user\":{\"uid\":\"2002\",\"nickname\":\"Bea\"},\"labels\":[],"
                + "\"clientItems\":{\"wallet\":{\"itemLabel\":{\"type\":2,\"title\":\"VIP\"}}}}");
        MainActivity main = openMain();
        List<View> tabs = new ArrayList<>();
        collectTabs(main.findViewById(R.id.bottom_main), tabs);
        // Picks the me tab by its tag, 4, from the collected tab views.
        tabs.stream().filter(tab -> (Integer) tab.getTag() == 4).findFirst().get().performClick();
        SingleItemContainer wallet = main.getFragmentsOrNull().get(4).requireView().findViewById(R.id.item_wallet);
        // The profile answer arrives asynchronously, so the label text is polled.
        assertTrue(Ui.await(() -> "VIP".equals(wallet.getContentText())));
        assertFalse(main.isFinishing());
    }

    /** The bar's tab views carry their tab index as tag (a red dot may wrap one in a frame). */
    private static void collectTabs(View view, List<View> out) {
        // A view counts as a tab only with both an Integer tag and a click listener; any other
        // group is searched through its children, and other plain views are skipped.
        if (view.getTag() instanceof Integer && view.hasOnClickListeners()) {
            out.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTabs(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void momentsTabShowsTheServersMoments() throws Exception {
        api.answer("/api/moment/recommend", MOMENTS);
        MainActivity main = openMain();
        ((ViewGroup) main.findViewById(R.id.bottom_main)).getChildAt(2).performClick();
        MomentRecommendFragment moments = (MomentRecommendFragment) main.getFragmentsOrNull().get(2);
        // Waits for both served moments to reach the adapter before checking their order and the
        // rendered text.
        assertTrue(Ui.await(() -> moments.getMomentAdapter().getData().size() == 2));
        assertEquals("m1", moments.getMomentAdapter().getData().get(0).momentId);
        // Ui.findText searches the list's views, so this checks that the content was rendered, not
        // only held in the adapter.
        assertNotNull(Ui.findText(moments.requireView().findViewById(R.id.momentListRv), "first walk"));
    }

    @Test
    public void publishingAMomentSendsItsText() throws Exception {
        api.answer("/api/moment/publish", "{\"ec\":0,\"em\":\"\",\"data\":{\"momentId\":\"m9\",\"type\":1}}");
        // Starting from the application records the intent on the application's shadow, where it
        // is read back to build the screen.
        MomentCreateActivity.start(app, 1);
        Intent started = shadowOf(app).getNextStartedActivity();
        MomentCreateActivity create = Robolectric.buildActivity(MomentCreateActivity.class, started).setup().get();
        idle();
        ((EditText) create.findViewById(R.id.contentEditText)).setText("  hello moments ");
        View post = create.getWindow().getDecorView().findViewWithTag("post_publish"); // the toolbar's post button
        // The post button is enabled once the content has text.
        assertTrue(post.isEnabled());
        post.performClick();
        // The screen finishing marks a successful publish; the recorded body is read only after
        // that.
        assertTrue(Ui.await(create::isFinishing));
        String body = api.asked("/api/moment/publish");
        assertTrue(body, body.contains("text=hello moments") && body.contains("type=1"));
    }

    @Test
    public void voiceMomentPublishesTheUploadedAudio() throws Exception {
        // The publish body must carry the URL from this upload answer, which shows that the upload
        // result feeds the publish request.
        api.answer("/rawapi/media/upload", "{\"ec\":0,\"em\":\"\",\"data\":{\"filename\":\"v.amr\",\"url\":\"https://cdn.example/v.amr\"}}");
        api.answer("/api/moment/publish", "{\"ec\":0,\"em\":\"\",\"data\":{\"momentId\":\"m10\",\"type\":3}}");
        File audio = File.createTempFile("voice", ".amr");
        // 64 zero bytes give the upload a non-empty file; their content does not matter here.
        Files.write(audio.toPath(), new byte[64]);
        PublishMomentHelper helper = new PublishMomentHelper(null); // what MomentCreateActivity.submitMoment fills in audio mode
        AtomicReference<MomentBean> published = new AtomicReference<>();
        helper.setListener(new PublishMomentHelper.PublishListener() {
            @Override public void onStart() { }
            @Override public void onPublished(MomentBean moment) { published.set(moment); }
            // A failure sets the reference to null, so the wait below keeps waiting and then fails
            // on timeout instead of passing.
            @Override public void onFailed(int status, String msg) { published.set(null); }
        });
        // Publish type 3 with an audio path and duration 4; the body is later checked for type=3.
        helper.setPublishType(3);
        helper.setAudioPath(audio.getPath());
        helper.setAudioDuration(4);
        helper.publish();
        assertTrue(Ui.await(() -> published.get() != null));
        // The upload is multipart, with the file in a part named file_block.
        assertTrue(api.asked("/rawapi/media/upload").contains("name=\"file_block\""));
        String body = api.asked("/api/moment/publish");
        assertTrue(body, body.contains("type=3") && body.contains("cdn.example/v.amr"));
        assertEquals("m10", published.get().momentId);
    }

    private MainActivity openMain() {
        // LoginActivity, once the account is stored with initialize 1: MainActivity.startWithAction(this, action)
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        // startWithAction with a null action records its intent on the caller's shadow instead of
        // starting MainActivity, so the intent is read back and built explicitly.
        MainActivity.Companion.startWithAction(login, null);
        Intent started = shadowOf(login).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        idle();
        return main;
    }

    private static void idle() {
        // Advances the main looper clock by 500 ms, running delayed posts that fall due in that
        // window as well as those already due.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    @Test
    public void recreatedMainScreenKeepsOnePagePerTab() {
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        MainActivity.Companion.startWithAction(login, null);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                shadowOf(login).getNextStartedActivity()).setup();
        idle();
        // recreate goes through saving and restoring state, which may bring saved fragments back
        // next to fresh ones.
        MainActivity main = screen.recreate().get();
        idle();
        // Only fragments in the page container are counted, so fragments hosted elsewhere do not
        // change the expected 5.
        assertEquals("one page a tab, none restored beside it", 5, main.getSupportFragmentManager().getFragments()
                .stream().filter(page -> page.getId() == R.id.fragment_container).count());
    }

    @Test
    public void aRefreshAskedWhileTheNextCallPageLoadsRunsAfterIt() {
        api.serve("/api/app/callPageIndex", "{}");
        api.serve("/api/voice/relation/followerLiving", "{\"lists\":[]}");
        // The first page says hasNext true with nextOffset 20, which lets onLoadMore ask for a
        // next page.
        api.serve("/api/call/cardList", "{\"list\":[{\"user\":{\"uid\":\"7\"}}],\"hasNext\":true,\"nextOffset\":20}");
        VoiceCallListViewModel calls = new VoiceCallListViewModel();
        calls.getAllData(1);
        assertTrue(Ui.await(() -> calls.getHasNext()));
        // The next page's request starts here; the refresh below is asked for before it returns.
        calls.onLoadMore();
        calls.getAllData(1); // pulled to refresh while the next page loads
        // Three recorded card-list requests, one per line: the first page, the next page and the
        // refresh, in that order; the third must start again at offset 0.
        assertTrue(Ui.await(() -> api.asked("/api/call/cardList").split("\n").length == 3));
        assertTrue(api.asked("/api/call/cardList").split("\n")[2].contains("offset=0"));
        // Once the refresh runs, the model reports that it is on the first page.
        assertTrue(Ui.await(() -> calls.getFirstPage()));
    }
}
