package com.live.honeylite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.live.honey.live.LiveActivity;
import com.live.honey.live.bean.RoomTaskBean;
import com.live.honey.live.component.headerbar.RoomTaskHelper;
import com.live.honey.gift.giftdata.bean.ProductListItem;
import com.live.honey.live.component.pk.PKDialog;
import com.live.honey.live.component.productpanel.BarAdapter;
import com.live.honey.live.component.productpanel.BarItem;
import com.live.honey.live.component.productpanel.ProductItemView;
import com.live.honey.live.component.productpanel.ProductPanelDialog;
import com.live.honey.live.component.contribution.RoomContributionView;
import com.live.honey.live.component.producttray.GiftTrayViewMix;
import com.live.honey.live.component.voiceConnection.baseView.SeatView;
import com.live.honey.live.component.voiceConnection.baseView.SmallSeatView;
import com.live.honey.live.event.HandlePKStateEvent;
import com.live.honey.live.proto.Live;
import com.live.honey.live.proto.PbGift;
import com.live.honey.live.repository.RoomModeRepository;
import com.live.honey.live.settings.RoomSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.dratalin.GiftProductCache;
import app.product2.StartupTasks;
import com.welvavik.core.util.utilcode.util.Utils;
import eventbus.EventBusHelper;

/** Jobs inside an open room: its background, a gift, red packets, the online list, its mode and seats. */
@RunWith(RobolectricTestRunner.class)
public class RoomJobsTest {
    Application app;
    ApiServer api;
    ActivityController<LiveActivity> room;

    /** The room's whole state as the server gives it; the signed-in user (1001) owns it when master is 1001. */
    static String full(String master) {
        return "{\"roomId\":\"r7\",\"roomTitle\":\"Evening Party\",\"channelId\":\"ch7\",\"version\":3,\"masterId\":\""
                + master + "\",\"master\":{\"uid\":\"" + master + "\",\"nickname\":\"Host\"},\"isMaster\":"
                + master.equals("1001") + ",\"roomInfo\":{\"roomId\":\"r7\",\"title\":\"Evening Party\"},\"roomShowMode\":{},"
                + "\"linkSession\":{\"roomId\":\"r7\",\"linkType\":1},\"linkData\":[{\"seatNo\":1,\"user\":{\"uid\":\""
                + master + "\",\"nickname\":\"Host\"}},{\"seatNo\":2},{\"seatNo\":3}]}";
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        api = ApiServer.start();
        ApiServer.signIn("1001", "Ann", "s1");
        Utils.init(app); // the app's activity list follows this test's application
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() throws Exception {
        if (room != null) {
            room.pause().stop().destroy(); // the room's views leave the shared handlers
        }
        api.stop();
    }

    LiveActivity openRoom(String master) throws Exception {
        api.serve("/api/voice/room/full", full(master));
        room = open(app, "r7");
        return room.get();
    }

    /** Starts the room (its /api/voice/room/full served) from a bare screen, as the app does. */
    static ActivityController<LiveActivity> open(Application app, String id) throws InterruptedException {
        Ui.startedUp();
        Thread.sleep(600); // rooms opened less than 500 ms apart (wall clock) are ignored
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveActivity.startForLive(from, id, "enterRoom", "test");
        return Robolectric.buildActivity(LiveActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    /** The first shown fragment of the type under the manager, its children included. */
    static <F extends Fragment> F shown(FragmentManager fragments, Class<F> type) {
        for (Fragment f : fragments.getFragments()) {
            F found = type.isInstance(f) && f.getView() != null ? type.cast(f) : shown(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown view of the type with the id in the room, once it shows. */
    static <V extends View> V await(Activity activity, Class<V> type, int id) {
        return Ui.await(() -> {
            Ui.findText(activity, "\u0000"); // only lays the window out
            return Ui.find(activity.getWindow().getDecorView(), type, id);
        });
    }

    /** The list row (or the view itself) holding a shown text. */
    static View rowOf(View root, String text) {
        View view = Ui.await(() -> Ui.findText(root, text));
        assertNotNull("shown: " + text, view);
        while (view.getParent() instanceof View && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Opens the room's top menu and picks one of its rows. */
    void pickFromMenu(LiveActivity room, int row) {
        await(room, View.class, R.id.header_close).performClick();
        Fragment menu = Ui.await(() -> room.getSupportFragmentManager().findFragmentByTag("TopMoreDialog"));
        assertNotNull("the top menu opens", menu);
        rowOf(menu.getView(), app.getString(row)).performClick();
    }

    @Test
    public void emojiTabWithoutItsEmojisLeavesTheRoomWorking() throws Exception {
        api.serve("/api/voice/emotion/list", "{\"classify\":[{\"id\":\"5\",\"title\":\"Fun\"}],\"emoticonList\":{}}");
        LiveActivity room = openRoom("1001");
        assertNotNull("the emoji tabs are fetched", Ui.await(() -> api.asked("/api/voice/emotion/list")));
        assertNotNull("the room shows its seats", await(room, SeatView.class, View.NO_ID));
    }

    @Test
    public void ownerPicksANewRoomBackgroundAndSavesIt() throws Exception {
        String sea = "http://localhost:9/sea.png"; // a local address that serves nothing
        api.serve("/api/voice/room/backgroundList", "{\"list\":[{\"id\":\"b9\",\"url\":\"" + sea
                + "\",\"thumbnail\":\"\",\"tip\":\"Ocean\"}],\"selected\":\"b1\"}");
        api.serve("/api/voice/room/setting", "{}");
        LiveActivity room = openRoom("1001");
        ImageView background = await(room, ImageView.class, R.id.room_background_iv);
        assertNotNull("the room shows its background", background);
        pickFromMenu(room, R.string.text_room_setting_background);
        Fragment settings = Ui.await(() -> room.getSupportFragmentManager().findFragmentByTag("RoomCoverSettingsDialogFragment"));
        assertNotNull("the room design opens", settings);
        rowOf(settings.getView(), "Ocean").performClick();
        assertTrue("the room loads the picked background", Ui.await(() -> {
            Object load = background.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
            return load != null && load.toString().contains("[model=" + sea + ",");
        }));
        View save = settings.getView().findViewById(R.id.saveBtn);
        assertTrue("the pick can be saved", save.isEnabled());
        save.performClick();
        String asked = Ui.await(() -> api.asked("/api/voice/room/setting"));
        assertNotNull("saving sends the room's design", asked);
        assertTrue(asked, asked.contains("backgroundId=b9"));
        assertTrue("saving closes the room design", Ui.await(() -> settings.getView() == null));
        assertTrue(api.asked("/api/voice/room/backgroundList"), api.asked("/api/voice/room/backgroundList").contains("type=image"));
    }

    /** The room's gift list: one rose. */
    void serveRose() {
        api.serve("/api/money/product/productLists", "{\"products\":[{\"productId\":\"g1\",\"name\":\"Rose\","
                + "\"classify\":\"1\",\"price\":100,\"showConditions\":{}}],\"classify_map\":[],"
                + "\"sendNumbers\":[1],\"gems\":\"850\",\"coinTypes\":[0],\"silver\":\"0\",\"defaultClassify\":\"1\"}");
    }

    /** The shown gift tray that names the sender, once it shows. */
    static View tray(Activity room, String sender) {
        return Ui.await(() -> {
            Ui.findText(room, "\u0000"); // only lays the window out
            return Ui.find(room.getWindow().getDecorView(), GiftTrayViewMix.class,
                    t -> Ui.find(t, TextView.class, v -> v.getText().toString().contains(sender)) != null);
        });
    }

    @Test
    public void giftIsBoughtAndTheBalanceAndRoomShowIt() throws Exception {
        serveRose();
        api.serve("/api/money/product/productListsALL",
                "{\"products\":[{\"productId\":\"g1\",\"name\":\"Rose\",\"price\":100,\"effectAttr\":{}}],\"iVersion\":1}");
        StartupTasks.getInstance().syncEffectSource();
        assertNotNull(Ui.await(() -> GiftProductCache.fetchStaticProduct("g1")));
        String blank = "\"action\":\"\",\"avatar\":\"\",\"avatarBorder\":\"\",";
        api.serve("/api/money/product/buyProduct", "{\"gems\":\"750\",\"silver\":\"0\",\"millisecond\":"
                + System.currentTimeMillis() + ",\"productId\":\"g1\",\"stock\":0,\"chatFieldsList\":[{\"type\":5," + blank
                + "\"nickname\":\"Ann\",\"nicknameColor\":\"\",\"text\":\"\",\"textColor\":\"\",\"badgeUrl\":\"\","
                + "\"gift\":{\"receiverName\":\"Host\",\"url\":\"\",\"w\":20,\"h\":20,\"giftCount\":1}}],"
                + "\"pbFieldsList\":[{" + blank + "\"buyCount\":1,\"giftUrl\":\"\",\"productId\":\"g1\",\"starId\":\"u1\","
                + "\"receiverName\":\"Host\",\"dynamicAvatarBorder\":\"\",\"pagAvatarBorder\":\"\",\"nickname\":\"Ann\","
                + "\"iconUrl\":\"\",\"comboKey\":\"c1\",\"uniqueKey\":\"k1\",\"trayBackground\":\"\",\"trayShimmerIcon\":\"\"}]}");
        LiveActivity room = openRoom("u1");
        assertNotNull("the room's gifts are loaded", Ui.await(() -> api.asked("/api/money/product/productLists")));
        View gift = await(room, View.class, R.id.bottom_gift_anim);
        // the panel opens only once the room's gift list has arrived, so the test taps until it opens
        Fragment panel = Ui.await(() -> {
            Fragment shown = shown(room.getSupportFragmentManager(), ProductPanelDialog.class);
            if (shown == null) {
                gift.performClick();
            }
            return shown;
        });
        assertNotNull("the gift panel opens", panel);
        assertNotNull("the panel shows the balance", Ui.await(() -> Ui.findText(panel.getView(), "850")));
        Ui.find(rowOf(panel.getView(), "Rose"), ProductItemView.class, View.NO_ID).performClick();
        panel.getView().findViewById(R.id.panel_send_gift).performClick();
        String asked = Ui.await(() -> api.asked("/api/money/product/buyProduct"));
        assertNotNull("the gift is bought", asked);
        assertTrue(asked, asked.contains("productId=g1") && asked.contains("u1"));
        assertNotNull("the panel shows the new balance", Ui.await(() -> Ui.findText(panel.getView(), "750")));
        assertNotNull("the room's chat tells of the gift",
                Ui.await(() -> Ui.findText(room, app.getString(R.string.gift_send) + "Host")));
        assertNotNull("the room shows the sender's gift tray", tray(room, "Ann"));
    }

    @Test
    public void closedRoomsGiftCacheIsNotHandedOutAgain() {
        GiftProductCache cache = GiftProductCache.getDefault();
        cache.setActive("r7", "ChatRoom");
        cache.destroy(); // as the room does when it closes
        assertNotSame(cache, GiftProductCache.getDefault());
    }

    @Test
    public void giftPanelOffersTheSeatedUsersPastAnEmptySeat() throws Exception {
        serveRose();
        // the host on seat 1, seat 2 empty, Zoe on seat 3
        api.serve("/api/voice/room/full", full("u1").replace("{\"seatNo\":1,", "{\"seatNo\":1,\"encryptId\":\"e1\",")
                .replace("{\"seatNo\":3}", "{\"seatNo\":3,\"encryptId\":\"e5\",\"user\":{\"uid\":\"u5\",\"nickname\":\"Zoe\"}}"));
        room = open(app, "r7");
        View gift = await(room.get(), View.class, R.id.bottom_gift_anim);
        Fragment panel = Ui.await(() -> {
            Fragment shown = shown(room.get().getSupportFragmentManager(), ProductPanelDialog.class);
            if (shown == null) {
                gift.performClick();
            }
            return shown;
        });
        assertNotNull("the gift panel opens", panel);
        RecyclerView seated = Ui.await(() -> (RecyclerView) panel.getView().findViewById(R.id.product_header_rv));
        assertNotNull("the panel lists the seated users", seated);
        assertEquals("both seated users can be given the gift", 2, seated.getAdapter().getItemCount());
    }

    @Test
    public void anothersGiftShowsItsTray() throws Exception {
        serveRose();
        LiveActivity room = openRoom("u1");
        assertNotNull("the room's gifts are loaded", Ui.await(() -> api.asked("/api/money/product/productLists")));
        await(room, View.class, R.id.bottom_gift_anim);
        long[] next = {0};
        assertNotNull("the room shows the gift's tray", Ui.await(() -> {
            if (System.currentTimeMillis() >= next[0]) { // sent again while the room's gift queue may still be setting up
                next[0] = System.currentTimeMillis() + 3000;
                // what the room's message handler posts for a gift unit from another user
                EventBusHelper.post(new PbGift(Live.Gift.newBuilder().setProductId("g1").setSenderId("u5")
                        .setNickname("Zoe").setStarId("u1").setReceiverName("Host").setBuyCount(1).setBuyTimeNew(1)
                        .setComboKey("u5g1").setUniqueKey("z" + next[0]).build()));
            }
            Ui.findText(room, "\u0000"); // only lays the window out
            return Ui.find(room.getWindow().getDecorView(), GiftTrayViewMix.class,
                    t -> Ui.find(t, TextView.class, v -> v.getText().toString().contains("Zoe")) != null);
        }));
    }

    @Test
    public void ownerOpensThePkSetupWithNoTimeChoices() throws Exception {
        api.serve("/api/voice/room/ext", "{\"displaySwitch\":{},\"pkConfig\":{\"timeConfig\":[]}}");
        LiveActivity room = openRoom("1001");
        assertNotNull("the room's extras are loaded", Ui.await(() -> api.asked("/api/voice/room/ext")));
        Fragment setup = Ui.await(() -> {
            Fragment shown = shown(room.getSupportFragmentManager(), PKDialog.class);
            if (shown == null) {
                EventBusHelper.post(new HandlePKStateEvent(false)); // what the room's menu posts for its PK row
            }
            return shown;
        });
        assertNotNull("the PK setup opens", setup);
    }

    @Test
    public void contributionStripShowsTheRoomsTopUsers() throws Exception {
        api.serve("/api/voice/rank/contributionTop", "{\"users\":[{\"uid\":\"u5\",\"avatar\":\"\"}],\"action\":\"\"}");
        LiveActivity room = openRoom("u1");
        RoomContributionView strip = await(room, RoomContributionView.class, R.id.room_contribution_view);
        assertNotNull("the room shows its contribution strip", strip);
        String asked = Ui.await(() -> api.asked("/api/voice/rank/contributionTop"));
        assertNotNull("the strip asks for the room's top users", asked);
        assertTrue(asked, asked.contains("roomId=r7"));
        ImageView second = strip.findViewById(R.id.rank_two_avatar);
        assertTrue("an empty second place shows its placeholder", Ui.await(() -> second.getDrawable() != null));
    }

    @Test
    public void videoModeRoomShowsItsSeats() throws Exception {
        api.serve("/api/voice/room/full", full("u1").replace("\"roomShowMode\":{}", "\"roomShowMode\":{\"mode\":3}"));
        room = open(app, "r7");
        assertNotNull("the video mode room shows its small seats", Ui.await(() -> {
            Ui.findText(room.get(), "\u0000"); // only lays the window out
            return Ui.find(room.get().getWindow().getDecorView(), SmallSeatView.class, View.NO_ID);
        }));
        assertTrue(RoomModeRepository.INSTANCE.isCurrentRoomMode(3));
    }

    @Test
    public void ownerPublishesARedPacket() throws Exception {
        api.serve("/api/room/redPacket/getRedPacketConfig", "{\"coinDesc\":\"Coins to share\",\"splitCounts\":[5,20],"
                + "\"coinConfigs\":[{\"coinId\":2,\"coin\":1000}],\"countdowns\":[{\"countdownId\":3,\"seconds\":60,"
                + "\"title\":\"1 min\"}],\"taskTypes\":[{\"taskType\":1,\"title\":\"None\"}]}");
        api.serve("/api/room/redPacket/sendRedPacket", "{}");
        LiveActivity room = openRoom("1001");
        router.ActionRouter.route(room, "{\"action\":\"gotoPublishRedPacket\"}");
        Fragment publish = Ui.await(() -> shown(room.getSupportFragmentManager(),
                com.live.honey.live.component.redpacket.RedPacketPublishDialog.class));
        assertNotNull("the red packet form opens", publish);
        assertNotNull("it offers the server's amounts", Ui.await(() -> Ui.findText(publish.getView(), "Coins to share")));
        rowOf(publish.getView(), "× 20").performClick();
        publish.getView().findViewById(R.id.publish_btn).performClick();
        String asked = Ui.await(() -> api.asked("/api/room/redPacket/sendRedPacket"));
        assertNotNull("the red packet is sent", asked);
        assertTrue(asked, asked.contains("coinId=2") && asked.contains("splitCount=20") && asked.contains("countdownId=3")
                && asked.contains("taskType=1"));
        assertTrue("sending closes the form", Ui.await(() -> publish.getView() == null));
    }

    @Test
    public void roomsRedPacketTaskIsDoneThenThePacketGrabbed() throws Exception {
        long now = System.currentTimeMillis();
        api.serve("/api/room/redPacket/getRoomRedPacketList", "{\"list\":[{\"redPacketId\":\"p1\",\"user\":{\"uid\":\"u1\","
                + "\"nickname\":\"Host\"},\"coin\":500,\"receiveStartTime\":" + (now - 60_000) + ",\"expireTime\":"
                + (now + 600_000) + ",\"taskType\":2,\"receiveStatus\":1,\"status\":1}]}");
        api.serve("/api/room/redPacket/completeRedPacketTask", "{}");
        api.serve("/api/room/redPacket/receiveRedPacket", "{\"redPacketId\":\"p1\",\"status\":1,\"coin\":88}");
        LiveActivity room = openRoom("u1");
        View entry = await(room, View.class, R.id.red_packet_entry);
        assertNotNull("the room shows its red packet", entry);
        entry.performClick();
        Fragment queue = Ui.await(() -> shown(room.getSupportFragmentManager(),
                com.live.honey.live.component.redpacket.RedPacketQueueDialog.class));
        assertNotNull("the red packets open", queue);
        assertNotNull("its task shows first", Ui.await(() -> Ui.findText(queue.getView(), app.getString(R.string.red_packet_task_favorite))));
        Ui.find(queue.getView(), View.class, R.id.complete_red_packet_task_view).performClick();
        String task = Ui.await(() -> api.asked("/api/room/redPacket/completeRedPacketTask"));
        assertTrue(task, task.contains("redPacketId=p1") && task.contains("taskType=2"));
        View grab = Ui.await(() -> {
            Ui.findText(queue.getView(), "Host");
            return Ui.find(queue.getView(), View.class, R.id.action_btn);
        });
        assertNotNull("the packet can be grabbed", grab);
        grab.performClick();
        String asked = Ui.await(() -> api.asked("/api/room/redPacket/receiveRedPacket"));
        assertNotNull("grabbing asks the server", asked);
        assertTrue(asked, asked.contains("redPacketId=p1"));
        assertNotNull("the won coins show", Ui.await(() -> Ui.findText(queue.getView(), "x 88")));
    }

    @Test
    public void onlineListShowsTheServersUsers() throws Exception {
        api.serve("/api/voice/room/onlineUserList", "{\"list\":[{\"uid\":\"u5\",\"nickname\":\"Zara\"}]}");
        LiveActivity room = openRoom("u1");
        await(room, View.class, R.id.online_num_view).performClick();
        Fragment list = Ui.await(() -> shown(room.getSupportFragmentManager(),
                com.live.honey.live.component.onlineuser.dialog.OnlineUserListDialogFragment.class));
        assertNotNull("the online list opens", list);
        assertNotNull("it lists the server's user", Ui.await(() -> Ui.findText(list.getView(), "Zara")));
        assertTrue(api.asked("/api/voice/room/onlineUserList").contains("roomId=r7"));
    }

    /** The owner's room settings page, opened from the room's top menu. */
    RoomSettingActivity openSettings() throws Exception {
        api.serve("/api/voice/room/settingInfo", "{\"roomInfo\":{\"title\":\"Evening Party\",\"announce\":\"Hi\"}}");
        LiveActivity room = openRoom("1001");
        await(room, SeatView.class, View.NO_ID);
        pickFromMenu(room, R.string.text_setting);
        Intent started = Ui.await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(RoomSettingActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(RoomSettingActivity.class, started).setup().get();
    }

    @Test
    public void ownerChangesTheRoomMode() throws Exception {
        api.serve("/api/voice/room/modeList", "{\"list\":[{\"title\":\"Theme\",\"modeDetail\":{\"mode\":4,\"type\":1}}]}");
        api.serve("/api/voice/room/changeMode", "{\"roomShowMode\":{\"mode\":4,\"type\":1,\"detail\":{\"title\":\"Theme\"}}}");
        RoomSettingActivity settings = openSettings();
        settings.findViewById(R.id.room_mode_change_view).performClick();
        Fragment modes = Ui.await(() -> shown(settings.getSupportFragmentManager(),
                com.live.honey.live.settings.RoomModeChangeDialog.class));
        assertNotNull("the modes open", modes);
        rowOf(modes.getView(), "Theme").performClick();
        View confirm = Ui.await(() -> ShadowDialog.getLatestDialog() == null ? null
                : Ui.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.btn_confirm)));
        assertNotNull("the change is confirmed first", confirm);
        confirm.performClick();
        String asked = Ui.await(() -> api.asked("/api/voice/room/changeMode"));
        assertNotNull("the change is sent", asked);
        assertTrue(asked, asked.contains("mode=4") && asked.contains("type=1"));
        assertTrue("the room takes the new mode", Ui.await(() -> RoomModeRepository.INSTANCE.isCurrentRoomMode(4)));
        assertTrue("the modes close", Ui.await(() -> modes.getView() == null));
    }

    @Test
    public void ownerSetsTheSeatNumber() throws Exception {
        api.serve("/api/voice/room/seatLayoutList", "{\"list\":[{\"title\":\"3 seats\",\"micNum\":3,\"micLayoutType\":1,"
                + "\"isSelect\":true},{\"title\":\"5 seats\",\"micNum\":5,\"micLayoutType\":1}]}");
        api.serve("/api/voice/room/changeMode", "{\"roomShowMode\":{\"mode\":1,\"type\":1,\"linkDatas\":[{\"seatNo\":1,"
                + "\"user\":{\"uid\":\"1001\",\"nickname\":\"Host\"}},{\"seatNo\":2},{\"seatNo\":3},{\"seatNo\":4},{\"seatNo\":5}]}}");
        RoomSettingActivity settings = openSettings();
        settings.findViewById(R.id.room_mic_num_change_view).performClick();
        Fragment seats = Ui.await(() -> shown(settings.getSupportFragmentManager(),
                com.live.honey.live.settings.RoomSeatNumSetDialog.class));
        assertNotNull("the seat numbers open", seats);
        rowOf(seats.getView(), "5 seats").performClick();
        seats.getView().findViewById(R.id.room_seat_layout_save_tv).performClick();
        String asked = Ui.await(() -> api.asked("/api/voice/room/changeMode"));
        assertNotNull("the seat number is sent", asked);
        assertTrue(asked, asked.contains("micNum=5") && asked.contains("micLayoutType=1") && asked.contains("mode=1"));
        assertTrue("the seat numbers close", Ui.await(() -> seats.getView() == null));
        assertNotNull("the room shows five seats", Ui.await(() -> {
            Ui.findText(room.get(), "\u0000"); // only lays the window out
            return Ui.find(room.get().getWindow().getDecorView(), SeatView.class, s -> s.getSeatNo() == 5);
        }));
    }

    @Test
    public void headerTasksTurnOnceASecondTaskArrives() {
        ViewFlipper flipper = new ViewFlipper(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        RoomTaskHelper tasks = new RoomTaskHelper(flipper);
        String task = "{\"taskId\":\"t%d\",\"currentNum\":1,\"totalNum\":5,\"frontColor\":\"#FFB300\",\"finishColor\":\"#4CAF50\"}";
        for (int i = 1; i <= 2; i++) { // the first task alone, then a second one
            tasks.setList(Collections.singletonMap("t" + i, new Gson().fromJson(String.format(task, i), RoomTaskBean.class)));
        }
        int shown = flipper.getDisplayedChild();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertNotEquals("the header turns to the other task", shown, flipper.getDisplayedChild());
        tasks.release();
    }

    @Test
    public void giftBarTakesAShorterListOfTabs() {
        RecyclerView bar = new RecyclerView(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        bar.setLayoutManager(new LinearLayoutManager(bar.getContext(), LinearLayoutManager.HORIZONTAL, false));
        BarAdapter tabs = new BarAdapter();
        bar.setAdapter(tabs);
        for (String titles : new String[] {"Gift,Lucky,Fans", "Gift"}) {
            List<BarItem> items = new ArrayList<>();
            for (String title : titles.split(",")) {
                ProductListItem.Classify classify = new ProductListItem.Classify();
                classify.classify = title;
                classify.title = title;
                items.add(new BarItem(classify, false));
            }
            tabs.setBarItemList(items);
            Ui.findText(bar, "\u0000"); // only lays the bar out
        }
        assertEquals("the bar shows the one tab left", 1, bar.getChildCount());
    }

    @Test
    public void seatNumbersAskForTheirModeAgainAfterARotation() {
        api.serve("/api/voice/room/seatLayoutList", "{\"list\":[]}");
        Ui.startedUp();
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        com.live.honey.live.settings.RoomSeatNumSetDialog.Companion.newInstance(3).show(screen.get());
        assertNotNull("the seat numbers ask for their layouts", Ui.await(() -> api.asked("/api/voice/room/seatLayoutList")));
        api.forget();
        screen.recreate();
        String asked = Ui.await(() -> api.asked("/api/voice/room/seatLayoutList"));
        assertNotNull("the recreated seat numbers ask again", asked);
        assertTrue(asked, asked.contains("seatNum=3"));
    }

    @Test
    public void theOwnersOnlineListKeepsItsRoomAndFansTabAfterARotation() {
        api.serve("/api/voice/room/onlineUserList", "{\"list\":[]}");
        Ui.startedUp();
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        com.live.honey.live.component.onlineuser.dialog.OnlineUserListDialogFragment.Companion.showOnline(screen.get(), "r7", true, null);
        assertNotNull("the list asks for the room's users", Ui.await(() -> api.asked("/api/voice/room/onlineUserList")));
        api.forget();
        screen.recreate();
        String asked = Ui.await(() -> api.asked("/api/voice/room/onlineUserList"));
        assertNotNull("the recreated list asks again", asked);
        assertTrue(asked, asked.contains("roomId=r7"));
        Fragment list = shown(screen.get().getSupportFragmentManager(),
                com.live.honey.live.component.onlineuser.dialog.OnlineUserListDialogFragment.class);
        androidx.viewpager2.widget.ViewPager2 pages = list.requireView().findViewById(R.id.view_pager);
        assertEquals("the owner keeps the fans tab", 4, pages.getAdapter().getItemCount());
    }
}
