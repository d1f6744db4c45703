/*
 * Live API request aimed at a caller-given full URL with no path, sending the map's entries as
 * parameters and expecting a GotoResult.
 */
package app.jsbridge;

import com.live.honey.live.base.BaseLiveRequest;

import java.util.Map;

public class LiveUrlRequest extends BaseLiveRequest<GotoResult> {
    public String url;

    public LiveUrlRequest(Map<String, String> map, String url) {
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
