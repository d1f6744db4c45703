/*
 * Channel that adds a receive step which can throw EOFException.
 */
package im.channel;

import java.io.EOFException;

import connection.Channel;

public interface ImChannel extends Channel {
    void receive() throws EOFException;
}
