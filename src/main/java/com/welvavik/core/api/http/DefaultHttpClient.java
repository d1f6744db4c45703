/*
 * Sends blocking GET or POST requests built from a URL, headers, params and optional form parts,
 * and can also send the same GET through a callback or hand back the raw response. Default headers
 * and params from the settings are merged first, so the caller's entries replace any default with
 * the same key. Blocking requests go through doRequest, which checks the host against the allowed
 * domains and connectivity, then retries failed attempts. post and get turn every thrown exception
 * into an HttpResult instead of letting it escape. The call of the running blocking attempt is
 * kept in a field so cancel can stop it.
 */
package com.welvavik.core.api.http;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.live.honeylite.R;
import com.welvavik.core.util.utilcode.util.NetworkUtils;

import app.http.client.BaseCallback;
import httpclient.CallFactory;
import app.http.client.DefaultHttpSettings;
import app.http.client.FormFile;
import httpclient.GetRequestBuilder;
import httpclient.HttpException;
import app.http.client.HttpSettings;
import httpclient.PostRequestBuilder;
import httpclient.RequestInfo;
import httpclient.StringResolver;

import domain.DomainManager;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public class DefaultHttpClient implements IHttpClient {
    public Map<String, String> headers = new HashMap<>();
    public Map<String, String> params = new HashMap<>();
    public String url;
    public FormFile[] parts;
    /**
     * Number of retries allowed after the first attempt; with 2, doRequest makes at most three
     * attempts.
     */
    public int reTryCount;
    /**
     * Time budget in milliseconds, measured from the start of doRequest; once it is exceeded, the
     * next failure ends the retries.
     */
    public int maxRepeatTime;
    /**
     * Set only by doRequest for each attempt; enqueue and execute keep their calls local, so
     * cancel does not reach them.
     */
    public Call call;

    public DefaultHttpClient(String url, Map<String, String> headers,
                             Map<String, String> params, FormFile[] parts, HttpSettings settings){
        applyConfig(settings);
        this.url = url;
        this.headers.putAll(headers);
        this.params.putAll(params);
        this.parts = parts;

    }

    @Override
    public HttpResult post() {
        HttpResult result;
        try {
            result = doRequest(true);
        } catch (Exception e) {
            // An HttpException keeps its own code and display message. Any other failure,
            // including an interrupted retry sleep, becomes code -1999 with the exception message.
            // In both cases data stays null.
            if (e instanceof HttpException) {
                HttpException exception = (HttpException) e;
                result = new HttpResult(exception.code, exception.showMsg, null);
            } else {
                result = new HttpResult(-1999, e.getMessage(), null);
            }
        }
        return result;
    }

    @Override
    public HttpResult get() {
        HttpResult result;
        try {
            result = doRequest(false);
        } catch (Exception e) {
            if (e instanceof HttpException) {
                HttpException exception = (HttpException) e;
                result = new HttpResult(exception.code, exception.showMsg, null);
            } else {
                result = new HttpResult(-1999, e.getMessage(), null);
            }
        }
        return result;
    }
    @Override
    public void enqueue(BaseCallback callback) {
        RequestInfo trackBean = new RequestInfo();
        Request request = buildDownloadRequest();
        Call call = CallFactory.getInstance().create("REQUEST_DOWNLOAD",trackBean,request);
        callback.setRequestInfoBean(trackBean);
        com.google.firebase.perf.network.FirebasePerfOkHttpClient.enqueue(call, callback);
    }

    @Override
    public void cancel() {
        // Only a call that has started executing is cancelled and cleared; otherwise the field is
        // left as it is.
        if (call != null && call.isExecuted()) {
            call.cancel();
            call = null;
        }
    }

    @Override
    public Response execute() throws IOException {
        RequestInfo trackBean = new RequestInfo();
        Request request = buildDownloadRequest();
        Call call  = CallFactory.getInstance().create("REQUEST_DOWNLOAD",trackBean,request);
        return com.google.firebase.perf.network.FirebasePerfOkHttpClient.execute(call);
    }

    /**
     * Builds the same GET request as buildGetRequest; only the tag passed to the call factory
     * differs between the two uses.
     */
    public final Request buildDownloadRequest() {
        return new GetRequestBuilder()
                .headers(headers)
                .params(params)
                .url(url)
                .build();
    }
    public final Request buildGetRequest() {
        return new GetRequestBuilder()
                .headers(headers)
                .params(params)
                .url(url)
                .build();
    }

    public final Request buildPostRequest() {
        return new PostRequestBuilder()
                .url(url)
                .headers(headers)
                .params(params)
                .parts(parts)
                .build();
    }

    public final void applyConfig(HttpSettings config) {
        // A null settings object falls back to DefaultHttpSettings, and null default maps are
        // skipped.
        if (config == null) {
            config = new DefaultHttpSettings();
        }
        Map<String, String> headers = config.getDefaultHeaders();
        if (headers != null) {
            this.headers.putAll(headers);
        }
        Map<String, String> params = config.getDefaultParams();
        if (params != null) {
            this.params.putAll(params);
        }
        this.reTryCount = config.getReTryCount();
        this.maxRepeatTime = config.getMaxRepeatTime();
    }

    public final IHttpClient.HttpResult doRequest(boolean isPost) throws HttpException, InterruptedException {
        long startTime = System.currentTimeMillis();
        Request request;
        if (isPost) {
            request = buildPostRequest();
        } else {
            request = buildGetRequest();
        }

        boolean isAllowed = false;
        Set<String> allowDomains = DomainManager.getInstance().getAllowedDomains();
        // An empty allow list allows every host. Otherwise Pattern.matches needs a pattern that
        // matches the whole host, so ".*\\.host\\.test" accepts "api.host.test" but not
        // "host.test".
        if (allowDomains.isEmpty()) {
            isAllowed = true;
        } else {
            for (String pattern : allowDomains) {
                if (Pattern.matches(pattern, request.url().host())) {
                    isAllowed = true;
                }
            }
        }
        if (!isAllowed) {
            throw new HttpException(-1005, null,
                    StringResolver.get(R.string.request_domain_error), url);
        }

        if (!NetworkUtils.isConnected()) {
            throw new HttpException(-1002, null,
                    StringResolver.get(R.string.request_network_error), url);
        }

        // Local attempt counter, separate from the field of the same name; a negative field fails
        // here with -1004 before any attempt.
        int reTryCount = 0;
        while (true) {
            if (reTryCount > this.reTryCount) {
                throw new HttpException(-1004, null,
                        StringResolver.get(R.string.request_parser_error), url);
            }
            reTryCount++;
            RequestInfo trackBean = new RequestInfo();
            Call call = null;
            Response response = null;
            try {
                call  = CallFactory.getInstance().create("REQUEST_INSTANCE",trackBean,request);
                // Stored before execute so that cancel from another thread can stop it; the
                // cancelled call then fails like any other attempt and may be retried.
                this.call = call;
                response = com.google.firebase.perf.network.FirebasePerfOkHttpClient.execute(call);
                if (response.isSuccessful()) {
                    return new IHttpClient.HttpResult(response.code(), response.message(), response.body().string());
                }
                // A non-2xx response is closed and turned into an exception that the catch below
                // treats as a failed attempt, so -1001 itself never reaches the caller.
                response.close();
                throw new HttpException(-1001, null,
                        StringResolver.get(R.string.request_parser_error), url);
            } catch (Exception e) {
                // Example with the field at 2 and a large time budget: attempts 1 and 2 fail,
                // sleep and retry; the third failure brings the counter to 3, so -1003 is thrown
                // with the last error as cause.
                if (reTryCount > this.reTryCount || (System.currentTimeMillis() - startTime > maxRepeatTime)) {
                    throw new HttpException(-1003, e,
                            StringResolver.get(R.string.request_parser_error), url);
                }
                if (!NetworkUtils.isConnected()) {
                    throw new HttpException(-1002, null,
                            StringResolver.get(R.string.request_network_error), url);
                }
                // Waits one second before the next attempt, and this wait also counts toward
                // maxRepeatTime.
                Thread.sleep(1000);
            }
        }
    }
}
