/*
 * Static entry points the app calls to drive the live IM SDK. init stores the Context in
 * SdkContext, and startLiveService and connect read it from there, so init has to run before
 * either of them. connect records the InitCallback and binds the given client class as a service.
 * Handlers and callbacks are added to and removed from the event bus. Outgoing records are wrapped
 * in PacketTask objects and queued on MessageSendDispatcher.
 */
package app.debug.liveim;

import android.content.Context;

import sdkcallback.InitCallback;
import app.message.MessageRecord;
import bean.ItemBase;
import bean.OtherItemBase;
import connection.BaseImClient;
import im.task.PacketTask;
import live.LiveSessionManager;
import live.LiveSessionService;

import com.lanritia.im.liveim.impb.packet.MessageSendDispatcher;
import com.lanritia.im.liveim.impb.packet.SendTaskType;

import eventbus.EventBusHelper;

public class SdkFacade {

    public static void init(Context context) {
        SdkContext.getInstance().context = context;
    }

    public static <T extends ItemBase> void registerHandler(T handler) {
        EventBusHelper.register(handler);
    }

    public static <T extends OtherItemBase> void registerCallback(T callback) {
        EventBusHelper.register(callback);
    }

    public static <T extends BaseImClient> void startLiveService() {
        LiveSessionManager.getInstance().startService(SdkContext.getInstance().context, LiveSessionService.class);
    }

    public static void sendRequest(MessageRecord messageRecord) {
        // An anonymous PacketTask subclass tagged SendTaskType.Succession wraps the record before
        // it is queued.
        PacketTask packetTask = new PacketTask(SendTaskType.Succession, messageRecord) {
        };
        sendPacket(packetTask);
    }

    public static void sendPacket(PacketTask packetTask) {
        MessageSendDispatcher.getInstance().put(packetTask);
    }

    public static <T extends BaseImClient> void connect(Class<T> tClass, InitCallback callback) {
        // Stored in SdkContext, where getListener() makes it available to other code.
        SdkContext.getInstance().setListener(callback);
        LiveSessionManager.getInstance().bindService(SdkContext.getInstance().context, tClass);
    }

    public static <T extends ItemBase> void unregisterHandler(T handler) {
        EventBusHelper.unregister(handler);
    }

    public static <T extends OtherItemBase> void unregisterCallback(T callback) {
        EventBusHelper.unregister(callback);
    }
}
