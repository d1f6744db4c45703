/*
 * Base OkHttp callback whose failure and response handlers do nothing, so subclasses override
 * them; an attached RequestInfo is only stored here.
 */
package app.http.client;

import httpclient.RequestInfo;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

public class BaseCallback implements Callback {
    private RequestInfo requestInfoBean;

    @Override
    public void onFailure(Call call, IOException e) {

    }

    @Override
    public void onResponse(Call call, Response response) {

    }

    public void setRequestInfoBean(RequestInfo requestInfoBean) {
        this.requestInfoBean = requestInfoBean;
    }
}
