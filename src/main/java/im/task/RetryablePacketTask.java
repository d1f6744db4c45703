/*
 * Builds a packet, sends it over a connection, then reads the reply and parses it as a
 * ResponseInfo. canSend reports success. fail either requeues the task on MessageSendDispatcher,
 * up to maxRetries times, or posts the last response. finish sets finished so its fail call posts
 * the response instead of requeuing.
 */
package im.task;

import com.lanritia.im.liveim.impb.packet.DecodedPacket;
import com.lanritia.im.liveim.impb.packet.MessageSendDispatcher;
import com.lanritia.im.liveim.impb.packet.SendTask;
import com.lanritia.im.liveim.impb.packet.SendTaskType;

import eventbus.EventBusHelper;
import app.im.proto2.ResponseInfo;
import app.logging2.LogLevel;
import app.logging2.LogModule;
import app.logging2.TrackerRegistry;
import app.net.PacketParser;
import connection.BaseConnection;
import im.reader.PacketReader;

import java.io.EOFException;

public abstract class RetryablePacketTask extends SendTask {
    public final String tag = getClass().getSimpleName();
    public long startTime = 0;
    public int retryCount;
    public boolean finished = false;
    public int maxRetries = 20;
    public ResponseInfo response;
    public int timeout = 0; //超时时间，大于 0 时生效

    public RetryablePacketTask(SendTaskType type) {
        super(type);
    }

    @Override
    public void send() {

    }

    // 未结束且分发器已启动时重新入队，否则分发响应
    @Override
    public void fail() {
        // retryCount++ only runs when the first two checks pass. With maxRetries 20, the counts 0
        // to 19 requeue the task, which is 20 retries, and the 21st failure dispatches the
        // response.
        if (!finished && MessageSendDispatcher.getInstance().isStarted() && retryCount++ < maxRetries) {
            MessageSendDispatcher.getInstance().put(this);
        } else {
            dispatchResponse(response);
        }
    }

    public void finish() {
        finished = true;
        fail();
    }

    public abstract DecodedPacket buildPacket(BaseConnection connection) throws EOFException;

    @Override
    public boolean canSend(BaseConnection connection) {
        try {
            PacketReader r = new PacketReader(connection, buildPacket(connection));
            if (timeout > 0) {
                r.setTimeout(timeout);
            }
            if (!r.hasBody()) {
                TrackerRegistry.INSTANCE.getTracker(LogModule.LINK_CORE).tag(tag).log(LogLevel.WARN, "packet not found 'body' field. --> " + r);
            }
            // startTime is set only on the first attempt, so retries keep the original start.
            if (startTime == 0) {
                startTime = System.currentTimeMillis();
            }

            response = (ResponseInfo) PacketParser.parse((DecodedPacket) r.read());
            if (response != null) {
                // A non-zero error code ends retrying: finish marks the task finished, its fail
                // call posts this response, and canSend reports false.
                if (response.getEc() != 0) {
                    finish();
                    return false;
                } else {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            // Any exception, including EOFException from buildPacket, reports false without
            // changing retry state.
            return false;
        }
    }

    public void dispatchResponse(ResponseInfo response) {
        if (response != null) {
            EventBusHelper.post(response);
        }
    }
}
