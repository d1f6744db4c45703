/*
 * Turns a URL, params and headers gathered through chained calls into an OkHttp GET request. Each
 * param with a non-null key and value becomes a query parameter, and the headers go through
 * PostRequestBuilder.addHeaders, so both builders treat them alike. The url must hold an absolute
 * http or https address before build, since HttpUrl.get throws otherwise.
 */
package httpclient;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Builds a GET request: the params become query parameters of the URL, the headers are set as
 * given (null values left out).
 */
public class GetRequestBuilder {

    private final Map<String, String> mHeaders = new HashMap<>();
    private final Map<String, String> mParams = new HashMap<>();
    private String mUrl;

    public GetRequestBuilder url(String url) {
        mUrl = url;
        return this;
    }

    public GetRequestBuilder headers(Map<String, String> headers) {
        if (headers != null) {
            mHeaders.putAll(headers);
        }
        return this;
    }

    /**
     * Calls add up, and a key given again replaces its earlier value.
     */
    public GetRequestBuilder params(Map<String, String> params) {
        if (params != null) {
            mParams.putAll(params);
        }
        return this;
    }

    public Request build() {
        HttpUrl.Builder url = HttpUrl.get(mUrl).newBuilder();
        for (Map.Entry<String, String> param : mParams.entrySet()) {
            if (param.getKey() != null && param.getValue() != null) {
                url.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        Request.Builder builder = new Request.Builder().url(url.build()).get();
        PostRequestBuilder.addHeaders(builder, mHeaders);
        return builder.build();
    }
}
