/*
 * Robolectric tests of the guild home, which the main screen shows as its first fragment when the
 * server's config sets tab mode 2. openMain serves that config, requests it, waits until the
 * config manager reports mode 2, and then builds MainActivity from the intent a login activity
 * starts. Each test serves the shared guild index, INDEX, plus the endpoints of the tab it opens,
 * and checks the rows the server listed or the requests a tap sends. setUp signs in user 1001 on a
 * fresh server. tearDown clears the stored config so the tab mode does not carry into later tests.
 */
package com.live.honeylite;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.live.honey.module.guild.GuildFragment;
import com.live.honey.module.guild.fragment.GuildTaskFragment;
import com.live.honey.module.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.config3.AppConfigManager;
import config.ConfigManager;

/** The guild home that the main screen shows first when the server's config asks for it (tab mode 2). */
@RunWith(RobolectricTestRunner.class)
public class GuildTest {
    /**
     * Guild index shared by all tests: guild "Star Crew" and crystal balance "8800" are what the
     * home is checked for. The offline test prepends a taskUrl field by cutting off the leading
     * brace.
     */
    private static final String INDEX = "{\"info\":{\"activeDays\":12,\"companyName\":\"Star Crew\",\"roleDesc\":\"Host\"},"
            + "\"wallet\":{\"crystal\":\"8800\",\"cash\":\"12.50\"},"
            + "\"aiGreetTemplate\":{\"isReadyAiGreeting\":true,\"isOpenAiGreeting\":true}}";
    private ApiServer api;

    @Before
    public void setUp() throws Exception {
        api = ApiServer.start();
        ApiServer.signIn("1001", "Ann", "s1");
        Ui.startedUp();
    }

    @After
    public void tearDown() throws Exception {
        AppConfigManager.INSTANCE.saveConfig(null); // the tab mode outlives the test otherwise
        api.stop();
    }

    @Test
    public void guildHomeShowsTheServersGuildAndGreetsANewBoss() {
        api.serve("/api/guild/guildMemberIndex", INDEX);
        // One recommended boss, uid 77 "Big Boss", with actionType 6 and a zero countdown; the
        // greet and action-type endpoints answer {} because only their requests are checked.
        api.serve("/api/guild/newBossRecommendUser", "{\"lists\":[{\"user\":{\"uid\":\"77\",\"nickname\":\"Big Boss\"},"
                + "\"actionType\":6}],\"hasNext\":false,\"countdown\":0}");
        api.serve("/api/guild/sendAiGreet", "{}");
        api.serve("/api/guild/updateRecommendUserActionType", "{}");
        MainActivity main = openMain();
        // Under tab mode 2 the first fragment of the main screen is the guild home.
        assertTrue(main.getFragmentsOrNull().get(0) instanceof GuildFragment);
        assertTrue(Ui.await(() -> Ui.findText(main, "Star Crew") != null));
        assertTrue(Ui.await(() -> Ui.findText(main, "8800") != null));

        // The chat/call tab is the page that lists the new-boss recommendations.
        Ui.clickable(Ui.findText(main, main.getString(R.string.text_guild_tab_chatcall))).performClick();
        View name = Ui.await(() -> Ui.findText(main, "Big Boss"));
        // Climbs from the name's text view to the first ancestor that contains the row's
        // button_view, so the click hits that row's own button.
        View row = name;
        while (row.findViewById(R.id.button_view) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.button_view).performClick();
        // The check tolerates asked returning null until the greet request has been made; the
        // request must name the boss's uid, 77.
        assertTrue(Ui.await(() -> api.asked("/api/guild/sendAiGreet") != null && api.asked("/api/guild/sendAiGreet").contains("remoteUid=77")));
        assertTrue(Ui.await(() -> api.asked("/api/guild/updateRecommendUserActionType") != null));
    }

    @Test
    public void guildPagesShowTheServersUsers() {
        api.serve("/api/guild/guildMemberIndex", INDEX);
        api.serve("/api/guild/getCallList", "{\"lists\":[{\"user\":{\"uid\":\"78\",\"nickname\":\"Caller Cat\"},\"actionType\":2}],\"hasNext\":false}");
        api.serve("/api/guild/guildMemberRecommendUser", "{\"lists\":[{\"user\":{\"uid\":\"79\",\"nickname\":\"Gift Giver\"},\"actionType\":2}],\"hasNext\":false}");
        MainActivity main = openMain();
        // Each tab text is awaited before it is tapped, as the tabs fill in after the index loads.
        Ui.clickable(Ui.await(() -> Ui.findText(main, main.getString(R.string.text_guild_tab_chatcall)))).performClick();
        // The "called" sub-tab of chat/call lists getCallList, here uid 78 "Caller Cat".
        Ui.clickable(Ui.await(() -> Ui.findText(main, main.getString(R.string.text_guild_chat_tab_called)))).performClick();
        assertTrue(Ui.await(() -> Ui.findText(main, "Caller Cat") != null));
        // The gift tab lists guildMemberRecommendUser, here uid 79 "Gift Giver".
        Ui.clickable(Ui.findText(main, main.getString(R.string.text_guild_tab_gift))).performClick();
        assertTrue(Ui.await(() -> Ui.findText(main, "Gift Giver") != null));
    }

    @Test
    public void taskTabOpenedOfflineShowsTheTasksWhenRetriedOnline() {
        api.serve("/api/guild/guildMemberIndex", INDEX);
        MainActivity main = openMain();
        TextView tab = Ui.await(() -> Ui.findText(main, main.getString(R.string.text_guild_tab_task)));
        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be restored after the offline part; setting it to
        // null makes the device look offline when the task tab opens.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        Ui.clickable(tab).performClick();
        // The retry text is searched only inside the resumed task page's view, found among the
        // guild fragment's child fragments, so other pages' texts cannot match.
        GuildFragment guild = (GuildFragment) main.getFragmentsOrNull().get(0);
        View page = Ui.await(() -> guild.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GuildTaskFragment && f.isResumed()).findFirst().map(Fragment::getView).orElse(null));
        TextView retry = Ui.await(() -> Ui.findText(page, main.getString(R.string.text_retry)));
        assertNotNull("the task tab shows it is offline", retry);
        shadowOf(network).setActiveNetworkInfo(online);
        // Serves the index with taskUrl first: substring(1) drops INDEX's opening brace, giving
        // {"taskUrl":"…","info":{…},…}.
        api.serve("/api/guild/guildMemberIndex", "{\"taskUrl\":\"https://h5.example/task.html\"," + INDEX.substring(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the button's 500 ms tap guard
        retry.performClick();
        // Success is the retry text disappearing from the task page after the tap.
        assertTrue("the offline state gives way to the tasks",
                Ui.await(() -> Ui.findText(page, main.getString(R.string.text_retry)) == null));
    }

    /** The server's config (tab mode 2) is loaded, then the main screen opens as after login. */
    private MainActivity openMain() {
        // Tab mode 2 comes from the server's config, so it is served and requested before the main
        // screen is built.
        api.serve("/api/app/config", "{\"tabMode\":2}");
        ConfigManager.INSTANCE.requestConfig(null);
        assertTrue(Ui.await(() -> AppConfigManager.INSTANCE.getTabMode() == 2));
        Activity login = Robolectric.setupActivity(Activity.class);
        MainActivity.Companion.startWithAction(login, null);
        // MainActivity is built from the exact intent the login activity started, extras included.
        Intent started = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, started).setup().get();
    }
}
