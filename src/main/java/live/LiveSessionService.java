package live;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.live.honey.bean.ConnectionBean;
import com.live.honey.base.request.UserAgentUtil;
import com.live.honey.live.proto.PbRoomMsgHandler;
import com.live.honey.util.DeviceUtils;

import java.util.Collections;
import java.util.List;

import account.AccountManager2;
import app.debug.liveim.SdkFacade;
import app.logging3.AppType;
import app.message2.LinkMessageHandler;
import config.AgoraConfig;
import connection.BaseImClient;
import im.protocol.ImServerConfig;
import log.Logger2;
import sdkcallback.InitCallback;

/**
 * Keeps the process of the live IM session running while it is connected; started through
 * LiveSessionManager. Its simple name also tags the records the session receives. Each start
 * joins the link of the current room or call (the link session that AgoraConfig holds), and
 * stopping the service closes it.
 */
public class LiveSessionService extends Service {

    /** Turns the link's room messages into room events while the session runs. */
    private final PbRoomMsgHandler roomMessages = new PbRoomMsgHandler();
    /** Turns the call link's messages into signal messages. */
    private final LinkMessageHandler linkMessages = new LinkMessageHandler();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger2.logConnection("LiveSessionService#onStartCommand");
        LiveState.running = true;
        connect();
        // Restarted by the system after it was killed, like the session it hosts.
        return START_STICKY;
    }

    /**
     * A repeated start (a retry) only reconnects a link that dropped. A room or call whose answer
     * named no link server has no link.
     */
    private void connect() {
        BaseImClient client = LiveSessionManager.getInstance().client;
        if (client != null) {
            if (!client.isConnected()) {
                client.scheduleConnect();
            }
            return;
        }
        CurrentLink link = new CurrentLink();
        if (link.getItems().isEmpty()) {
            Logger2.logConnection("LiveSessionService#connect: no link server");
            return;
        }
        SdkFacade.registerCallback(roomMessages);
        SdkFacade.registerHandler(linkMessages);
        SdkFacade.connect(LiveSessionClient.class, link);
    }

    @Override
    public void onDestroy() {
        LiveSessionManager.getInstance().unbindService();
        SdkFacade.unregisterCallback(roomMessages);
        SdkFacade.unregisterHandler(linkMessages);
        LiveState.running = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The sign-in of the current link: the signed-in user and the room or call link of AgoraConfig
     * (business = its scene type, channel, session = the user's encrypted id in the link).
     */
    private static class CurrentLink implements InitCallback {

        private static String orEmpty(String value) {
            return value == null ? "" : value;
        }

        private static ConnectionBean session() {
            return AgoraConfig.getInstance().getLinkSession();
        }

        @Override
        public String getAppId() {
            return String.valueOf(AppType.HONEY_JAR.getId());
        }

        @Override
        public String getToken() {
            return orEmpty(AccountManager2.getSessionId());
        }

        @Override
        public String getUserId() {
            return AccountManager2.getUid2();
        }

        @Override
        public String getRoomId() {
            ConnectionBean session = session();
            return session != null && !TextUtils.isEmpty(session.getRoomId())
                    ? session.getRoomId() : AgoraConfig.getInstance().getChannelName();
        }

        @Override
        public Integer getClientVersion() {
            return DeviceUtils.getIntVersionCode();
        }

        @Override
        public Integer getNetType() {
            return 1;
        }

        @Override
        public String getSrc() {
            return "";
        }

        @Override
        public String getUa() {
            return orEmpty(UserAgentUtil.getUserAgentEncoded());
        }

        @Override
        public String getLinkBusinessId() {
            return String.valueOf(AgoraConfig.getInstance().getSceneType());
        }

        @Override
        public String getLinkChannelId() {
            return AgoraConfig.getInstance().getChannelName();
        }

        @Override
        public String getLinkSession() {
            return AgoraConfig.getInstance().getEncryptId();
        }

        @Override
        public List<? extends ImServerConfig> getItems() {
            ConnectionBean session = session();
            if (session == null || session.imAddr == null || session.imAddr.addr == null
                    || TextUtils.isEmpty(session.imAddr.addr.getImServerAddr())) {
                return Collections.emptyList();
            }
            return Collections.singletonList(session.imAddr.addr);
        }
    }
}
