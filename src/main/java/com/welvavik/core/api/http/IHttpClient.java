/*
 * Contract for an HTTP client. Blocking post and get return an HttpResult, enqueue and execute
 * work with raw OkHttp calls, and cancel stops work in progress.
 */
package com.welvavik.core.api.http;

import app.http.client.BaseCallback;

import okhttp3.Response;

import java.io.IOException;

public interface IHttpClient {
    HttpResult post();
    HttpResult get();
    void enqueue(BaseCallback callback) throws IOException;
    void cancel();
    Response execute() throws IOException;
    class HttpResult {
        public HttpResult(int code,String msg,String data){
            this.code = code;
            this.message = msg;
            this.data = data;
        }
        public int code;
        public String message;
        public String data;
        public String getData() {
            return data;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        /**
         * True only for 2xx codes, so the negative codes used for local failures count as
         * failures.
         */
        public boolean isSuccess() {
            return code >= 200 && code < 300;
        }
    }
}
