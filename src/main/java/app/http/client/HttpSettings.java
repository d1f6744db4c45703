/*
 * Contract for the HTTP client's default headers, default params, maximum repeat time and retry
 * count.
 */
package app.http.client;

import java.util.Map;

public interface HttpSettings {
    Map<String, String> getDefaultHeaders();

    Map<String, String> getDefaultParams();

    int getMaxRepeatTime();

    /**
     * 重试次数
     */
    int getReTryCount();
}
