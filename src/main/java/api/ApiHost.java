package api;

import com.live.honey.base.request.ApiRequestBase;
import com.welvavik.core.api.base.BaseApiBean;

import app.util.Pair2;

/**
 * The API server's base address (scheme and host), as the v1 requests choose it.
 */
public final class ApiHost {

    private ApiHost() {
    }

    public static String getBaseUrl() {
        Pair2<String, String> host = new ApiRequestBase<BaseApiBean>() {
            @Override
            public boolean isSupportV2() {
                return false;
            }

            @Override
            public String getPath() {
                return "";
            }
        }.hostApi();
        return host.first + host.second;
    }
}
