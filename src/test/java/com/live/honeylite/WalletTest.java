/*
 * Covers the wallet screens against the local API server. setUp signs user 1001 in and tearDown
 * stops the server; each test serves the endpoint answers it needs before it opens a screen. The
 * first test follows the balances, a channel's product, the pay confirmation and the placed order
 * through to the web pay page. Two tests rotate a screen with ActivityController.recreate and
 * check that a fragment's header height, or a dialog's texts and action, come back intact. The
 * last ticks the main looper to move a banner countdown.
 */
package com.live.honeylite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.time.Duration;

import com.live.honey.bean.pay.PayType;
import com.live.honey.module.dialog.SimpleConfirmDialog;
import com.live.honey.module.wallet.ui.WalletActivity;
import com.live.honey.module.wallet.ui.WalletRubyFragment;
import com.live.honey.module.wallet.view.WalletItemView;
import com.live.honey.module.webview.WebViewActivity;
import com.live.honey.util.AndroidUtils;
import com.live.honey.util.TimeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The wallet's coins and ruby pages and a recharge through a third-party pay channel. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private ApiServer api;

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
    public void walletShowsBalancesAndAThirdPartyProductPlacesItsOrder() {
        // gems and gold arrive as plain digit strings, and the screen is expected to show them
        // grouped: 1234 as "1,234" and 5678 as "5,678".
        api.serve("/api/voice/wallet/balance", "{\"gems\":\"1234\",\"gold\":\"5678\"}");
        // Two channels are served. Fawry has one product, p9, at EGP 50 plus an EGP 2 fee, EGP 52
        // in total. Google Play has coins_100, and only Fawry is expected on screen.
        api.serve("/api/money/recharge/channelList", "{\"mode\":1,\"selectedCountry\":{\"countryCode\":\"EG\",\"countryName\":\"Egypt\"},"
                + "\"payTypeList\":[{\"type\":1,\"title\":\"Fawry\",\"channel\":\"fawry\",\"provider\":\"FawryPay\",\"lists\":[{\"pid\":\"p9\","
                + "\"baseAmount\":900,\"amount\":990,\"diffAmount\":90,\"baseMoney\":\"EGP 50\",\"feeMoney\":\"EGP 2\",\"money\":\"EGP 52\"}]},"
                + "{\"type\":0,\"title\":\"Google Play\",\"channel\":\"google\",\"lists\":[{\"pid\":\"coins_100\",\"amount\":100}]}]}");
        // A web-type order answer carries a URL, and the wallet is expected to open it in
        // WebViewActivity.
        api.serve("/api/money/recharge/placeOrder", "{\"type\":\"web\",\"url\":\"https://pay.example/o1\"}");
        WalletActivity.start(Robolectric.setupActivity(Activity.class));
        WalletActivity wallet = Ui.started(WalletActivity.class);
        assertTrue(Ui.await(() -> Ui.findText(wallet, "1,234") != null));
        String sealed = api.sealed("/api/voice/wallet/balance"); // sent through the app's encryption interceptor
        // Passing sealed as the assertion message prints the actual sealed request if it lacks the
        // uuid parameter.
        assertTrue(sealed, sealed != null && sealed.contains("uuid="));
        assertTrue(Ui.await(() -> Ui.findText(wallet, "5,678") != null));

        Ui.clickable(Ui.await(() -> Ui.findText(wallet, "Fawry"))).performClick(); // opens the channel's products
        // EGP 50 is the product's baseMoney; the confirm dialog then shows its money, EGP 52, the
        // total including the fee.
        Ui.clickable(Ui.await(() -> Ui.findText(wallet, "EGP 50"))).performClick();
        View confirm = Ui.await(() -> ShadowDialog.getLatestDialog() == null ? null
                : ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.confirmPayTv));
        assertNotNull(Ui.findText(confirm.getRootView(), "EGP 52"));
        confirm.performClick();
        String order = Ui.await(() -> api.asked("/api/money/recharge/placeOrder"));
        // The order must carry the country selected in the channel-list answer, the picked channel
        // and the product id.
        assertTrue(order, order.contains("countryCode=EG") && order.contains("channel=fawry") && order.contains("productId=p9"));
        Intent page = Ui.nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // the billing stand-in knows no Play products: that channel isn't offered, nothing is paid
        assertNull(Ui.findText(wallet, "Google Play"));
        assertNull(api.asked("/api/money/recharge/uploadAndroidReceipt"));
    }

    @Test
    public void theRubyPagesWithdrawRecordLinkShowsTheServersName() {
        // isShowCashRuleEntrance turns on the rules link as well, so both links exist and the test
        // checks that the server's name landed on the record link's id.
        api.serve("/api/voice/wallet/balance", "{\"gold\":\"5678\",\"isShowCashRuleEntrance\":true,\"withdrawRecordName\":\"My payouts\"}");
        WalletActivity.start(Robolectric.setupActivity(Activity.class));
        WalletActivity wallet = Ui.started(WalletActivity.class);
        TextView record = Ui.await(() -> Ui.findText(wallet, "My payouts"));
        assertEquals(R.id.withdraw_record_tv, record.getId()); // not the withdrawal rules link
    }

    @Test
    public void theRubyPageKeepsItsDialogHeaderAfterARotation() {
        api.serve("/api/voice/wallet/balance", "{\"gold\":\"5678\"}");
        // A bare FragmentActivity hosts the ruby fragment alone, so recreate exercises only the
        // fragment's own state restore.
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The fragment is created with true as its second argument, and the assertion below
        // expects the dialog header height from it.
        screen.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, WalletRubyFragment.Companion.newInstance(1, true), "ruby").commitNow();
        screen.recreate();
        // After recreate, the fragment manager restores a new instance under the same tag, and the
        // lookup finds that instance.
        Fragment ruby = screen.get().getSupportFragmentManager().findFragmentByTag("ruby");
        // Expected height is the dialog_wallet_header_top dimension plus 44 dp in pixels; for
        // example, 60 px plus 44 px at density 1 gives 104 px.
        int dialogHeader = screen.get().getResources().getDimensionPixelSize(R.dimen.dialog_wallet_header_top) + AndroidUtils.dpToPx(44);
        assertEquals(dialogHeader, ruby.requireView().findViewById(R.id.ruby_header_view).getLayoutParams().height);
    }

    @Test
    public void thePayResultQuestionKeepsItsTextsAndActionAfterARotation() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The last argument is the action JSON run by the confirm button; gotoGooglePlay leads to
        // the store page checked at the end.
        SimpleConfirmDialog.Companion.create(null, "Paid?", "Not yet", "Check order", "{\"action\":\"gotoGooglePlay\"}").show(screen.get());
        // The dialog is added under its class's canonical name, which every lookup below uses.
        String tag = SimpleConfirmDialog.class.getCanonicalName();
        assertNotNull(Ui.await(() -> screen.get().getSupportFragmentManager().findFragmentByTag(tag)));
        screen.recreate(); // e.g. a rotation
        // The recreated activity holds a restored DialogFragment whose dialog may not exist yet,
        // hence the waits.
        DialogFragment question = Ui.await(() -> (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag(tag));
        View root = Ui.await(() -> question.getDialog() == null ? null : question.getDialog().getWindow().getDecorView());
        assertNotNull("the title shows", Ui.findText(root, "Paid?"));
        assertNotNull("the cancel button shows", Ui.findText(root, "Not yet"));
        Ui.findText(root, "Check order").performClick();
        // The action opens the app's own store listing through the market scheme.
        assertEquals("market://details?id=com.live.honeylite", Ui.nextStarted().getDataString());
    }

    @Test
    public void aChannelBannersCountdownFallsASecondEachTick() {
        PayType channel = new PayType();
        channel.setType(1);
        channel.setBanner(new PayType.Banner());
        channel.getBanner().setCountDown(90);
        WalletItemView card = new WalletItemView(Robolectric.setupActivity(Activity.class));
        // Binding a channel whose banner has a countdown starts the count from 90 seconds.
        card.bind(channel, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // shows 90 s, 89 s, 88 s
        // Three seconds of idling take 90 down to 88, so the text must equal formatDuration of 88
        // 000 ms.
        assertEquals(TimeUtils.formatDuration(88_000L), card.getBinding().countdownText.getText().toString());
    }
}
