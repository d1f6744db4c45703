/*
 * FormRequest that uses the POST method; FormRequest handles url, params, headers and files.
 */
package http2;

import apiconfig.HttpMethod;
import app.http.client.FormFile;

import java.util.Map;

public class PostRequest extends FormRequest {

    public PostRequest(String url, Map<String, String> params, Map<String, String> headers, FormFile[] formFiles) {
        super(url, params, headers, formFiles);
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }
}
