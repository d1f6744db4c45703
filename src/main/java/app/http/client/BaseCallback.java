package app.http.client;

import ev.e_2;
import ev.f_2;
import ev.g0_2;

import java.io.IOException;

public class BaseCallback implements f_2 {
    private RequestInfoBean requestInfoBean;

    @Override
    public void onFailure(e_2 call, IOException e) {

    }

    @Override
    public void onResponse(e_2 call, g0_2 response) {

    }

    public void setRequestInfoBean(RequestInfoBean requestInfoBean) {
        this.requestInfoBean = requestInfoBean;
    }
}
