package http2;

import com.welvavik.core.api.base.BaseApiRequest;

import apiconfig.HttpMethod;

import java.util.Map;

/**
 * Request that carries a url and, when given, the params (sent as the query) and headers.
 */
public class GetRequest extends BaseApiRequest {

    /**
     * Public and read on each getUrl call, so changing it redirects the request.
     */
    public String url;

    public GetRequest(String url) {
        this.url = url;
    }

    public GetRequest(String url, Map<String, String> params, Map<String, String> headers) {
        this(url);
        if (params != null) {
            mParams.putAll(params);
        }
        if (headers != null) {
            mHeaders.putAll(headers);
        }
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
