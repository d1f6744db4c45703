/*
 * Like LiveUrlRequest but built on ApiRequestV1: a caller-given full URL, no path, the map's
 * entries as parameters and a GotoResult response.
 */
package app.jsbridge;

import com.live.honey.base.request.ApiRequestV1;

import java.util.Map;

public class UrlRequest extends ApiRequestV1<GotoResult> {
    public String url;

    public UrlRequest(Map<String, String> map, String url) {
        this.url = url;
        mParams.putAll(map);
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getPath() {
        return null;
    }
}
