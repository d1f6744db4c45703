/*
 * Collects a URL, headers, params and file parts through chained calls and turns them into an
 * OkHttp POST request. body picks the encoding. With no parts, the params are sent as a
 * url-encoded form. With parts, it builds a multipart form that holds the params first and then
 * one file part for each non-null FormFile. addHeaders is shared with GetRequestBuilder.
 */
package httpclient;

import java.util.HashMap;
import java.util.Map;

import app.http.client.FormFile;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Builds a POST request: a form of the params, or a multipart body of the params and the files
 * when there are files. Null keys and values are left out.
 */
public class PostRequestBuilder {

    private final Map<String, String> mHeaders = new HashMap<>();
    private final Map<String, String> mParams = new HashMap<>();
    private FormFile[] mParts;
    private String mUrl;

    public PostRequestBuilder url(String url) {
        mUrl = url;
        return this;
    }

    public PostRequestBuilder headers(Map<String, String> headers) {
        if (headers != null) {
            mHeaders.putAll(headers);
        }
        return this;
    }

    public PostRequestBuilder params(Map<String, String> params) {
        if (params != null) {
            mParams.putAll(params);
        }
        return this;
    }

    /**
     * The array is kept as given, so changes made to it before build show up in the body.
     */
    public PostRequestBuilder parts(FormFile[] parts) {
        mParts = parts;
        return this;
    }

    public Request build() {
        Request.Builder builder = new Request.Builder().url(mUrl).post(body());
        addHeaders(builder, mHeaders);
        return builder.build();
    }

    private RequestBody body() {
        // An empty array counts as no files, so the request goes out as a plain form rather than
        // multipart.
        if (mParts == null || mParts.length == 0) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : mParams.entrySet()) {
                if (param.getKey() != null && param.getValue() != null) {
                    form.add(param.getKey(), param.getValue());
                }
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> param : mParams.entrySet()) {
            if (param.getKey() != null && param.getValue() != null) {
                multipart.addFormDataPart(param.getKey(), param.getValue());
            }
        }
        for (FormFile part : mParts) {
            if (part == null) {
                continue;
            }
            // MediaType.parse gives null for a content type it cannot parse, and the part is then
            // sent without a Content-Type.
            MediaType type = MediaType.parse(part.contentType);
            // A file on disk wins over in-memory data. With neither, the part is still sent, with
            // zero bytes.
            RequestBody file = part.getFile() != null
                    ? RequestBody.create(part.getFile(), type)
                    : RequestBody.create(part.getData() == null ? new byte[0] : part.getData(), type);
            multipart.addFormDataPart(part.getParameterName(), part.getFileName(), file);
        }
        return multipart.build();
    }

    /**
     * header() replaces any value already set for the name, so each key ends with one value. The
     * method is package-private so GetRequestBuilder can reuse it.
     */
    static void addHeaders(Request.Builder builder, Map<String, String> headers) {
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getKey() != null && header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
    }
}
