/*
 * Runs one instance of a single test for each screen listed in screens(). Each row gives a display
 * name, a Consumer that opens the screen from a plain host activity, and the expected title. The
 * test takes the intent the opener fired and builds that activity from it. It then idles the main
 * looper and checks the toolbar, its title view and the toolbar's ImageButton, whose click must
 * leave the screen finishing. setUp starts the mock API server, signs in and runs the start-up
 * task before every row, and tearDown stops the server after it.
 */
package com.live.honeylite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.live.honey.bean.CountryListBean;
import com.live.honey.logger.picker.LoganUploadActivity;
import com.live.honey.module.debug.DebugActivity;
import com.live.honey.module.debug.HeartProgressDemoActivity;
import com.live.honey.module.hot.live.collect.ui.CollectRoomActivityNew;
import com.live.honey.module.hot.live.hot.CountryActivity;
import com.live.honey.module.hot.live.hot.CountryRoomActivity;
import com.live.honey.module.me.ui.OtherProfileParams;
import com.live.honey.module.me.ui.PersonalInfoActivity;
import com.live.honey.module.relation.RelationRequestActivity;
import com.live.honey.module.setting.NotificationActivity;
import com.live.honey.widget.imagepicker.ViewLargerImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import app.router.AppRouter;

/** Each toolbar screen, opened the way the app opens it, shows its title and a back button that closes it. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ScreenTitlesTest {
    /**
     * Opens this row's screen from the host activity it is given; the test reads only the first
     * activity the opener starts.
     */
    private final Consumer<Activity> opener;
    /** A string id or the text itself; null where the screen shows no title on opening. */
    private final Object title;
    /**
     * The mock server for this row; setUp creates it and tearDown stops it.
     */
    private ApiServer api;

    /**
     * Called by the parameterized runner once for each row of screens(); name only labels the run
     * through the {0} pattern and is not kept.
     */
    public ScreenTitlesTest(String name, Consumer<Activity> opener, Object title) {
        this.opener = opener;
        this.title = title;
    }

    /**
     * The {0} pattern names each run after its row's first cell, for example "country rooms".
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> screens() {
        // The country rooms row opens its screen with this bean, and its expected title is the
        // plain name set here rather than a string id.
        CountryListBean egypt = new CountryListBean();
        egypt.setCountryName("Egypt");
        egypt.setCountryCode("EG");
        // Extra bundle handed to the log upload screen's start method.
        Bundle logs = new Bundle();
        logs.putString("ui_kit", "logger");
        // Each row has three cells: name, opener, title. An Integer title is looked up as a string
        // resource on the opened screen, and a String is compared as it is. A null title skips the
        // title check but still requires a toolbar and a back button.
        return Arrays.asList(new Object[][] {
                {"settings", route("/setting/main"), R.string.text_setting},
                {"about", route("/setting/about"), R.string.text_about_title},
                {"privacy", route("/setting/privacy"), R.string.activity_title_privacy_setting},
                {"notifications", (Consumer<Activity>) NotificationActivity.Companion::start, R.string.text_notification},
                {"log upload", (Consumer<Activity>) from -> LoganUploadActivity.Companion.start(from, logs), R.string.text_upload_logs},
                {"debug", (Consumer<Activity>) DebugActivity.Companion::start, R.string.text_debug},
                {"heart demo", (Consumer<Activity>) from -> from.startActivity(new Intent(from, HeartProgressDemoActivity.class)),
                        "Heart Progress"},
                {"change env", (Consumer<Activity>) from -> from.startActivity(new Intent(from,
                        com.live.honey.logger.env.ChangeEnvActivity.class)), R.string.text_change_env},
                {"friends", route("/relation/focus/list"), R.string.tab_title_my_friend},
                {"relation requests", (Consumer<Activity>) RelationRequestActivity.Companion::start, R.string.title_relationships_requests},
                {"own profile", (Consumer<Activity>) from -> PersonalInfoActivity.Companion.start(from, OtherProfileParams.defaultParams()), null},
                {"larger image", (Consumer<Activity>) from -> ViewLargerImageActivity.open(from, "file:///sdcard/cat.jpg"), null},
                {"collected rooms", (Consumer<Activity>) CollectRoomActivityNew::start, R.string.activity_title_favorite_party_toom},
                {"countries", (Consumer<Activity>) CountryActivity::start, R.string.text_living_room_header_country},
                {"country rooms", (Consumer<Activity>) from -> CountryRoomActivity.start(from, egypt), "Egypt"},
                {"restricted users", route("/room/restricted"), R.string.text_room_restricted_title},
        });
    }

    /**
     * Wraps an app router path as an opener, so routed screens fit the same row shape as screens
     * with their own start methods.
     */
    private static Consumer<Activity> route(String path) {
        return from -> AppRouter.route(path).navigate(from);
    }

    @Before
    public void setUp() throws Exception {
        api = ApiServer.start();
        ApiServer.signIn("1001", "Ann", "s1");
        Ui.startedUp();
    }

    @After
    public void tearDown() throws Exception {
        api.stop();
    }

    @Test
    public void showsItsTitleAndABackButtonThatClosesIt() {
        // A bare FragmentActivity serves as the caller, because the openers need an Activity to
        // start from.
        Activity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        opener.accept(from);
        // The first screen the opener started; a null here fails the next assertion.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the screen is started", intent);
        Activity screen;
        try {
            // The class named in the intent's component is loaded by name and built with that same
            // intent, so the screen gets the extras the opener put in; a class that does not load
            // becomes a test failure.
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // Lets work posted during the screen's creation run before the toolbar is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        assertNotNull("the screen has a toolbar", toolbar);
        if (title != null) {
            // For the settings row, R.string.text_setting is resolved through the screen's own
            // resources; the check uses startsWith, so a title with text after the expected one
            // still passes.
            String expected = title instanceof Integer ? screen.getString((Integer) title) : (String) title;
            TextView titleView = screen.findViewById(R.id.toolbar_title);
            assertTrue(titleView.getText() + " shows " + expected, titleView.getText().toString().startsWith(expected));
            assertEquals(View.VISIBLE, titleView.getVisibility());
        }
        // The back button is taken to be an ImageButton child of the toolbar; if there are
        // several, the last one found is used.
        View back = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                back = toolbar.getChildAt(i);
            }
        }
        assertNotNull("the toolbar has a back button", back);
        assertNotNull(toolbar.getNavigationIcon());
        back.performClick();
        // The click must have called finish on the screen; the screen is not destroyed here, only
        // marked finishing.
        assertTrue("back closes the screen", screen.isFinishing());
    }
}
