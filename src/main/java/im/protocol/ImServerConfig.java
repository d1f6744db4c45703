/*
 * Contract that supplies the IM server's address and port.
 */
package im.protocol;

public interface ImServerConfig {

    String getImServerAddr();

    int getImServerPort();


}
