// Stand-in for the request-header hook of the AndroidVideoCache proxy, which no registry serves: the
// headers to send when the proxy fetches url.
package com.danikula.videocache.headers;

import java.util.Map;

public interface HeaderInjector {
    Map<String, String> addHeaders(String url);
}
