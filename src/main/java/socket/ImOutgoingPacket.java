package socket;

/**
 * An outgoing IM frame whose callback, if any, is an ImCallback.
 */
public interface ImOutgoingPacket extends SendRequest {
    @Override
    ImCallback getCallBack();
}
