/*
 * Abstract source of IM channels opened over a given connection.
 */
package im.channel;

import connection.BaseConnection;

public abstract class ChannelFactory {
    public abstract ImChannel openChannel(BaseConnection baseConnection);
}
