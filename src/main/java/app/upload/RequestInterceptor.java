/*
 * Declares one hook that produces a connection manager for a given IM client.
 */
package app.upload;

import connection.BaseImClient;
import connection.PbBaseConnectionManager;

public interface RequestInterceptor {
    public PbBaseConnectionManager intercept(BaseImClient owner);

}
