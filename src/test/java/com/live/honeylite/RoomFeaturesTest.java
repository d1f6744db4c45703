/*
 * Tests features inside an open room: chat, gifts that need a recharge, user cards, muting and
 * seats. Each test borrows RoomsTest's set-up by holding an instance and calling its setUp and
 * tearDown, then serves a full room payload built for u1. Tests open room r7 through
 * RoomJobsTest.open and keep its controller, so tearDown can pause, stop and destroy the room
 * before RoomsTest's own tear-down. Views and dialogs are found by polling, then clicked, and each
 * test checks the request sent and what the room shows.
 */
package com.live.honeylite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.live.honey.live.LiveActivity;
import com.live.honey.live.component.productpanel.ProductItemView;
import com.live.honey.live.component.productpanel.ProductPanelDialog;
import com.live.honey.live.component.usercard.TimeScopeSetDialog;
import com.live.honey.live.component.voiceConnection.baseView.SeatView;
import com.live.honey.module.wallet.ui.WalletActivity;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Iterator;

import app.dratalin.GiftProductCache;
import app.product2.StartupTasks;

/** Inside an open room: chatting, a gift needing recharge and a user's card, against a mock API (RoomsTest's set-up). */
@RunWith(RobolectricTestRunner.class)
public class RoomFeaturesTest {
    /**
     * Provides app and the static api through its own setUp and tearDown.
     */
    final RoomsTest rooms = new RoomsTest();
    Application app;
    ApiServer api;
    ActivityController<LiveActivity> room;

    @Before
    public void setUp() throws Exception {
        rooms.setUp(); // RoomsTest's server, signed-in user and permissions
        app = rooms.app;
        // serve returns the server, so the same server is kept as api with the room's full payload
        // already served.
        api = RoomsTest.api.serve("/api/voice/room/full", RoomJobsTest.full("u1"));
    }

    @After
    public void tearDown() throws Exception {
        // room is null when a test never opened one, as in the catalog test.
        if (room != null) {
            room.pause().stop().destroy(); // the room's chat views leave the shared chat handler
        }
        rooms.tearDown();
    }

    /**
     * Keeps the controller, not just the activity, so tearDown can drive the room's lifecycle
     * down.
     */
    LiveActivity openRoom() throws Exception {
        room = RoomJobsTest.open(app, "r7");
        return room.get();
    }

    /**
     * Polls the room's whole view tree until a view of the type matches the predicate.
     */
    static <V extends View> V find(LiveActivity room, Class<V> type, java.util.function.Predicate<V> which) {
        return Ui.await(() -> Ui.find(room.getWindow().getDecorView(), type, which));
    }

    @Test
    public void chatMessageIsSentAndShownInTheRoom() throws Exception {
        api.serve("/api/voice/chat/send", "{\"type\":1,\"nickname\":\"Ann\",\"nicknameColor\":\"\","
                + "\"text\":\"hello room\",\"textColor\":\"\",\"senderId\":\"1001\",\"action\":\"\",\"avatar\":\"\","
                + "\"avatarBorder\":\"\",\"badgeUrl\":\"\",\"ctrlType\":5}");
        LiveActivity room = openRoom();
        // The predicate also requires isShown(), so a hidden view with the same id is passed over.
        View speak = find(room, View.class, v -> v.getId() == R.id.bottom_send_msg && v.isShown());
        assertNotNull("the bottom bar offers chat", speak);
        speak.performClick();
        EditText edit = Ui.await(() -> room.findViewById(R.id.editText));
        edit.setText("hello room");
        room.findViewById(R.id.iv_send).performClick();
        String asked = Ui.await(() -> api.asked("/api/voice/chat/send"));
        assertNotNull("the message is sent", asked);
        // The sent form carries the typed text as content.
        assertTrue(asked, asked.contains("content=hello room"));
        assertNotNull("the room's chat shows it", RoomsTest.shown(room, "hello room"));
    }

    @Test
    public void giftNeedingRechargeLeadsToTheWallet() throws Exception {
        // One gift g1 priced 500 while the balance in gems is "5".
        api.serve("/api/money/product/productLists", "{\"products\":[{\"productId\":\"g1\",\"name\":\"Rose\","
                + "\"classify\":\"1\",\"price\":500,\"showConditions\":{}}],\"classify_map\":[],"
                + "\"sendNumbers\":[1],\"gems\":\"5\",\"coinTypes\":[0],\"silver\":\"0\",\"defaultClassify\":\"1\"}");
        // the gift catalog the app fetches at start; a room's list only names the catalog's gifts
        api.serve("/api/money/product/productListsALL",
                "{\"products\":[{\"productId\":\"g1\",\"name\":\"Rose\",\"price\":500,\"effectAttr\":{}}],\"iVersion\":1}");
        // This sync fills the static catalog from productListsALL; the wait ensures g1 is there
        // before the room lists it.
        StartupTasks.getInstance().syncEffectSource();
        assertNotNull(Ui.await(() -> GiftProductCache.fetchStaticProduct("g1")));
        // The buy call is answered with error code 20405 and its message, which the room is
        // expected to show in a recharge prompt.
        api.answer("/api/money/product/buyProduct", "{\"ec\":20405,\"em\":\"Not enough gems\"}");
        LiveActivity room = openRoom();
        assertNotNull("the room's gifts are loaded", Ui.await(() -> api.asked("/api/money/product/productLists")));
        View gift = find(room, View.class, v -> v.getId() == R.id.bottom_gift_anim && v.isShown());
        // the panel opens only once the room's gift list has arrived, so the test taps until it opens
        Fragment panel = Ui.await(() -> {
            // Taps only while no panel is shown, so a tap never lands after the panel has opened.
            Fragment shown = RoomJobsTest.shown(room.getSupportFragmentManager(), ProductPanelDialog.class);
            if (shown == null) {
                gift.performClick();
            }
            return shown;
        });
        assertNotNull("the gift panel opens", panel);
        TextView rose = Ui.await(() -> Ui.findText(panel.getView(), "Rose"));
        assertNotNull("the panel lists the server's gift", rose);
        View item = rose;
        // Climbs from the gift's name to its ProductItemView, the view whose click selects the
        // gift.
        while (!(item instanceof ProductItemView)) {
            item = (View) item.getParent();
        }
        item.performClick();
        panel.getView().findViewById(R.id.panel_send_gift).performClick();
        String asked = Ui.await(() -> api.asked("/api/money/product/buyProduct"));
        assertNotNull("the gift is sent", asked);
        // The buy request names the gift and the seat user u1.
        assertTrue(asked, asked.contains("productId=g1") && asked.contains("u1"));
        // The recharge prompt is taken from the latest dialog shown.
        View tips = Ui.await(() -> ShadowDialog.getLatestDialog() == null ? null
                : ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertNotNull("too few gems asks to recharge", Ui.await(() -> Ui.findText(tips, "Not enough gems")));
        Ui.findText(tips, app.getString(R.string.text_recharge)).performClick();
        assertEquals(WalletActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCatalogUpdateLeavesAReaderOfTheCatalogItBeganUndisturbed() {
        api.serve("/api/money/product/productListsALL", "{\"products\":[{\"productId\":\"g1\",\"name\":\"Rose\"},"
                + "{\"productId\":\"g2\",\"name\":\"Lily\"}],\"iVersion\":1}");
        StartupTasks.getInstance().syncEffectSource();
        assertNotNull(Ui.await(() -> GiftProductCache.fetchStaticProduct("g2")));
        // a room's rebuild walks the catalog (syncProductsFromJson) while the next payload arrives on a worker
        Iterator<JsonObject> reading = GiftProductCache.staticProducts.values().iterator();
        reading.next();
        api.serve("/api/money/product/productListsALL", "{\"products\":[{\"productId\":\"g3\",\"name\":\"Tulip\"}],\"iVersion\":2}");
        StartupTasks.getInstance().syncEffectSource();
        assertNotNull(Ui.await(() -> GiftProductCache.fetchStaticProduct("g3")));
        assertNotNull("the reader goes on through the catalog it began", reading.next());
    }

    @Test
    public void seatUserTapOpensTheirCard() throws Exception {
        api.serve("/api/voice/room/userCard", "{\"user\":{\"uid\":\"u1\",\"nickname\":\"Host\"}}");
        LiveActivity room = openRoom();
        // Seat number 1 is where the full payload places u1.
        SeatView seat = find(room, SeatView.class, s -> s.getSeatNo() == 1);
        assertNotNull("the room shows its seats", seat);
        seat.performClick();
        String asked = Ui.await(() -> api.asked("/api/voice/room/userCard"));
        assertNotNull("the card asks for the user", asked);
        // The card request names the tapped seat's user.
        assertTrue(asked, asked.contains("uid=u1"));
        assertNotNull("the card shows the name", Ui.await(() -> {
            // The card is the fragment tagged "UserCardDialog"; it and its view may not exist yet,
            // so both nulls keep the wait going.
            Fragment card = room.getSupportFragmentManager().findFragmentByTag("UserCardDialog");
            return card == null || card.getView() == null ? null : Ui.findText(card.getView(), "Host");
        }));
    }

    @Test
    public void usersCardShowsTheGiftsTheyReceived() throws Exception {
        api.serve("/api/voice/room/userCard", "{\"user\":{\"uid\":\"u1\",\"nickname\":\"Host\"},\"giftCount\":3,"
                + "\"giftWall\":[{\"productId\":\"g1\",\"productName\":\"Rose\",\"productCount\":3}]}");
        LiveActivity room = openRoom();
        find(room, SeatView.class, s -> s.getSeatNo() == 1).performClick();
        assertNotNull("the card shows the gift wall", Ui.await(() -> {
            Fragment card = room.getSupportFragmentManager().findFragmentByTag("UserCardDialog");
            // The label is the string resource formatted with 3, matching giftCount.
            return card == null || card.getView() == null ? null
                    : Ui.findText(card.getView(), app.getString(R.string.usercard_received_gift, 3));
        }));
    }

    @Test
    public void seatUserIsMutedForTheChosenTime() throws Exception {
        // A Mute entry of type 17 whose only time option has id t1.
        api.serve("/api/voice/room/userCard", "{\"user\":{\"uid\":\"u1\",\"nickname\":\"Host\"},"
                + "\"micMenu\":[{\"type\":17,\"title\":\"Mute\",\"prohibitionList\":[{\"id\":\"t1\",\"title\":\"10 minutes\"}]}]}");
        api.serve("/api/voice/room/prohibition", "{}");
        LiveActivity room = openRoom();
        find(room, SeatView.class, s -> s.getSeatNo() == 1).performClick();
        View mute = Ui.await(() -> {
            Fragment card = room.getSupportFragmentManager().findFragmentByTag("UserCardDialog");
            return card == null || card.getView() == null ? null : Ui.findText(card.getView(), "Mute");
        });
        // Climbs to the direct child of the RecyclerView, which is the menu item that takes the
        // click.
        while (!(mute.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            mute = (View) mute.getParent();
        }
        mute.performClick();
        TimeScopeSetDialog times = Ui.await(() -> RoomJobsTest.shown(room.getSupportFragmentManager(), TimeScopeSetDialog.class));
        times.getView().findViewById(R.id.confirm_view).performClick(); // no time chosen yet: nothing happens
        // Waits for the option's title to show, then taps the dialog's select_view to choose it.
        Ui.await(() -> Ui.findText(times.getView(), "10 minutes") == null ? null
                : Ui.find(times.getView(), View.class, R.id.select_view)).performClick();
        times.getView().findViewById(R.id.confirm_view).performClick();
        String asked = Ui.await(() -> api.asked("/api/voice/room/prohibition"));
        assertNotNull("the mute is sent", asked);
        // The mute request carries the user and the chosen option's id as time.
        assertTrue(asked, asked.contains("uid=u1") && asked.contains("time=t1"));
    }

    @Test
    public void resetSeatIsEmptyAgain() throws Exception {
        // Waits until seat 1 is filled, so the reset below starts from an occupied seat.
        SeatView seat = find(openRoom(), SeatView.class, s -> s.getSeatNo() == 1 && !s.isEmptySeat());
        assertNotNull("u1 sits on seat 1", seat);
        seat.reset();
        assertTrue("a reset seat no longer holds its user", seat.isEmptySeat());
    }
}
