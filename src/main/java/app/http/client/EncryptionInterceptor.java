/*
 * OkHttp interceptor that encrypts form requests and decrypts their responses when the request
 * carries an isEncryption header that parses to true. A fresh EncryptionHelper, and so a fresh AES
 * key, is made for each request. encryRequest rewrites the form into two fields: hz holds the
 * encrypted JSON of the form and hk holds the RSA-wrapped key. The response body is then
 * AES-decrypted with that same helper. Requests without the header pass through unchanged.
 */
package app.http.client;

import android.text.TextUtils;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.FormBody;
import okhttp3.Interceptor;

import app.json.JsonHelper;

import app.logging2.LogLevel;
import app.logging2.LogModule;
import app.logging2.TrackerRegistry;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class EncryptionInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) {
        try {
            Request request = chain.request();

            // Boolean.valueOf ignores case and yields false for a missing header, so only a value
            // such as true or TRUE turns encryption on.
            boolean isEncryption = Boolean.valueOf(request.header("isEncryption"));

            // 加密post的数据
            if (isEncryption) {
                EncryptionHelper helper;
                try {
                    helper = new EncryptionHelper();
                } catch (Exception e) {
                    throw new IOException();
                }
                request = encryRequest(request, helper);
                Response response = chain.proceed(request);
                String decryData;
                try {
                    // encryRequest disables the helper for a non-form body, and the response then
                    // goes back exactly as received.
                    if (!helper.getEnabled()) {
                        return response;
                    }
                    // Reading the bytes consumes the body. On any decryption failure the
                    // replacement body is empty text rather than an error.
                    decryData = helper.aesDecrypt(response.body().bytes());
                } catch (Exception e) {
                    e.printStackTrace();
                    decryData = "";
                }

                ResponseBody responseBody = ResponseBody.create(response.body().contentType(), decryData);

                return response.newBuilder()
                        .body(responseBody)
                        .build();
            }

            return chain.proceed(request);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }

    }

    /**
     * A null body, as with a GET, gives an empty map that is still encrypted, but only POST, PUT,
     * DELETE and PATCH receive the new form body. Other methods keep the original request while
     * the helper stays enabled, so their response is still decrypted. Names and values are copied
     * in their URL-encoded form, and a repeated name keeps only its last value.
     */
    public final Request encryRequest(Request request, EncryptionHelper helper) throws IOException {
        RequestBody oldRequestBody = request.body();

        // 非表单请求体不加密
        if (oldRequestBody != null && !(oldRequestBody instanceof FormBody)) {
            helper.setEnabled(false);
            return request;
        }


        Map<String, String> postParams = new HashMap<>();

        if (oldRequestBody != null) {
            FormBody formBody = (FormBody) oldRequestBody;
            for (int i = 0; i < formBody.size(); i++) {
                String encodedName = formBody.encodedName(i);
                String encodedValue = formBody.encodedValue(i);
                postParams.put(encodedName, encodedValue);
            }
        }


        String requestBodyTxt;
        String hk;
        try {
            requestBodyTxt = helper.encryptPayload(JsonHelper.getInstance().toJson(postParams));
            hk = helper.encryptSecretKey();
        } catch (Exception e) {
            TrackerRegistry.INSTANCE.getTracker(LogModule.HTTP)
                    .tag("Encryption")
                    .log(LogLevel.ERROR, "encryRequest: " + e);
            // Turned into an IOException so that OkHttp reports a failed call; the original cause
            // appears only in the log.
            throw new IOException();
        }

        Request newRequest = request;
        String requestMethod = newRequest.method();
        if ("POST".equals(requestMethod) || "PUT".equals(requestMethod)
                || "DELETE".equals(requestMethod) || "PATCH".equals(requestMethod)) {
            if (!TextUtils.isEmpty(requestBodyTxt) && !TextUtils.isEmpty(hk)) {
                FormBody.Builder formBodyBuilder = new FormBody.Builder();
                formBodyBuilder.add("hz", requestBodyTxt);
                formBodyBuilder.add("hk", hk);
                RequestBody formBody = formBodyBuilder.build();
                newRequest = request.newBuilder().method(requestMethod, formBody).build();
            }
        }
        return newRequest;

    }

    // 接口方法未声明受检异常，这里将其原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
