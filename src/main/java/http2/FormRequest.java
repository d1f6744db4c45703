/*
 * Request to a full caller-given url, with getPath returning null. It copies any params and
 * headers into the inherited maps and keeps the files only when the array is non-null and
 * non-empty. The HTTP method comes from subclasses such as PostRequest.
 */
package http2;

import com.live.honey.base.request.ApiRequestV1;

import app.http.client.FormFile;

import java.util.Map;

public class FormRequest extends ApiRequestV1 {

    public FormRequest(String url, Map<String, String> params, Map<String, String> headers, FormFile[] formFiles) {
        this.mUrl = url;
        if (params != null) {
            mParams.putAll(params);
        }

        if (headers != null) {
            mHeaders.putAll(headers);
        }

        if (formFiles != null && formFiles.length != 0) {
            mFiles = formFiles;
        }
    }

    @Override
    public String getPath() {
        return null;
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

}
