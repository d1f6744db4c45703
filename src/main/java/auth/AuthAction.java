/*
 * Performs the IM login handshake on a BaseConnection. receive() resets the crypto state and the
 * result flags, builds an auth message from the SDK's InitCallback and wraps it with a freshly
 * generated key in an AuthPacket. It then registers itself as the response listener for that
 * packet id and blocks in sendAndAwait. onPacket, called with the reply, records success or an
 * error and wakes the waiter under the shared lock, and cancel() can wake it as well.
 */
package auth;

import app.debug.liveim.LiveImDebugState;
import app.debug.liveim.SdkContext;
import app.exception3.AppStateException;
import app.im.proto2.AuthRet;
import app.im.proto2.ResponseInfo;
import app.im.proto2.SauthMessage;
import app.net.PacketParser;
import com.lanritia.im.liveim.impb.packet.DecodedPacket;
import com.squareup.wire.Message;
import connection.BaseConnection;
import connection.ConnectionListener;
import connection.MessageListener;
import crypto.CryptoProxy;
import im.channel.ImChannel;
import im.channel.ImException;
import log.Logger2;
import sdkcallback.InitCallback;

import java.io.EOFException;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * impb auth action
 *
 */
public class AuthAction implements ImChannel, MessageListener<DecodedPacket> {

    public Lock lock = null;

    public Condition condition = null;

    /**
     * done, cancelled, success and error carry the result from onPacket and cancel to the thread
     * blocked in sendAndAwait, which reads them after it takes the lock again.
     */
    public boolean done = false;
    public boolean cancelled = false;
    public boolean success = false;
    public Exception error;
    public BaseConnection connection;

    public AuthAction(BaseConnection connection) {
        this.connection = connection;
        lock = new ReentrantLock();
        condition = lock.newCondition();
    }

    @Override
    public void receive() throws EOFException {
        // The flags are reset on every call so the result of an earlier round cannot leak into
        // this one; a cancel() made before this point is cleared here.
        CryptoProxy.getInstance().reset();
        success = false;
        cancelled = false;
        error = null;
        InitCallback userInfo= SdkContext.getInstance().getListener();
        // With the debug flag set, the literal "invalid_token" is sent in place of the user's
        // token.
        String token = LiveImDebugState.INSTANCE.isImTokenInvalid() ? "invalid_token" : userInfo.getToken();
        // Device id and message id are new random UUIDs on every call.
        SauthMessage sAuthBody = new SauthMessage.SauthBuilder()
                .setAppId(userInfo.getAppId())
                .setToken(token)
                .setLinkAuth(new SauthMessage.LinkAuth.LinkAuthBuilder()
                        .setLinkBusinessId(userInfo.getLinkBusinessId())
                        .setLinkChannelId(userInfo.getLinkChannelId())
                        .setLinkSession(userInfo.getLinkSession()).build())
                .setRoomId(userInfo.getRoomId())
                .setClient("ANDROID")
                .setClientVersion(userInfo.getClientVersion())
                .setDeviceId(UUID.randomUUID().toString())
                .setMsgid(UUID.randomUUID().toString())
                .setNetType(userInfo.getNetType())
                .setMsgTime(System.currentTimeMillis())
                .setSrc(userInfo.getSrc())
                .setUserId(userInfo.getUserId())
                .setUa(userInfo.getUa())
                .build();
        byte[] pkData = CryptoProxy.getInstance().generateKey();
        AuthPacket packet = new AuthPacket(pkData, sAuthBody);
        // The listener is registered before sendAndAwait sends the packet, so the reply cannot
        // arrive while no listener exists for its id.
        connection.registerResponseListener(packet.getId(), this);
        sendAndAwait(packet);
    }

    @Override
    public void cancel() {
        lock.lock();
        try {
            cancelled = true;
            // The signal wakes sendAndAwait, which then throws an InterruptedException carrying
            // the packet's JSON.
            condition.signal();
        } catch (Exception e) {
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean onPacket(DecodedPacket request) throws ImException {
        try {
            Message message = PacketParser.parse(request);
            if (message instanceof AuthRet) {
                Logger2.logConnection("PbAuthAction#auth成功");
                success = true;
                AuthRet authRet = (AuthRet) message;
                // The server's down_aes_key becomes the CryptoProxy peer key before the connection
                // listeners are told of the login.
                CryptoProxy.getInstance().setPeerKey(authRet.down_aes_key);

                for (final ConnectionListener connectionListener : connection.getListeners()) {
                    connectionListener.onLoginSuccess();
                }
            } else if (message instanceof ResponseInfo) {
                ResponseInfo response = (ResponseInfo) message;
                error = new ImException(response.ec, response.em);
            } else {
                error = new ImException(-1, "login fail message packet type error");
            }
        } catch (Exception e) {
            // A parse failure is kept in error and is also thrown to the caller as ImException
            // 403.
            error = e;
            throw new ImException(403, "Author fail" + e.getLocalizedMessage());
        } finally {
            // Runs on every path, the throwing one included, so the waiting thread always wakes
            // with done set.
            lock.lock();
            try {
                done = true;
                condition.signal();
            } catch (Exception e) {
                error = e;
            } finally {
                lock.unlock();
            }
        }
        return true;
    }

    /**
     * Unified method for sending packets and waiting for response
     *
     * @param packet Packet to send
     */
    public final void sendAndAwait(DecodedPacket packet) {
        try {
            lock.lock();
            done = false;
            //发送auth包
            Logger2.logConnection("LinkPbAuthAction#sendAuthPb");
            connection.sendPacket(packet);
            // 10 seconds is converted to nanoseconds; awaitNanos returns the time left, so the
            // loop survives spurious wakeups without making the total wait longer.
            long timeout = 10;
            long ms = TimeUnit.SECONDS.toNanos(timeout);
            while (!cancelled && !done && ms > 0) {
                ms = condition.awaitNanos(ms);
            }
            // The checks run in order: cancel first, then a timeout (AppStateException), then a
            // recorded error, then a finish without success.
            if (cancelled) {
                throw new InterruptedException(packet.toJson());
            }
            if (!done) {
                throw new AppStateException(packet.toJson());
            }
            if (error != null) {
                throw error;
            }
            if (!success) {
                throw new ImException(-1, "auth failed");
            }
        } catch (Exception e) {
            // rethrows checked exceptions without declaring them
            throw sneakyThrow(e);
        } finally {
            lock.unlock();
        }

    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable is thrown unchanged; the declared
        // RuntimeException return only lets callers write throw.
        throw (T) thrown;
    }

}
