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
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.live.honey.live.LiveActivity;
import com.live.honey.live.component.productpanel.ProductItemView;
import com.live.honey.live.component.productpanel.ProductPanelDialog;
import com.live.honey.live.component.voiceConnection.baseView.SeatView;
import com.live.honey.module.wallet.ui.WalletActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.dratalin.GiftProductCache;
import app.product2.StartupTasks;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** Inside an open room: chatting, a gift needing recharge and a user's card, against a mock API (RoomsTest's answers). */
@RunWith(RobolectricTestRunner.class)
public class RoomFeaturesTest {
    static final String FULL = "{\"roomId\":\"r7\",\"roomTitle\":\"Evening Party\",\"channelId\":\"ch7\","
            + "\"version\":3,\"masterId\":\"u1\",\"master\":{\"uid\":\"u1\",\"nickname\":\"Host\"},"
            + "\"roomInfo\":{\"roomId\":\"r7\",\"title\":\"Evening Party\"},\"roomShowMode\":{},"
            + "\"linkSession\":{\"roomId\":\"r7\",\"linkType\":1},"
            + "\"linkData\":[{\"seatNo\":1,\"user\":{\"uid\":\"u1\",\"nickname\":\"Host\"}},{\"seatNo\":2},{\"seatNo\":3}]}";
    Application app;
    ActivityController<LiveActivity> room;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        new RoomsTest().setUp(); // RoomsTest's dispatcher, signed-in user and permissions
        RoomsTest.answers.put("/api/voice/room/full", FULL);
    }

    @After
    public void tearDown() throws Exception {
        if (room != null) {
            room.pause().stop().destroy(); // the room's chat views leave the shared chat handler
        }
        RoomsTest.server.shutdown();
    }

    LiveActivity openRoom() throws Exception {
        Thread.sleep(600); // rooms opened less than 500 ms apart (wall clock) are ignored
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveActivity.startForLive(from, "r7", "enterRoom", "test");
        room = Robolectric.buildActivity(LiveActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        return room.get();
    }

    static <V extends View> V find(LiveActivity room, Class<V> type, java.util.function.Predicate<V> which)
            throws InterruptedException {
        return RoomsTest.await(() -> {
            List<View> all = new ArrayList<>();
            RoomsTest.collect(room.getWindow().getDecorView(), type, all);
            for (View v : all) {
                if (which.test(type.cast(v))) {
                    return type.cast(v);
                }
            }
            return null;
        });
    }

    /** The gift panel shown under a fragment manager (the room's fragment shows it as its child). */
    static Fragment shownPanel(FragmentManager fragments) {
        for (Fragment f : fragments.getFragments()) {
            Fragment found = f instanceof ProductPanelDialog && f.getView() != null ? f : shownPanel(f.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static TextView text(View root, String text) {
        List<View> all = new ArrayList<>();
        RoomsTest.collect(root, TextView.class, all);
        return (TextView) all.stream().filter(v -> text.contentEquals(((TextView) v).getText())).findFirst().orElse(null);
    }

    @Test
    public void chatMessageIsSentAndShownInTheRoom() throws Exception {
        RoomsTest.answers.put("/api/voice/chat/send", "{\"type\":1,\"nickname\":\"Ann\",\"nicknameColor\":\"\","
                + "\"text\":\"hello room\",\"textColor\":\"\",\"senderId\":\"1001\",\"action\":\"\",\"avatar\":\"\","
                + "\"avatarBorder\":\"\",\"badgeUrl\":\"\",\"ctrlType\":5}");
        LiveActivity room = openRoom();
        View speak = find(room, View.class, v -> v.getId() == R.id.bottom_send_msg && v.isShown());
        assertNotNull("the bottom bar offers chat", speak);
        speak.performClick();
        EditText edit = find(room, EditText.class, v -> v.getId() == R.id.editText);
        edit.setText("hello room");
        room.findViewById(R.id.iv_send).performClick();
        String asked = RoomsTest.await(() -> RoomsTest.asked("/api/voice/chat/send"));
        assertNotNull("the message is sent", asked);
        assertTrue(asked, asked.contains("content=hello room"));
        assertNotNull("the room's chat shows it", RoomsTest.shown(room, "hello room"));
    }

    @Test
    public void giftNeedingRechargeLeadsToTheWallet() throws Exception {
        RoomsTest.answers.put("/api/money/product/productLists", "{\"products\":[{\"productId\":\"g1\",\"name\":\"Rose\","
                + "\"classify\":\"1\",\"price\":500,\"showConditions\":{}}],\"classify_map\":[],"
                + "\"sendNumbers\":[1],\"gems\":\"5\",\"coinTypes\":[0],\"silver\":\"0\",\"defaultClassify\":\"1\"}");
        // the gift catalog the app fetches at start; a room's list only names the catalog's gifts
        RoomsTest.answers.put("/api/money/product/productListsALL",
                "{\"products\":[{\"productId\":\"g1\",\"name\":\"Rose\",\"price\":500,\"effectAttr\":{}}],\"iVersion\":1}");
        StartupTasks.getInstance().syncEffectSource();
        assertNotNull(RoomsTest.await(() -> GiftProductCache.fetchStaticProduct("g1")));
        Dispatcher served = RoomsTest.server.getDispatcher();
        RoomsTest.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                MockResponse answer = served.dispatch(request); // records what was sent
                return request.getPath().startsWith("/api/money/product/buyProduct")
                        ? new MockResponse().setBody("{\"ec\":20405,\"em\":\"Not enough gems\"}") : answer;
            }
        });
        LiveActivity room = openRoom();
        assertNotNull("the room's gifts are loaded", RoomsTest.await(() -> RoomsTest.asked("/api/money/product/productLists")));
        find(room, View.class, v -> v.getId() == R.id.bottom_gift_anim && v.isShown()).performClick();
        Fragment panel = RoomsTest.await(() -> shownPanel(room.getSupportFragmentManager()));
        assertNotNull("the gift panel opens", panel);
        TextView rose = RoomsTest.await(() -> text(panel.getView(), "Rose"));
        assertNotNull("the panel lists the server's gift", rose);
        View item = rose;
        while (!(item instanceof ProductItemView)) {
            item = (View) item.getParent();
        }
        item.performClick();
        panel.getView().findViewById(R.id.panel_send_gift).performClick();
        String asked = RoomsTest.await(() -> RoomsTest.asked("/api/money/product/buyProduct"));
        assertNotNull("the gift is sent", asked);
        assertTrue(asked, asked.contains("productId=g1") && asked.contains("u1"));
        View tips = RoomsTest.await(() -> ShadowDialog.getLatestDialog() == null ? null
                : ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertNotNull("too few gems asks to recharge", RoomsTest.await(() -> text(tips, "Not enough gems")));
        text(tips, app.getString(R.string.text_recharge)).performClick();
        assertEquals(WalletActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void seatUserTapOpensTheirCard() throws Exception {
        RoomsTest.answers.put("/api/voice/room/userCard", "{\"user\":{\"uid\":\"u1\",\"nickname\":\"Host\"}}");
        LiveActivity room = openRoom();
        SeatView seat = find(room, SeatView.class, s -> s.getSeatNo() == 1);
        assertNotNull("the room shows its seats", seat);
        seat.performClick();
        String asked = RoomsTest.await(() -> RoomsTest.asked("/api/voice/room/userCard"));
        assertNotNull("the card asks for the user", asked);
        assertTrue(asked, asked.contains("uid=u1"));
        assertNotNull("the card shows the name", RoomsTest.await(() -> {
            Fragment card = room.getSupportFragmentManager().findFragmentByTag("UserCardDialog");
            return card == null || card.getView() == null ? null : text(card.getView(), "Host");
        }));
    }
}
