/*
 * Abstract base combining ChannelFactory with RequestInterceptor that leaves subclasses to build
 * the packet handlers for a connection's primary, retry, cancel and fallback tasks.
 */
package app.upload;

import im.channel.ChannelFactory;
import im.handler.PacketHandler;
import connection.BaseConnection;

public abstract class BaseRequest extends ChannelFactory implements RequestInterceptor {
    public abstract PacketHandler createPrimaryTask(BaseConnection request);

    public abstract PacketHandler createRetryTask(BaseConnection request);

    public abstract PacketHandler createCancelTask(BaseConnection request);

    public abstract PacketHandler createFallbackTask(BaseConnection request);

}
