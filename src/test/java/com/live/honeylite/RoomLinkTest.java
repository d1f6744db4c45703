/*
 * Runs one end-to-end room scenario over the link socket. A local API server serves the room's
 * full state with its link session pointed at a local link server. The room opens, and the service
 * the app asked Android to start is then run by hand. The test waits for user 1001 to join the r7
 * link group and for a captured room_profile report. It then pushes one group of three units from
 * another user and expects the chat line and the gift line in the room.
 */
package com.live.honeylite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.google.protobuf.Any;
import com.google.protobuf.MessageLite;
import com.live.honey.live.LiveActivity;
import com.live.honey.live.proto.Live;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import com.welvavik.core.util.utilcode.util.Utils;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.logging2.LogModule;
import app.logging2.TrackConfig;
import app.logging2.Tracker;
import app.logging2.TrackerRegistry;
import linkserver.LinkServer;
import live.LiveSessionService;

/** The room link: what others do in an open room reaches it over the link socket. */
@RunWith(RobolectricTestRunner.class)
public class RoomLinkTest {

    /**
     * Only the body's bytes go into the Any, with no type URL set, so the unit's type is what
     * names the message inside.
     */
    private static Live.Unit unit(String id, Live.Type type, MessageLite body) {
        return Live.Unit.newBuilder().setMsgId(id).setType(type).setObject(Any.newBuilder().setValue(body.toByteString())).build();
    }

    /** The service the app asked Android to start, as Android would run it. */
    private static ServiceController<LiveSessionService> startedLinkService(Application app) {
        Intent started = Ui.await(() -> {
            Intent next = shadowOf(app).getNextStartedService();
            // Started services are drained in order, skipping any without a component or for
            // another class, until the link service is found or the queue is empty.
            while (next != null && (next.getComponent() == null
                    || !LiveSessionService.class.getName().equals(next.getComponent().getClassName()))) {
                next = shadowOf(app).getNextStartedService();
            }
            return next;
        });
        assertNotNull("entering the room starts the link's service", started);
        // Flags 0 and start id 1 match a service's first start command.
        return Robolectric.buildService(LiveSessionService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void chatAndGiftOfAnotherUserShowInTheOpenRoom() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApiServer api = ApiServer.start();
        LinkServer link = LinkServer.start(app);
        ApiServer.signIn("1001", "Ann", "s1");
        Utils.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Adds an encryptId and an imAddr holding the local link server's host and port, so the
        // room dials that server.
        api.serve("/api/voice/room/full", RoomJobsTest.full("u1").replace("\"linkSession\":{", "\"linkSession\":{\"encryptId\":\"77\","
                + "\"imAddr\":{\"addr\":{\"im_serveraddr\":\"" + link.host() + "\",\"im_serverport\":" + link.port() + "}},"));
        List<Bundle> linkEvents = new CopyOnWriteArrayList<>();
        // A proxy stands in for the tracker: each logEvent call keeps its second argument, the
        // event's Bundle. Calls returning Tracker get the proxy back so chained calls keep
        // working, String calls get an empty string, and others get null.
        TrackerRegistry.INSTANCE.register(new TrackConfig(LogModule.LINK_CORE, (Tracker) Proxy.newProxyInstance(
                Tracker.class.getClassLoader(), new Class<?>[]{Tracker.class}, (tracker, method, args) -> {
                    if (method.getName().equals("logEvent")) linkEvents.add((Bundle) args[1]);
                    return method.getReturnType() == Tracker.class ? tracker : method.getReturnType() == String.class ? "" : null;
                })));
        ActivityController<LiveActivity> room = RoomJobsTest.open(app, "r7");
        ServiceController<LiveSessionService> session = startedLinkService(app);
        try {
            assertTrue("the app signs in to the room's link", Ui.await(() -> link.members("r7").contains("1001")));
            // Picks the first recorded event whose stage is room_profile.
            Bundle profile = Ui.await(() -> linkEvents.stream().filter(e -> "room_profile".equals(e.getString("stage"))).findFirst().orElse(null));
            assertNotNull("the room's profile is reported", profile);
            assertEquals("the report names the engine and the room scene", "zego.room", profile.getString("action_scene"));

            Live.ChatMsg chat = Live.ChatMsg.newBuilder().setType(1).setSenderId("u2").setNickname("Bob")
                    .setText("Hello from Bob").build();
            Live.Gift gift = Live.Gift.newBuilder().setSenderId("u2").setNickname("Bob").setProductId("g1").setBuyCount(1)
                    .setStarId("u1").setReceiverName("Host").setComboKey("c2").setUniqueKey("k2").build();
            Live.ChatMsg giftLine = Live.ChatMsg.newBuilder().setType(5).setSenderId("u2").setNickname("Bob")
                    .setGift(Live.MsgGift.newBuilder().setReceiverName("Host").setGiftCount(1)).build();
            // One group carries three units, m1 to m3: a plain chat (type 1), a gift, and a type 5
            // chat line about that gift addressed to the host.
            link.send("r7", Live.Group.newBuilder().setRoomId("r7").setServerTime(System.currentTimeMillis())
                    .addUnits(unit("m1", Live.Type.Chat_MSG, chat)).addUnits(unit("m2", Live.Type.GIFT, gift))
                    .addUnits(unit("m3", Live.Type.Chat_MSG, giftLine)).build().toByteArray());

            assertNotNull("the chat shows the message", Ui.await(() -> Ui.findText(room.get(), "Hello from Bob")));
            assertNotNull("the chat tells of the gift",
                    Ui.await(() -> Ui.findText(room.get(), app.getString(R.string.gift_send) + "Host")));
        } finally {
            // Cleanup sits in finally, so a failed assertion still stops the room, the service,
            // the socket server and the API server.
            room.pause().stop().destroy();
            session.destroy();
            link.close();
            api.stop();
        }
    }
}
