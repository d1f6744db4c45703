/*
 * Tracks connection and login state for a BaseImClient and runs its reconnect policy through two
 * escalating retry levels. relogin posts delayed RETRYLOGIN messages to a main-looper Handler, and
 * that handler calls owner.scheduleConnect. Each level allows a set number of tries before moving
 * to the next one. An overall timeout, or running past the last level, ends in
 * disconnectWithReason(7). Every second attempt moves to the next backup address. Success
 * callbacks reset the counters and flags, and state changes go out as integer codes through
 * EventSender and are mirrored into LiveState.
 */
package connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import com.lanritia.im.liveim.impb.packet.DecodedPacket;
import com.welvavik.core.util.utilcode.util.NetworkStatus;
import app.event2.EventSender;
import live.LiveState;
import log.Logger2;
import app.logging2.LogLevel;
import app.logging2.LogModule;
import app.logging2.TrackerRegistry;
import app.debug.liveim.SdkContext;

public class PbBaseConnectionManager implements ConnectionListener, MessageListener<DecodedPacket> {
    public BaseImClient owner = null;
    public Context appContext = null;
    public NetworkChangeReceiver networkReceiver = null;


    public class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        }

    }

    /**
     * waitTime is stored in milliseconds: LEVEL_0 waits 1 s with 3 repeats, and LEVEL_1 waits 5 s
     * and loops, so its repeat count is never checked. Enum constants are singletons, so count is
     * shared by every manager instance.
     */
    public enum RetryLevel {
        LEVEL_0(1, 3, false),
        /**
         * lv2 一直重试
         **/
        LEVEL_1(5, 20, true);

        private RetryLevel(int time, int times, boolean loop) {
            this.waitTime = time * 1000;
            this.repeatedCount = times;
            this.isLoop = loop;
            this.count = 0;
        }

        public int repeatedCount() {
            return repeatedCount;
        }

        public int waitTime() {
            return waitTime;
        }

        /**
         * Example for LEVEL_0 (repeatedCount 3): calls one to three raise count to 1..3 and return
         * true. The fourth call raises it to 4, resets it to 0 and returns false, so the level
         * gives three delayed retries before escalating.
         */
        public boolean checkCanRepeat() {
            if (isLoop) {
                return true;
            }
            count++;
            if (count > repeatedCount) {
                reset();
                return false;
            }
            return true;
        }

        public int getRepeateCount() {
            return this.count;
        }


        public void reset() {
            this.count = 0;
        }

        private final int waitTime;
        private final int repeatedCount;
        private final boolean isLoop;
        private int count;
    }

    /**
     * Ordered from first to last escalation; retryLevelIndex indexes this array and relogin clamps
     * it to length-1.
     */
    public RetryLevel[] retryLevels = {RetryLevel.LEVEL_0, RetryLevel.LEVEL_1};

    public int retryLevelIndex;
    public int addressIndex = 0;
    /**
     * Milliseconds since reconnectStartTime. It is updated after relogin's timeout check, so each
     * check sees the value from the previous call.
     */
    public long connectDuration;
    public long reconnectStartTime;
    public int reconnectCount =0;

    public boolean reloginDone = false;

    public boolean reloginAllowed = true;
    public boolean retryPending = false;
    public boolean networkLost = false;

    public boolean autoRelogin = true;
    public boolean authSuccessful = false;
    public boolean kicked = false;
    /**
     * connTimeout seconds times 1000; relogin gives up once connectDuration reaches it.
     */
    public final long timeoutMillis;

    public ArrayList<ServerAddress> backupAddresses = new ArrayList<>();

    public PbBaseConnectionManager(BaseImClient manager, long connTimeout /**second*/) {
        owner = manager;
        appContext = SdkContext.getInstance().getContext();
        timeoutMillis = connTimeout * 1000;
        retryLevelIndex = 0;
        kicked = false;
        autoRelogin = true;
        networkReceiver = new NetworkChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        try {
            // A registration failure is only logged, and construction carries on.
            ContextCompat.registerReceiver(
                    appContext,
                    networkReceiver,
                    intentFilter,
                    4
            );
        } catch (Exception e) {
            TrackerRegistry.INSTANCE.getTracker(LogModule.LINK_CORE).tag("PbBaseConnectionManager").log(LogLevel.ERROR, e.toString());
        }
        LiveState.running = true;
        LiveState.online = false;

        // Runs on the main looper. Only RETRYLOGIN triggers work, by asking the owner to schedule
        // a connect; NETWORKLOST and RETRYPENDING just set flags.
        handler = new Handler(appContext.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                final BaseImClient manager = owner;
                Logger2.logConnection("PbBaseConnectionManager#handleMessage " + msg.what);
                switch (msg.what) {
                    case ReLoginMsg.NETWORKLOST:
                        networkLost = true;
                        break;
                    case ReLoginMsg.RETRYPENDING:
                        retryPending = true;
                        break;
                    case ReLoginMsg.RETRYLOGIN:
                        manager.scheduleConnect();
                        break;

                }
            }
        };
    }

    public Handler handler = null;

    /**
     * LOGIN_SUCCESSFUL clears networkLost. CONNECT_SUCCESSFUL disconnects with reason 1 and
     * returns early if the network was lost, otherwise it marks the client running. Every path
     * that does not return, including unknown states, ends by sending event 0.
     */
    public final void handleState(int state) {
        switch (state) {
            case ConnectState.LOGIN_SUCCESSFUL:
                networkLost = false;
                EventSender.send(4);

                break;
            case ConnectState.CONNECT_SUCCESSFUL:

            {
                retryPending = false;
                reloginAllowed = (!networkLost);
                if (networkLost) {
                    LiveState.running = false;
                    disconnectWithReason(1);
                    return;
                } else {
                    LiveState.running = true;
                    LiveState.statusMessage = "";
                    EventSender.send(5);
                }
            }
        }


        EventSender.send(0);
    }

    /**
     * Resetting cancels any queued retries. Only with disconnect true is the receiver unregistered
     * and nulled, so a second close(true) skips unregistering.
     */
    public void close(boolean disconnect) {
        resetConnectionState();
        if (disconnect) {
            if (networkReceiver != null) {
                appContext.unregisterReceiver(networkReceiver);
                networkReceiver = null;
            }
        }
    }

    /**
     * LOGIN_SUCCESSFUL runs first and clears networkLost, so the CONNECT_SUCCESSFUL step after it
     * always takes the non-disconnect branch.
     */
    public final void resetAuthState() {
        handleState(ConnectState.LOGIN_SUCCESSFUL);
        handleState(ConnectState.CONNECT_SUCCESSFUL);

    }

    /**
     * Zeroing reconnectCount and connectDuration makes the next relogin start a fresh timeout
     * window. Pending RETRYLOGIN and NETWORKLOST messages are dropped so they cannot fire after
     * the reset.
     */
    public final void resetConnectionState() {
        reloginAllowed = true;
        networkLost = false;
        retryPending = false;

        connectDuration = 0;
        reconnectStartTime = 0;
        reconnectCount = 0;

        cancelRelogin();
        handler.removeMessages(ReLoginMsg.NETWORKLOST);
    }

    @Override
    public boolean onPacket(DecodedPacket packet) {

        return false;
    }

    @Override
    public void onLoginSuccess() {
        resetAuthState();
        EventSender.send(9);

    }

    @Override
    public void onSocketConnectionSuccess() {
        Logger2.logConnection("onSocketConnectionSuccess");

    }

    @Override
    public void onSocketConnectionFailed() {
        Logger2.logConnection("onSocketConnectionFailed");
        EventSender.send(1);
    }

    @Override
    public void onError(int code, String errormsg, Throwable e) {
        Logger2.logConnection("onError: code=" + code + ", errormsg = " + errormsg + ", e=" + e);
        if (code >= 0) {
            EventSender.send(code);//tell activity

        }
    }

    /**
     * Retry is handed to the owner's onConnectFailed(true); event 2 is sent only when
     * NetworkStatus reports no network.
     */
    @Override
    public void onDisconnected() {

        authSuccessful = false;
        owner.onConnectFailed(true);
        if (!NetworkStatus.isAvailable()) {
            EventSender.send(2);
        }
    }

    /**
     * 认证失败时调用
     */
    public void onAuthFailed(String message) {
        authSuccessful = false;
        disconnectWithReason(3);
    }

    /**
     * Starts the retry chain at the current level unless auto relogin is off, the login already
     * succeeded, or the client was kicked.
     */
    public void waitRelogin() {
        Logger2.logConnection("PbBaseConnectionManager#waitRelogin - mAuthSuccessful=" + authSuccessful
                + ", mKick=" + kicked);

        reloginDone = false;
        if (!autoRelogin) {
            return;
        }
        if (authSuccessful) {
            return;
        }

        if (kicked) {
            return;
        }
        relogin(retryLevelIndex);
    }

    /**
     * Only levels up to the current index can have counted attempts, so only those are reset
     * before returning to level 0.
     */
    public final void cancelRelogin() {
        Logger2.logConnection("PbBaseConnectionManager#cancleRelogin");
        handler.removeMessages(ReLoginMsg.RETRYLOGIN);
        for (int i = 0; i <= retryLevelIndex; i++) {
            retryLevels[i].reset();
        }
        retryLevelIndex = 0;
        EventSender.send(4);
    }

    /**
     * Reports the reason code, blocks relogin and stops the owner's dispatcher; the socket itself
     * is not closed here.
     */
    public final void disconnectWithReason(int reason) {
        EventSender.send(reason);
        reloginAllowed = false;
        LiveState.running = false;

        owner.resetProtocol();
    }

    public final void relogin(int level) {
        Logger2.logConnection("PbBaseConnectionManager#relogin, connectTime: " + connectDuration);
        // Example with a 30 s timeout: once the previous call has measured 30000 ms or more since
        // the first attempt, retries are cancelled and reason 7 is sent.
        if (connectDuration >= timeoutMillis) {
            Logger2.logConnection("PbBaseConnectionManager#relogin, connectTimeout: " + reconnectCount + ", " + connectDuration);
            cancelRelogin();
            disconnectWithReason(7);
            return;

        }
        Logger2.logConnection("PbBaseConnectionManager#relog，重试次数: " + reconnectCount);
        // Post-increment: the first call (count 0) records the start time and sends NETWORKLOST.
        // Later calls send it again only if none is still pending, so the flag set by the handler
        // stays raised.
        if (reconnectCount++ == 0) {
            reconnectStartTime = System.currentTimeMillis();
            handler.sendEmptyMessage(ReLoginMsg.NETWORKLOST);
            LiveState.lastActiveTime = 0;
        } else {
            if (!handler.hasMessages(ReLoginMsg.NETWORKLOST)) {
                handler.sendEmptyMessage(ReLoginMsg.NETWORKLOST);

            }

        }
        connectDuration = System.currentTimeMillis() - reconnectStartTime;
        LiveState.lastActiveTime = connectDuration / 1000;
        LiveState.lastErrorCode = reconnectCount;
        //handle address
        if (backupAddresses != null && backupAddresses.size() > 0 && (reconnectCount % 2 == 0)) {
            // The address in use is at addressIndex; each switch moves on to the next, wrapping.
            addressIndex = (addressIndex + 1) % backupAddresses.size();
            // The count is 1 after the first attempt, so addresses switch on attempts 2, 4, 6 and
            // so on. With three backups and addressIndex 0, those attempts pick indexes 1, 2, then
            // 0.
            ServerAddress sAddress = backupAddresses.get(addressIndex);
            if (sAddress != null) {
                // While the owner reports connected, the address is left alone and reconnect is
                // turned off on its config instead.
                if (owner.isConnected()) {
                    owner.setReconnectEnabled(false);
                } else {
                    owner.setAddress(sAddress.host, sAddress.port);
                }
                Logger2.logConnection("PbBaseConnectionManager#changeAddress_host：" + sAddress.host);
                Logger2.logConnection("PbBaseConnectionManager#changeAddress_port：" + sAddress.port);
            }
        }
        final RetryLevel loginLevel = retryLevels[retryLevelIndex];
        // Example: on level 0's fourth attempt checkCanRepeat returns false, the index becomes 1
        // and relogin recurses at once. Because LEVEL_1 loops, that call posts RETRYLOGIN after 5
        // s; the recursion also increments reconnectCount again and may switch address. The level
        // parameter is only reassigned, and the body reads retryLevelIndex.
        if (loginLevel.checkCanRepeat()) {
            handler.sendEmptyMessageDelayed(ReLoginMsg.RETRYLOGIN,
                    loginLevel.waitTime);
        } else {
            retryLevelIndex++;
            if (retryLevelIndex >= retryLevels.length) {
                retryLevelIndex = (retryLevels.length - 1);
                cancelRelogin();
                disconnectWithReason(7);
            } else {
                level = retryLevelIndex;
                relogin(level);
            }
        }

    }

    /**
     * Resets the counters before reporting success. Setting authSuccessful makes waitRelogin
     * return early until onDisconnected or onAuthFailed clears it.
     */
    public void onReloginSuccess() {
        Logger2.logConnection("PbBaseConnectionManager#reloginSuccess");
        resetConnectionState();
        handleState(ConnectState.LOGIN_SUCCESSFUL);
        reloginDone = true;
        authSuccessful = true;

    }

    /**
     * What codes the handler receives; removeMessages and hasMessages tell them apart by these
     * values, so they must stay distinct.
     */
    private static class ReLoginMsg {

        public static final int NETWORKLOST = 0x93;
        public static final int RETRYPENDING = 0x94;
        public static final int RETRYLOGIN = 0x95;
    }

    private static class ConnectState {
        public static final int LOGIN_SUCCESSFUL = 1;
        public static final int CONNECT_SUCCESSFUL = 2;
    }
}
