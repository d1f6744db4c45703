package http2;

import com.welvavik.core.api.base.BaseApiRequest;

import apiconfig.HttpMethod;

/**
 * Request that only carries a url.
 */
public class GetRequest extends BaseApiRequest {

    /**
     * Public and read on each getUrl call, so changing it redirects the request.
     */
    public String url;

    public GetRequest(String url) {
        this.url = url;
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
